/*
 * showTabFragment looks a tab up by the tag tab_fragment_ plus its position, and creates and adds
 * it through the provider only when it is absent. It then hides every other tab-tagged fragment
 * and shows the target in one immediate commit, remembering the position for getCurrentFragment
 * and for back-press routing.
 */
package com.ralrobex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garvira.ui.activity.main.MainTabCallback;

/**
 * An activity that shows one tab fragment at a time in a container; the fragments come from a
 * FragmentProvider by position, are created once and kept (by tag) across recreation.
 */
public class FragmentActivity extends BaseActivity {

    public interface FragmentProvider {
        Fragment createFragment(int position);
    }

    private static final String TAG_PREFIX = "tab_fragment_";

    private FragmentProvider fragmentProvider;
    /**
     * Starts at -1, which matches no tab, and is not saved, so after recreation it stays -1 until
     * a tab is shown again.
     */
    private int currentTabType = -1;

    public void setFragmentProvider(FragmentProvider provider) {
        this.fragmentProvider = provider;
    }

    public int getCurrentTabType() {
        return currentTabType;
    }

    /**
     * Shows the fragment of the position in the container, hiding the one shown before.
     */
    public void showTabFragment(int containerId, int position) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment target = manager.findFragmentByTag(TAG_PREFIX + position);
        FragmentTransaction transaction = manager.beginTransaction();
        if (target == null) {
            target = fragmentProvider == null ? null : fragmentProvider.createFragment(position);
            if (target == null) {
                // Having no provider, or getting a null fragment, aborts before the commit and
                // leaves the shown tab and currentTabType unchanged.
                return;
            }
            transaction.add(containerId, target, TAG_PREFIX + position);
        }
        for (Fragment fragment : manager.getFragments()) {
            // Fragments with other tags, like PermissionDialog's, are not hidden.
            if (fragment != target && fragment.getTag() != null && fragment.getTag().startsWith(TAG_PREFIX)) {
                transaction.hide(fragment);
            }
        }
        // Committing now applies the change before the next line runs, so getCurrentFragment sees
        // it at once. Allowing state loss means a switch made after onSaveInstanceState does not
        // throw.
        transaction.show(target).commitNowAllowingStateLoss();
        currentTabType = position;
    }

    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_PREFIX + currentTabType);
    }

    /**
     * Gives the back press to the shown tab fragment; true when it took it.
     */
    public boolean handleFragmentBack() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof MainTabCallback && ((MainTabCallback) fragment).shouldInterceptBack();
    }

    /**
     * Whether the tabs float over the content; the tab activities decide.
     */
    protected boolean isFloatingTabEnabled() {
        return false;
    }
}
