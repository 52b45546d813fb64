/*
 * Runs the tool tab screen. onCreateView inflates the layout and binds its views with ButterKnife,
 * setupViews wires the entries to onClick, and onClick opens a feature and reports a usage code.
 * Two config flags decide whether the app manager and red paper entries are shown. The fragment is
 * registered on the global event bus from onCreate to onDestroy, which is longer than its view
 * exists, and each TabToolClickEvent empties the ad container.
 */
package com.ralrobex.function.tool.fragments;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.eventbus.event.TabToolClickEvent;
import com.ralrobex.function.boost.SpeedBoostLauncher;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.ActivityNavigator;
import com.garvira.ui.activity.main.MainTabCallback;

public class ToolCabinetFragment extends Fragment implements View.OnClickListener, MainTabCallback {
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so these fields are only usable while the view exists.
     */
    @BindView(R.id.ll_tool_speed)
    LinearLayout ll_tool_speed;
    @BindView(R.id.ll_tool_phone)
    LinearLayout ll_tool_phone;
    @BindView(R.id.ll_tool_app)
    LinearLayout ll_tool_app;
    @BindView(R.id.cl_red_paper)
    ConstraintLayout cl_red_paper;
    @BindView(R.id.cl_deep_clean)
    ConstraintLayout cl_deep_clean;
    @BindView(R.id.title)
    CommonTitle mCommonTitle;

    @BindView(R.id.ad_container)
    FrameLayout mAdContainer;
    /**
     * The handle returned by bind; onDestroyView uses it, so onCreateView must have run first.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than with the view keeps events coming while no view is bound;
        // onDestroy undoes it.
        SecureApplication.getGlobalEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tool_cabinet, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private View adContainerChild;

    /**
     * 清空ADContainer
     */
    private void clearAdContainer() {
        // This is null while no view is bound (before onCreateView, after onDestroyView), when a
        // TabToolClickEvent can still arrive.
        if (mAdContainer == null) {
            return;
        }

        // Holds on to the first child before everything is removed; any other children are dropped
        // without a reference.
        if (mAdContainer.getChildCount() > 0) {
            adContainerChild = mAdContainer.getChildAt(0);
        }
        mAdContainer.removeAllViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews dereferences the bound views, so it has to follow the bind call made in
        // onCreateView.
        setupViews(view);
        refreshAdContainer(true);
    }

    private void setupViews(View view) {
        ll_tool_speed.setOnClickListener(this);
        ll_tool_phone.setOnClickListener(this);

        // With no valid buy channel the app entry gets no click listener and is made INVISIBLE, so
        // it still takes up its space in the row.
        boolean isBuyChannelValid = AppConfig.getInstance().isBuyChannelValid();
        if (isBuyChannelValid) {
            ll_tool_app.setOnClickListener(this);
            ll_tool_app.setVisibility(View.VISIBLE);
        } else {
            ll_tool_app.setVisibility(View.INVISIBLE);
        }

        cl_deep_clean.setOnClickListener(this);
        // The red paper entry is removed from the layout (GONE) only when reporting is enabled and
        // the buy channel is invalid; its click listener is attached in every case.
        if (AppConfig.getInstance().isReportEnabled() && !isBuyChannelValid) {
            cl_red_paper.setVisibility(View.GONE);
        }
        cl_red_paper.setOnClickListener(this);

        // The title settings only take effect once refreshTitle runs, so it comes last.
        mCommonTitle.setTitleName("工具箱");
        mCommonTitle.setBackGroundTransparent();
        mCommonTitle.setExtraBtnEnabled(false);
        mCommonTitle.refreshTitle();
    }

    @Override
    public boolean shouldInterceptBack() {
        //do not intercept back .
        return false;
    }

    @Override
    public void onClick(View view) {
        // The top row reports through reportToolCommonAction with codes "1" to "3" and the list
        // rows through reportToolListAction with "1" and "2". The phone entry opens nothing and
        // only shows a toast.
        switch (view.getId()) {
            case R.id.ll_tool_speed:
                SpeedBoostLauncher.start(getActivity());
                UsageStatistic.reportToolCommonAction("1");
                break;

            case R.id.ll_tool_phone:
                Toast.makeText(getActivity(), "已为您开启通话助手，正在保护您的通话安全", Toast.LENGTH_SHORT).show();
                UsageStatistic.reportToolCommonAction("2");
                break;

            case R.id.ll_tool_app:
                ActivityNavigator.openAppManager(getActivity(), 1);
                UsageStatistic.reportToolCommonAction("3");
                break;

            case R.id.cl_deep_clean:
                ActivityNavigator.openCleanMain(getActivity(), 1);
                UsageStatistic.reportToolListAction("1");
                break;

            case R.id.cl_red_paper:
                ActivityNavigator.openWeChatLuckyMoney(getActivity());
                UsageStatistic.reportToolListAction("2");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureApplication.getGlobalEventBus().unregister(this);
    }

    /**
     * Called through the global event bus for each TabToolClickEvent. Because it can arrive after
     * onDestroyView, it depends on the null check in clearAdContainer.
     */
    public void onEventMainThread(TabToolClickEvent event) {
        LogUtils.i("toolAd", "OnTabToolClickEvent");
        refreshAdContainer(true);
    }


    /**
     * Only clears the container; both callers pass true.
     */
    private void refreshAdContainer(boolean b) {
        clearAdContainer();
    }

}
