/*
 * Screen listing the items excluded from cleaning, arranged in expandable groups. onCreate sets up
 * the image loader, uploads the entry source, adds a tip header and a title, then starts
 * LoadGroupsTask. The task builds the cache, residue and ad groups in the background, drops empty
 * ones, and on the main thread wraps them in a floating-group adapter and expands every group. The
 * ImageLoader registration made in onCreate is undone in onDestroy.
 */
package com.ralrobex.function.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonEmptyView;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.common.ui.floatlistview.FloatingGroupAdapter;
import com.ralrobex.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.ralrobex.function.clean.CleanDataHelper;
import com.ralrobex.function.clean.bean.CleanGroupType;
import com.ralrobex.function.clean.group.CleanGroup;
import com.ralrobex.os.ZAsyncTask;
import com.ralrobex.statistics.LeadStatistic;
import com.ralrobex.util.imageloader.ImageLoader;
import com.ralrobex.view.ProgressWheel;
import com.garvira.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <br>功能简述: 清理忽略列表界面
 */
public class CleanIgnoreActivity extends BaseActivity implements CommonTitle.BackClickListener {
    /**
     * Source of all ignored items for the three groups.
     */
    private CleanDataHelper mCleanManager;
    /**
     * Filled on the background thread and read on the main thread only after onPostExecute. Order
     * is cache, residue, ad, minus empty groups.
     */
    private ArrayList<CleanGroup> mGroups = new ArrayList<CleanGroup>();
    private ProgressWheel mLoadingWheel;
    private FloatingGroupExpandableListView mExpandableList;
    private CommonTitle mTitleBar;
    private TextView mTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_ignore);

        // init must come before getInstance is used.
        ImageLoader.init(this);
        ImageLoader.getInstance().register(this);

        mCleanManager = CleanDataHelper.getInstance(this);

        readEnterStatistics();

        mLoadingWheel = (ProgressWheel) findViewById(R.id.clean_ignore_loading);
        mExpandableList = (FloatingGroupExpandableListView) findViewById(R.id.clean_ignore_listview);
        // Inflated against the list with attachToRoot false, so list layout params apply without
        // attaching it. The header is added here, before the adapter is set later in
        // onPostExecute.
        View tipView = LayoutInflater.from(this).inflate(R.layout.common_listview_tip_header, mExpandableList, false);
        mTipText = (TextView) tipView.findViewById(R.id.common_listview_tip);
        mTipText.setText(R.string.clean_ignore_list_tips);
        mExpandableList.addHeaderView(tipView);

        mTitleBar = (CommonTitle) findViewById(R.id.clean_ignore_title);
        mTitleBar.setTitleName(R.string.clean_ignore_title);
        mTitleBar.setOnBackListener(this);
        mTitleBar.setBackGroundTransparent();

        new LoadGroupsTask().execute();
    }

    private void readEnterStatistics() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // -1 is the default when no source was put in the intent; in that case nothing is
        // uploaded.
        int enterFrom = intent.getIntExtra("extra_for_enter_statistics", -1);
        if (enterFrom != -1) {
            LeadStatistic.upload("clean_jf_enter", enterFrom);
        }
    }

    /**
     * 创建打开本界面的Intent
     */
    public static Intent newIntent(Context context, int enterSource) {
        Intent intent = new Intent(context, CleanIgnoreActivity.class);
        intent.putExtra("extra_for_enter_statistics", enterSource);

        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Uses the iterator's remove so groups can be dropped during the loop without
     * ConcurrentModificationException; item counts 3, 0, 5 leave cache and ad.
     */
    private void removeEmptyGroups() {
        Iterator<CleanGroup> iter = mGroups.iterator();
        while (iter.hasNext()) {
            CleanGroup group = iter.next();
            if (group.getItemCount() == 0) {
                iter.remove();
            }
        }
    }

    /**
     * Indexes match mGroups after empty groups were removed; it runs only after the adapter is
     * set.
     */
    private void expandAllGroups() {
        for (int i = 0; i < mGroups.size(); i++) {
            mExpandableList.expandGroup(i);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImageLoader.getInstance().unregister(this);
    }

    private class LoadGroupsTask extends ZAsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingWheel.startSpinning();
        }

        @Override
        protected Void doInBackground(Void... params) {
            List cacheItems = mCleanManager.getCacheItems();
            // Extra cache items are appended so both kinds form one cache group.
            cacheItems.addAll(mCleanManager.getCacheExtraItems());
            CleanGroup cacheGroup = new CleanGroup(cacheItems, CleanGroupType.APP_CACHE);
            CleanGroup residueGroup = new CleanGroup(mCleanManager.getResidueItems(),
                    CleanGroupType.RESIDUE);
            CleanGroup adGroup = new CleanGroup(mCleanManager.getAdItems(), CleanGroupType.AD);
            mGroups.add(cacheGroup);
            mGroups.add(residueGroup);
            mGroups.add(adGroup);

            removeEmptyGroups();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mLoadingWheel.stopSpinning();

            // The empty view is attached only after loading, while the spinner has already
            // stopped.
            CommonEmptyView emptyView = (CommonEmptyView) findViewById(R.id.clean_ignore_empty);
            emptyView.setTips(R.string.clean_ignore_empty_tips);
            mExpandableList.setEmptyView(emptyView);

            CleanGroupAdapter adapter = new CleanGroupAdapter(mGroups, CleanIgnoreActivity.this);
            mExpandableList.setAdapter(new FloatingGroupAdapter(adapter));
            // Removes the default expand indicator, since every group is expanded anyway.
            mExpandableList.setGroupIndicator(null);
            expandAllGroups();
        }
    }
}
