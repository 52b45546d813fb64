/*
 * A page fragment that passes its requests to open a new page or close itself to the host it
 * holds.
 */
package com.ralrobex.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A page shown by a BaseFragmentHost.
 */
public class BaseFragment extends Fragment {

    /**
     * This is null after the no-argument constructor until the host calls setHost, and
     * startFragment and finishPage need it set.
     */
    private BaseFragmentHost host;

    public BaseFragment() {
    }

    public BaseFragment(BaseFragmentHost host) {
        this.host = host;
    }

    void setHost(BaseFragmentHost host) {
        this.host = host;
    }

    /** True when the page took the back press. */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * The page's view must exist here, because getView is null before onCreateView and after
     * onDestroyView.
     */
    public View findView(int id) {
        return getView().findViewById(id);
    }

    public void startFragment(Class<? extends BaseFragment> pageClass, Bundle args) {
        host.startFragment(pageClass, args);
    }

    public void finishPage() {
        host.finishPage(this);
    }
}
