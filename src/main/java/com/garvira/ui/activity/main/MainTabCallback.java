/*
 * Asked by FragmentActivity.handleFragmentBack; returning true means the back press was consumed.
 */
package com.garvira.ui.activity.main;

/**
 * A main-screen tab fragment that may take the back press before the activity does.
 */
public interface MainTabCallback {

    boolean shouldInterceptBack();
}
