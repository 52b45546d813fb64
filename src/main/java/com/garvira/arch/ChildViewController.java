/*
 * Gives one part of a page the parent's activity and a root view to look up views in. The
 * constructor enrols it with the parent, whose lifecycle then calls its enter, leave and destroy
 * hooks.
 */
package com.garvira.arch;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A controller of one part of a page, entering, leaving and destroyed with its parent.
 */
public class ChildViewController {

    private final ViewController parent;
    private final View rootView;

    public ChildViewController(ViewController parent, View rootView) {
        this.parent = parent;
        this.rootView = rootView;
        // Enrolment happens in the constructor, so a child made while the parent is already
        // entered gets its first onEnter only at the parent's next enter.
        parent.addChild(this);
    }

    public ViewController getParent() {
        return parent;
    }

    public FragmentActivity getActivity() {
        return parent.getActivity();
    }

    public View getRootView() {
        return rootView;
    }

    protected <T extends View> T findView(int id) {
        // The type parameter is unchecked: asking for the wrong view class fails where the result
        // is used. An id absent from the root gives null.
        return rootView.findViewById(id);
    }

    /**
     * This runs after the parent's own onEnter and onResume.
     */
    protected void onEnter() {
    }

    protected void onLeave() {
    }

    protected void onDestroy() {
    }
}
