/*
 * Turns fragment lifecycle events and hide/show changes into one entered state, and runs the hooks
 * only when that state flips. Entering calls onEnter, onResume and each child's onEnter, and
 * queues onIdle once per controller. Leaving calls onLeave and then each child's onLeave. On
 * destroy it calls onDestroy for itself and then its children.
 */
package com.garvira.arch;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's controller, driven by its fragment: it enters when the fragment is resumed and shown
 * (then resumes), leaves when it is paused or hidden, idles once after its first enter, and is
 * destroyed with the fragment. Child controllers follow it.
 */
public abstract class ViewController implements LifecycleObserver {

    private final Fragment fragment;
    private final List<ChildViewController> children = new ArrayList<>();
    /**
     * Whether the hooks last ran for entering. Repeated events with the same visibility do
     * nothing.
     */
    private boolean entered;
    /**
     * This is set on the first enter and never cleared, so onIdle runs at most once per
     * controller.
     */
    private boolean idled;

    protected ViewController(Fragment fragment) {
        this.fragment = fragment;
        // The controller registers as the fragment's lifecycle observer, so creating one is enough
        // to wire it up.
        fragment.getLifecycle().addObserver(this);
    }

    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // The model is scoped to the fragment, so the same class gives the same instance until the
        // fragment is destroyed.
        return ViewModelProviders.of(fragment).get(modelClass);
    }

    void addChild(ChildViewController child) {
        children.add(child);
    }

    /** To be called by the fragment when it is hidden or shown (tab switches). */
    public void onHiddenChanged(boolean hidden) {
        // Shown but not resumed stays out. For example, a tab shown while its fragment is paused
        // enters only at the next resume.
        updateEntered(fragment.isResumed() && !hidden);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onFragmentResume() {
        // A resume while hidden leaves the state unchanged until onHiddenChanged(false) is called.
        updateEntered(!fragment.isHidden());
    }

    /** The fragment still reads as resumed while its pause is told. */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onFragmentPause() {
        updateEntered(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onFragmentDestroy() {
        // The controller is destroyed before its children. The children stay in the list
        // afterwards.
        onDestroy();
        for (ChildViewController child : children) {
            child.onDestroy();
        }
    }

    private void updateEntered(boolean visible) {
        // For example, resume, then hide, then show gives enter, leave, enter. A second resume
        // while entered does nothing.
        if (visible && !entered) {
            entered = true;
            onEnter();
            onResume();
            for (ChildViewController child : children) {
                child.onEnter();
            }
            if (!idled) {
                idled = true;
                // The idle handler runs once, when the current thread's message queue next goes
                // idle, and returning false removes it. This needs a looper on the calling thread.
                Looper.myQueue().addIdleHandler(() -> {
                    onIdle();
                    return false;
                });
            }
        } else if (!visible && entered) {
            entered = false;
            // The controller leaves first and its children after it, matching the enter order.
            onLeave();
            for (ChildViewController child : children) {
                child.onLeave();
            }
        }
    }

    protected void onEnter() {
    }

    protected void onResume() {
    }

    protected void onIdle() {
    }

    protected void onLeave() {
    }

    protected void onDestroy() {
    }
}
