/*
 * The page list is ordered so that its last entry is the top page, and every change to the list is
 * mirrored by a fragment transaction on the content view. Pages reach the host through
 * startFragment and finishPage on BaseFragment, and the activity asks handleBackPressed before
 * handling back itself.
 */
package com.ralrobex.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an activity's pages (BaseFragment), one over the other in its content; back goes to the
 * top page first, and the activity ends with its last page.
 */
public class BaseFragmentHost {

    private final FragmentActivity activity;
    private final List<BaseFragment> pages = new ArrayList<>();

    public BaseFragmentHost(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void showPage(BaseFragment page) {
        // The page joins the list before the commit runs, so it already counts as the top page for
        // handleBackPressed.
        pages.add(page);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitAllowingStateLoss();
    }

    /** Opens a page of the class (made with this host, or with no arguments) with the arguments. */
    public void startFragment(Class<? extends BaseFragment> pageClass, android.os.Bundle args) {
        BaseFragment page;
        try {
            // A constructor taking a host is tried first. Without one, Fragment.instantiate uses
            // the public no-argument constructor, and the host is set afterwards.
            page = pageClass.getConstructor(BaseFragmentHost.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            page = (BaseFragment) Fragment.instantiate(activity, pageClass.getName());
            page.setHost(this);
        }
        page.setArguments(args);
        showPage(page);
    }

    public void finishPage(BaseFragment page) {
        pages.remove(page);
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        // For example, finishing A when pages is [A] empties the list and ends the activity.
        if (pages.isEmpty()) {
            activity.finish();
        }
    }

    /** True when the top page took the back press. */
    public boolean handleBackPressed() {
        // With pages [A, B] only B is asked, and an empty list gives false.
        return !pages.isEmpty() && pages.get(pages.size() - 1).onBackPressed();
    }
}
