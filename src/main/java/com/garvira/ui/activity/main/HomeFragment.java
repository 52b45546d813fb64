/*
 * Hosts the home layout and hands it to a MainPageVC built once the view exists; hide changes and
 * back presses are forwarded to that controller.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.R;

/**
 * The home tab: its page is run by MainPageVC.
 */
public class HomeFragment extends Fragment implements MainTabCallback {

    /**
     * Null until onViewCreated and replaced whenever the view is recreated, which is why the calls
     * below check it for null.
     */
    private MainPageVC mainPageVC;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainPageVC = new MainPageVC(this, view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tab switches hide and show this fragment rather than removing it, so this callback is
        // what tells the page it has left or come back to the screen.
        if (mainPageVC != null) {
            mainPageVC.onHiddenChanged(hidden);
        }
    }

    /** While the red-packet overlay is up, back closes it. */
    @Override
    public boolean shouldInterceptBack() {
        return mainPageVC != null && mainPageVC.closeCoinDialog();
    }
}
