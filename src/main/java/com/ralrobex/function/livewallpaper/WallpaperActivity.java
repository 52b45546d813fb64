/*
 * Shows wallpaper categories as tabs over a ViewPager, one page fragment per category. onCreate
 * sets up the title and reload button, builds the spinning loading animator and starts a load.
 * Each load observes WallpaperDataManager's child-module data and then requests it. A non-empty
 * result builds a new adapter and matching tabs and hides the loading view; a null or empty result
 * leaves the reload button clickable. The tab and pager listeners keep the selected page and the
 * highlighted tab in step in both directions.
 */
package com.ralrobex.function.livewallpaper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.livewallpaper.net.ChildModulesBean;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.R;
import com.garvira.statistic.UsageStatistic;
import com.garvira.util.ToastUtil;

import java.util.List;

public class WallpaperActivity extends BaseActivity {

    CommonTitle mTitle;
    TabLayout mWallpaperTab;
    ViewPager mVpWallpaper;
    ImageView mAnimLoading;
    FrameLayout mLoadingView;
    ImageButton mBtnReloading;

    /**
     * Built once in initLoadingAnimator; each load calls start(), which restarts the spin from 0°,
     * and results only pause it.
     */
    private ObjectAnimator loadingAnimator;

    public static void start(Context context) {
        Intent intent = new Intent(context, WallpaperActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ButterKnife.bind(this);

        mTitle.setTitleName(R.string.wallpaper_main_activity_title);
        TextView mTitleTv = findViewById(R.id.common_title_main_text);
        mTitleTv.setTextColor(getResources().getColor(R.color.common_text_white));
        mTitle.setOnBackListener(new CommonTitle.BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        mBtnReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWallpaperModules();
            }
        });

        // Must come before loadWallpaperModules, which calls start() on the animator.
        initLoadingAnimator();
        loadWallpaperModules();

        UsageStatistic.reportWallpaperFrame();
    }

    private void initLoadingAnimator() {
        // One full 360° turn every 1500 ms at a constant speed, repeating until paused or
        // cancelled.
        loadingAnimator = ObjectAnimator.ofFloat(mAnimLoading, "rotation", 0f, 360f);
        loadingAnimator.setDuration(1500);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setInterpolator(new LinearInterpolator());
    }

    private void loadWallpaperModules() {
        // Stays unclickable during a load and after success; only the failure branch enables it
        // again.
        mBtnReloading.setClickable(false);
        loadingAnimator.start();
        // Drops earlier observers first, so repeated reload taps do not stack callbacks that would
        // each rebuild the tabs.
        WallpaperDataManager.getInstance().getChildModules().removeObservers(this);
        WallpaperDataManager.getInstance().getChildModules().observe(this, new Observer<List<ChildModulesBean>>() {
            @Override
            public void onChanged(List<ChildModulesBean> childModulesList) {
                showChildModules(childModulesList);
            }

            public void showChildModules(List<ChildModulesBean> childModulesList) {
                // Success needs a non-null list with at least one module; anything else counts as
                // failure.
                if (childModulesList != null && childModulesList.size() > 0) {
                    LogUtils.i("getChildModulesList:" + childModulesList + ", size:" + childModulesList.size());
                    showModules(childModulesList);
                    loadingAnimator.pause();
                    mLoadingView.setVisibility(View.GONE);
                    mBtnReloading.setClickable(false);
                } else {
                    LogUtils.i("getChildModulesList: Fail");
                    loadingAnimator.pause();
                    mBtnReloading.setClickable(true);
                }

            }
        });
        // The observer is attached before the request, so the result of this request reaches it.
        WallpaperDataManager.getInstance().requestChildModules();
    }

    private void showModules(List<ChildModulesBean> modules) {
        // Each success builds a new adapter over the received list; the tab listener below reads
        // module ids from it.
        final WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(getSupportFragmentManager(), modules);
        mVpWallpaper.setAdapter(adapter);

        // Old tabs are cleared, then one tab per module is added in list order, each with a custom
        // view showing the module name.
        mWallpaperTab.removeAllTabs();
        for (int i = 0; i < modules.size(); i++) {
            TabLayout.Tab tab = mWallpaperTab.newTab();
            View tabView = View.inflate(this, R.layout.item_wallpaper_tab, null);
            TextView textView = tabView.findViewById(R.id.tvItem);
            textView.setText(modules.get(i).getModuleName());
            tab.setCustomView(tabView);
            mWallpaperTab.addTab(tab);
        }

        // A limit equal to the module count keeps every page alive: with 5 modules all 5 fragments
        // stay loaded.
        mVpWallpaper.setOffscreenPageLimit(modules.size());
        // The selection listener is added only afterwards, so the first tab's highlighted style is
        // applied here by hand.
        mWallpaperTab.getTabAt(0).getCustomView().setSelected(true);
        TextView selectedTabTv = mWallpaperTab.getTabAt(0).getCustomView().findViewById(R.id.tvItem);
        selectedTabTv.setTextColor(getResources().getColor(R.color.common_text_white));
        selectedTabTv.setBackgroundResource(R.drawable.bg_wallpaper_tab_light);

        mWallpaperTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mVpWallpaper.setCurrentItem(tab.getPosition());
                TextView tv = tab.getCustomView().findViewById(R.id.tvItem);
                tv.setTextColor(getResources().getColor(R.color.common_text_white));
                tv.setBackgroundResource(R.drawable.bg_wallpaper_tab_light);

                // Reports the id of the module at the selected position, which matches the tab
                // because both follow the list order.
                UsageStatistic.reportWallpaperTabAction(adapter.modules.get(tab.getPosition()).getModuleId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // tabItem change to unselected
                TextView tv = tab.getCustomView().findViewById(R.id.tvItem);
                tv.setTextColor(getResources().getColor(R.color.common_title_color));
                tv.setBackgroundResource(R.drawable.bg_wallpaper_tab_dark);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mVpWallpaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab, whose listener calls setCurrentItem
                // with the page already shown.
                mWallpaperTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the endless animator so it does not keep running after the activity is
        // destroyed.
        loadingAnimator.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2020 shows the success toast; other results are
        // ignored.
        if(requestCode == 2020 && resultCode == RESULT_OK) {
            ToastUtil.showToast(this, "动态壁纸设置成功");
        }
    }

    public static class WallpaperPagerAdapter extends FragmentPagerAdapter {

        /**
         * The list received in the constructor; getCount and getItem read it and the tab listener
         * reads module ids from it.
         */
        List<ChildModulesBean> modules;

        public WallpaperPagerAdapter(FragmentManager fm, List<ChildModulesBean> modules) {
            super(fm);
            this.modules = modules;
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its module under "childModules" through putSerializable, so
            // ChildModulesBean must be Serializable.
            WallpaperTabFragment fragment = new WallpaperTabFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("childModules", modules.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are "分类" plus a 1-based index, so position 0 gives "分类1"; the visible tabs
            // use custom views with module names instead.
            return "分类" + (position + 1);
        }
    }
}
