/*
 * Junk-clean screen. It creates a CleanConfig with itself as the callback, subscribes to the
 * global event bus, and starts a scan. Scan, path and progress events update the view. Once every
 * scan and the progress are done, it either opens CleanDoneActivity when nothing is to be cleaned,
 * or refreshes the groups and enables the clean button. A trigger event marks cleaning as allowed
 * and may start a 3-second countdown that begins the clean on its own. A finish or boost event
 * removes the fragment and ends the activity.
 */
package com.ralrobex.function.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.common.ui.CommonRoundButton;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.function.boost.SpeedBoostLauncher;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.boost.accessibility.cache.event.CacheCleanFinishEvent;
import com.ralrobex.function.boost.model.event.CleanBoostEvent;
import com.ralrobex.function.clean.bean.CleanGroupBean;
import com.ralrobex.function.clean.bean.CleanSysCacheInfo;
import com.ralrobex.function.clean.core.CleanAdapter;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.clean.event.CleanCheckedFileSizeEvent;
import com.ralrobex.function.clean.event.CleanFinishEvent;
import com.ralrobex.function.clean.event.CleanNoneCheckedEvent;
import com.ralrobex.function.clean.event.CleanProgressDoneEvent;
import com.ralrobex.eventbus.event.CleanRefreshEvent;
import com.ralrobex.function.clean.event.CleanScanDoneEvent;
import com.ralrobex.function.clean.event.CleanScanFileSizeEvent;
import com.ralrobex.function.clean.event.CleanScanPathEvent;
import com.ralrobex.function.clean.event.CleanSysCacheDoneEvent;
import com.ralrobex.function.clean.event.CleanTriggerDoneEvent;
import com.ralrobex.function.clean.view.ScrollHelper;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.functionad.event.AdRequestFinishEvent;
import com.ralrobex.statistics.LeadStatistic;
import com.ralrobex.statistics.data.StatEvent;
import com.ralrobex.util.ActivityStack;
import com.ralrobex.util.StatusBarUtil;
import com.ralrobex.util.ViewUtil;
import com.ralrobex.util.file.FileSizeFormatter;
import com.ralrobex.util.imageloader.ImageCacheManager;
import com.ralrobex.view.CircleProgressView;
import com.ralrobex.view.list.ListCoverView;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.SecureMainActivity;

import java.util.List;

public class CleanMainFragment extends BaseFragment implements View.OnClickListener, CommonTitle.OnExtraListener, CleanMainCallback {
	public static final String TAG = "CleanMainFragment";

	/**
	 * Static so getCleanResults can reach it without an instance. It is replaced on every
	 * onCreateView.
	 */
	private static CleanConfig cleanManager;

	private TextView scanningText;
	private CommonTitle titleBar;
	private CircleProgressView progressView;

	private ConstraintLayout parentLayout;
	private ImageView topBgView;
	private TextView cacheSizeText;
	private TextView memorySizeText;
	private TextView tempSizeText;
	private TextView routeText;
	private CleanAdapter cleanAdapter;
	private ScrollHelper scrollHelper;
	private TextView detailText;
	/**
	 * Set from CleanNoneCheckedEvent; onCleanExit uses it to choose the statistic name.
	 */
	private boolean noneChecked;
	/**
	 * Once the SD card path has been shown, later system cache path events no longer overwrite the
	 * route text.
	 */
	private boolean sdCardScanned;
	/**
	 * Set by CleanTriggerDoneEvent. Until it is set, the clean button does nothing, and back is
	 * swallowed during the first clean.
	 */
	private boolean cleanTriggered;

	private View rootView;
	private CommonRoundButton cleanButton;
	/**
	 * Holds the next step of the countdown posted on cleanButton.
	 */
	private Runnable pendingAction;
	private boolean cardStyle;
	private boolean cleanDone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The controller, the bus registration and the views all exist before startScan, so the
		// event handlers can reach the views when scan events arrive.
		cleanManager = new CleanConfig(getActivity(), this);

		SecureApplication.getGlobalEventBus().register(this);
		initViews(inflater, container);

		cleanManager.startScan();
		return rootView;
	}

	private void initViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_clean_main_v2, container, false);
		ListCoverView coverView = (ListCoverView) rootView.findViewById(R.id.clean_main_top);
		topBgView = (ImageView) rootView.findViewById(R.id.iv_clean_top_bg);
		parentLayout = (ConstraintLayout) rootView.findViewById(R.id.rl_clean_parent);


		ViewUtil.setup(coverView);
		cleanAdapter = new CleanAdapter();
		coverView.setAdapter(cleanAdapter);

		cacheSizeText = (TextView) rootView.findViewById(R.id.tv_cache_file_size);
		memorySizeText = (TextView) rootView.findViewById(R.id.tv_memory_garbage_size);
		tempSizeText = (TextView) rootView.findViewById(R.id.tv_temporary_documents_size);

		scanningText = (TextView) rootView.findViewById(R.id.tv_scanning);

		titleBar = (CommonTitle) rootView.findViewById(R.id.clean_main_title);
		titleBar.setTitleName(R.string.junk_clean_setting);
		titleBar.setExtraBtn(R.drawable.ignore_list);
		titleBar.setBackGroundTransparent();
		titleBar.setExtraBtnEnabled(false);
		titleBar.applyStyle();
		titleBar.setOnExtraListener(this);

		scrollHelper = new ScrollHelper(getActivity(), rootView.findViewById(R.id.clean_main_scrollview));
		scrollHelper.setVisibility(View.GONE);

		routeText = (TextView) rootView.findViewById(R.id.tv_route);
		if(cardStyle){
			titleBar.setTitleTextColor(R.color.common_card);
			topBgView.setVisibility(View.VISIBLE);
			parentLayout.setBackgroundColor(getResources().getColor(R.color.common_card));
		}

		cleanButton = (CommonRoundButton) rootView.findViewById(R.id.clean_main_clean_btn);
		// The button shows scanning text until showCleanDone replaces it.
		cleanButton.setText("正在扫描");
		cleanButton.setBackgroud(R.drawable.common_dialog_confirm_btn_selector);
		cleanButton.setOnClickListener(this);

		if (CleanConfig.isFirstClean()) {
			titleBar.setBackVisibility(View.GONE);
		}

		progressView = (CircleProgressView) rootView.findViewById(R.id.cp_clean_progress);
		detailText = (TextView) rootView.findViewById(R.id.tv_view_detail);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here stops handlers from touching views after they are destroyed.
		SecureApplication.getGlobalEventBus().unregister(this);
		releaseViews();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UsageStatistic.reportCleanFrame();
		setStatusBarMode(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		BoostAccessibilityService.setBoosting(false);
	}

	@Override
	public void onDestroy() {
		CleanConfig.release();
		super.onDestroy();
		if (CleanConfig.isFirstClean()) {
			StatEvent statEvent = StatEvent.create();
			statEvent.name = "c000_fir_clean_quit";
			LeadStatistic.upload(statEvent);
		} else {
			SpeedBoostLauncher.onCleanQuit();
		}
		ImageCacheManager.clearCache();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageCacheManager.clearCache();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 898: clean the system cache, then handle its done event through a one-time subscriber
		// that unregisters itself on the first event.
		if (requestCode == 898) {
			CleanSysCacheInfo cacheInfo = new CleanSysCacheInfo();
			cleanManager.cleanSysCache(cacheInfo);
			SecureApplication.getGlobalEventBus().register(new IOnEventMainThreadSubscriber<CleanSysCacheDoneEvent>() {
				@Override
				public void onEventMainThread(CleanSysCacheDoneEvent event) {
					SecureApplication.getGlobalEventBus().unregister(this);
					cleanManager.onSysCacheCleaned(event);
				}
			});
		} else if (requestCode == 899 && resultCode == 643) {
			cleanManager.refreshSysCache();
		} else if (requestCode == 1) {
			// The 100 ms delayed click goes through onClick, so it starts a clean only if the
			// clean has already been triggered.
			cleanButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					cleanButton.performClick();
				}
			}, 100L);
		}
	}

	@Override
	public void openAccessibilitySettings() {
		Intent newIntent = new Intent(getActivity(), CleanAccessibilityRecommendActivity.class);
		startActivityForResult(newIntent, 899);
	}

	public void onEventMainThread(CleanFinishEvent event) {
		cleanDone = true;
		if (CleanConfig.isFirstClean()) {
			StatEvent statEvent = StatEvent.create();
			statEvent.name = "c000_fir_clean_suc";
			LeadStatistic.upload(statEvent);
		}
		closeFragment();
	}
	
	private void closeFragment() {
		// Guarded by isAdded because getActivity is null once detached. commitAllowingStateLoss
		// avoids an exception if the state has already been saved.
		if (isAdded()) {
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(this);
			transaction.commitAllowingStateLoss();
			getActivity().finish();
		}
	}

	public void onEventMainThread(CleanBoostEvent event) {
		closeFragment();
	}

	public void onEventMainThread(CleanCheckedFileSizeEvent event) {
		hideLoading();
	}

	private void hideLoading() {
		scrollHelper.hideLoading();
	}

	public void onEventMainThread(CleanScanFileSizeEvent event) {
		onScanFileSizeUpdate();
	}

	public void onEventMainThread(CleanScanDoneEvent event) {
		// Each scan part reports done, but the view finishes only once
		// CleanScanDoneEvent.isAllDone is true.
		cleanManager.onScanDone();
		if (CleanScanDoneEvent.isAllDone()) {
			hideLoading();
			onScanFileSizeUpdate();
			scrollHelper.onScanFinished();
			setStatusBarMode(false);
			checkCleanComplete();
		}
	}

	private void setStatusBarMode(boolean isTransparent) {
		if (!isAdded()) {
			return;
		}
		StatusBarUtil.setStatusBarMode(getActivity().getWindow(), isTransparent);
	}

	public void onEventMainThread(CleanTriggerDoneEvent event) {
		cleanTriggered = true;
		int trigger = CleanStateHolder.getInstance().getTrigger();
		LogUtils.d(TAG, "onClick: 触发清理结束，trigger = " + trigger);

		// A pending trigger turns the value into 3, which no case handles. Trigger 1 also does
		// nothing, and only 2 starts the 3-second auto-clean.
		if (CleanConfig.isTriggerPending()) {
			CleanConfig.setTriggerPending(false);
			trigger = 3;
		}

		switch (trigger) {
			case 1:
				break;
			case 2:
				runAfterCountdown(3, () -> startCleanAction());
				break;
		}
	}

	private void startCleanAction() {
		cleanButton.runAfterAnimation(() -> finishCleanAndShowAd());
	}

	/**
	 * Skipped if the activity is gone or finishing, since the ad helper needs a live context.
	 */
	private void finishCleanAndShowAd() {
		FragmentActivity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			CoinAdHelper.prepare(getContext());
			cleanManager.startClean();
			SecureApplication.getGlobalEventBus().post(new AdRequestFinishEvent());
		}
	}
	
	/**
	 * Counts down recursively, one second per step. Starting from 3, the button shows 3, 2 and 1 a
	 * second apart, and the action runs 3 s after the call. If the fragment is detached at any
	 * step, the chain stops and the action never runs.
	 */
	private void runAfterCountdown(int startSecond, Runnable action) {
		if (startSecond > 0) {
			if (!isAdded()) {
				return;
			}
			cleanButton.setText(getString(R.string.clean_now_format, startSecond));
			pendingAction = () -> runAfterCountdown(startSecond - 1, action);
			cleanButton.postDelayed(pendingAction, 1000L);
		} else {
			pendingAction = null;
			action.run();
		}
	}

	public void onEventMainThread(CleanRefreshEvent event) {
		cleanManager.refreshSysCache();
	}

	@Override
	public void onCountdownTick(int second) {

	}

	public void onEventMainThread(CleanScanPathEvent event) {
		// SD card events are always shown. System cache events are shown only before the first SD
		// card event.
		if (event.equals(CleanScanPathEvent.SDCard)) {
			sdCardScanned = true;
		} else if (event.equals(CleanScanPathEvent.SysCache) && sdCardScanned) {
			return;
		}
		routeText.setText(event.getPath());
	}

	public void onEventMainThread(CleanProgressDoneEvent event) {
		checkCleanComplete();
	}

	/**
	 * Called from both the scan-done and the progress-done events, so whichever of the two arrives
	 * last completes the screen.
	 */
	private void checkCleanComplete() {
		if (CleanScanDoneEvent.isAllDone() && cleanManager.isProgressDone()) {
			titleBar.setExtraBtnEnabled(true);
			cleanManager.onProgressDone();
			if (cleanManager.isNothingToClean()) {
				startCleanDoneActivity(1);
			} else {
				handleScanEnd();
			}
			CleanProgressDoneEvent.cleanAllDone();
		}
	}

	public void onEventMainThread(CacheCleanFinishEvent event) {
		getActivity().finish();
	}

	/**
	 * The code is passed under "done_activity_intent_extra"; 1 is used when nothing is left to
	 * clean.
	 */
	private void startCleanDoneActivity(int errorCode) {
		Intent intent = new Intent(getActivity(), CleanDoneActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("done_activity_intent_extra", errorCode);
		startActivity(intent);
	}

	private void handleScanEnd() {
		cleanManager.refreshGroups();
		cleanManager.refreshList();
		cleanManager.refreshCheckedSize();
		updateCleanButton();
	}

	private void updateCleanButton() {
		cleanButton.setEnabled(!cleanManager.isNoneChecked());
	}

	public void onEventMainThread(CleanNoneCheckedEvent event) {
		// NOTE marks nothing as checked. Only NOT_NOTE enables the button; any other value
		// disables it.
		noneChecked = event == CleanNoneCheckedEvent.NOTE;
		boolean enable = event == CleanNoneCheckedEvent.NOT_NOTE;
		cleanButton.setEnabled(enable);
	}

	@Override
	protected boolean onBackPressed() {
		// Returning true consumes the back press. During a first clean, back does nothing until
		// the clean has been triggered.
		if (CleanConfig.isFirstClean() && !cleanTriggered) {
			return true;
		}

		if (cleanManager.interceptBack()) {
			return true;
		}
		SecureApplication.getGlobalEventBus().unregister(this);
		// A pending coin ad only clears its flag; otherwise the main activity is brought back.
		if (CoinAdStatus.isPending()) {
			CoinAdStatus.setPending(false);
		} else {
			startMainActivity();
		}
		return super.onBackPressed();
	}


	/**
	 * Predicate for finishActivities: true for every activity except SecureMainActivity.
	 */
	private static Boolean isNotMainActivity(Activity input) {
		return !(input instanceof SecureMainActivity);
	}

	private void startMainActivity() {
		ActivityStack.getInstance().finishActivities(CleanMainFragment::isNotMainActivity);
		Intent intent = new Intent(getActivity(), SecureMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The clean button acts only after the trigger event. The detail text acts only after
		// showCleanDone sets its listener.
		if (v.equals(cleanButton) && cleanTriggered) {
			CoinAdHelper.prepare(getContext());
			UsageStatistic.reportCleanAction();
			releaseViews();
			cleanManager.startClean();
			SecureApplication.getGlobalEventBus().post(new AdRequestFinishEvent());
		} else if (v.equals(detailText)) {
			startActivityForResult(new Intent(getActivity(), CleanListActivity.class), 1);
		}
	}

	@Override
	public void onProgressUpdate(float progress) {
		Log.i("CleanMainFragment", "updateProgress: " + progress);
		// Progress runs from 0 to 1 and is shown as a percentage; 0.456 becomes 45 because of
		// truncation. Only exactly 1 switches to the done state.
		progressView.setProgress((int)(progress * 100));
		if (progress == 1) {
			showCleanDone();
		}
	}

	@Override
	public void onCleanCancel() {

	}

	@Override
	public void onCleanExit() {
		if (CleanConfig.isFirstClean()) {
			StatEvent statEvent = StatEvent.create();
			statEvent.name = "c000_fir_clean_cli";
			LeadStatistic.upload(statEvent);
		} else {
			if (noneChecked) {
				LeadStatistic.upload("clean_undef");
			} else {
				LeadStatistic.upload("clean_def");
			}
		}
		resetCleanManager();
		finishCleanTasks();
		// The 100 ms delay lets the stop calls post before finishing. The activity is checked
		// again because it may be gone by then.
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				FragmentActivity activity = getActivity();
				if (activity != null && !activity.isFinishing()) {
					getActivity().finish();
				}
			}
		}, 100L);
	}

	private void releaseViews() {

	}

	private void resetCleanManager() {
		cleanManager.reset();
	}

	private void finishCleanTasks() {
		cleanManager.stopScan();
		cleanManager.stopClean();
	}

	@Override
	public void onExtraClick() {
		startActivity(CleanIgnoreActivity.newIntent(getActivity(), 1));
	}

	public void showCleanDone() {
		routeText.setVisibility(View.GONE);
		scanningText.setText("扫描完成");
		cleanButton.setText("立即清理");
		topBgView.setImageResource(R.drawable.head_bg_clean_done);
		cleanButton.setBackgroud(R.drawable.common_dialog_confirm_btn_selector_red);

		List<CleanGroupBean> cleanBlockList = cleanManager.getGroups();
		// Groups 0, 4 and 2 fill the cache, memory and temporary sizes. This needs at least 5
		// groups and an attached fragment for the resources.
		if (cleanBlockList.size() >= 5 && isAdded()) {
			cacheSizeText.setText(FileSizeFormatter.format(cleanBlockList.get(0).getSize()).toString());
			cacheSizeText.setTextColor(getResources().getColor(R.color.main_color));

			memorySizeText.setText(FileSizeFormatter.format(cleanBlockList.get(4).getSize()).toString());
			memorySizeText.setTextColor(getResources().getColor(R.color.main_color));

			tempSizeText.setText(FileSizeFormatter.format(cleanBlockList.get(2).getSize()).toString());
			tempSizeText.setTextColor(getResources().getColor(R.color.main_color));
		}

		// Until this runs, tapping the detail text does nothing.
		detailText.setOnClickListener(this);
	}

	/**
	 * Returns the groups of the most recently created controller. It fails if no fragment has
	 * created one yet.
	 */
	public static List<CleanGroupBean> getCleanResults() {
		return cleanManager.getGroups();
	}

	private void onScanFileSizeUpdate() {

	}

	@Override
	public void onPageHidden2() {

	}
}
