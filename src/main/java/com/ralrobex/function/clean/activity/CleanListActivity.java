/*
 * Shows the cleaning results in an expandable list with floating group headers, using the results
 * list from CleanMainFragment. The back button and the round "立即清理" button both just close the
 * page. The activity is passed to a CleanConfig as its CleanMainCallback; of the callbacks, only
 * onCleanCancel refreshes the list and only onCountdownTick expands a group, while the rest do
 * nothing.
 */
package com.ralrobex.function.clean.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonRoundButton;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.common.ui.floatlistview.FloatingGroupAdapter;
import com.ralrobex.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.ralrobex.function.appmanager.view.FooterViewFactory;
import com.ralrobex.function.clean.config.CleanConfig;
import com.garvira.R;

/**
 * @description : 展示被清理文件的类
 */
public class CleanListActivity extends BaseActivity implements CleanMainCallback {
    private CommonTitle titleBar;
    private FloatingGroupExpandableListView expandableList;
    private CleanListAdapter adapter;
    private CleanConfig cleanManager;

    private CommonRoundButton cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_list);

        // This activity is passed in as the callback.
        cleanManager = new CleanConfig(this, this);

        titleBar = (CommonTitle) findViewById(R.id.clean_list_main_title);
        titleBar.setTitleName("清理详情");
        titleBar.setTitleTextColor(R.color.common_text_white);
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_card));
        titleBar.setOnBackListener(new CommonTitle.BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });


        expandableList = (FloatingGroupExpandableListView) findViewById(R.id.clean_main_listview);
        expandableList.setGroupIndicator(null);
        // The footer is added before setAdapter below.
        expandableList.addFooterView(FooterViewFactory.create(this));
        expandableList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter reads the results returned by CleanMainFragment.getCleanResults; the group
        // adapter wraps it so group headers float while scrolling.
        adapter = new CleanListAdapter(CleanMainFragment.getCleanResults(), this);
        expandableList.setAdapter(new FloatingGroupAdapter(adapter));
        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        cleanButton = (CommonRoundButton) findViewById(R.id.clean_main_clean_btn);
        cleanButton.setBackgroud(R.drawable.common_dialog_confirm_btn_selector_red);
        cleanButton.setText("立即清理");

        // A tap only closes the page; no cleaning starts here.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void openAccessibilitySettings() {

    }

    @Override
    public void onPageHidden2() {

    }

    @Override
    public void onCleanCancel() {
        // Redraws the rows from the current results after a cancel.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCleanExit() {

    }

    @Override
    public void onCountdownTick(int postion) {
        // Expands the group at the given index.
        expandableList.expandGroup(postion);
    }

    @Override
    public void onProgressUpdate(float percent) {

    }
}
