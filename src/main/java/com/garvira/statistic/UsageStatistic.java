/*
 * Turns app events into analytics records and uploads each one through the inherited upload. The
 * report methods start from createEvent, which sets the operation name and function id 2107. They
 * then fill some of the builder's type, object, detail and position slots with their arguments
 * converted to strings, and upload at once. Booleans are sent as "1" or "2", and a few methods
 * first translate the caller's codes into other codes. The two ad-identity reports also read and
 * write a shared preference flag, so only the first of them to run is uploaded, and
 * logLucyDogAdShow only writes a log line.
 */
package com.garvira.statistic;

import com.ralrobex.ad.ads.AdBinding;
import com.ralrobex.ad.ads.provider.SplashCountdownProvider;
import com.ralrobex.core.AppComponents;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.statistic.base.BaseStatistic;

public class UsageStatistic extends BaseStatistic {

    private static BaseStatistic.EventBuilder createEvent(String type) {
        // This is the common starting point for every event. The setters return the builder, so
        // callers can chain the remaining fields onto it before upload.
        return new BaseStatistic.EventBuilder().setOperation(type).setFunctionId(2107);
    }

    public static void reportAppUseDuration(long time) {
        // The duration goes into the object slot as its decimal text, so 120000 becomes "120000".
        // The unit is whatever the caller passes.
        upload(createEvent("app_use_dur").setObject(String.valueOf(time)));
    }

    public static void reportMainFrame(int func) {
        // func goes into the type slot, unlike reportAppUseDuration, which uses the object slot.
        upload(createEvent("main_f000").setType(String.valueOf(func)));
    }

    public static void reportMainTopFirst() {
        // The First and Second wrappers fix the type that reportMainTop sends to 1 and 2.
        reportMainTop(1);
    }

    public static void reportMainTopSecond() {
        reportMainTop(2);
    }

    private static void reportMainTop(int func) {
        upload(createEvent("main_top_a000").setType(String.valueOf(func)));
    }

    public static void reportMainFunc(int func) {
        upload(createEvent("main_func_a000").setType(String.valueOf(func)));
    }

    public static void reportMain2Func(int func) {
        upload(createEvent("main2_func_a000").setType(String.valueOf(func)));
    }

    public static void reportMainListFirst() {
        // The three list wrappers send type 1, 2 or 3 under main_list_a000 through reportMainList.
        reportMainList(1);
    }

    public static void reportMainListSecond() {
        reportMainList(2);
    }

    public static void reportMainListThird() {
        reportMainList(3);
    }

    private static void reportMainList(int func) {
        upload(createEvent("main_list_a000").setType(String.valueOf(func)));
    }

    public static void reportCleanFrame() {
        // No argument slots are set here; the operation name alone identifies the event, as in the
        // other parameterless reports.
        upload(createEvent("clean_f000"));
    }

    public static void reportWccFrame() {
        upload(createEvent("wcc_f000"));
    }

    public static void reportCleanAction() {
        upload(createEvent("clean_a000"));
    }

    public static void reportWccAction(String from) {
        // from is placed in the object slot exactly as passed.
        EventBuilder statistic = createEvent("wcc_a000");
        statistic.setObject(from);
        upload(statistic);
    }

    public static void reportCleanFinish(int score) {
        // The score is sent as text in the type slot, so 85 becomes "85". The accel and cool
        // finish reports do the same.
        upload(createEvent("clean_fin_f000").setType(String.valueOf(score)));
    }

    public static void reportWccFinish() {
        upload(createEvent("wcc_fin_f000"));
    }

    public static void reportAccelFrame() {
        upload(createEvent("accel_f000"));
    }

    public static void reportAccelAction() {
        upload(createEvent("accel_a000"));
    }

    public static void reportAccelFinish(int score) {
        upload(createEvent("accel_fin_f000").setType(String.valueOf(score)));
    }

    public static void reportCoolFrame() {
        upload(createEvent("cool_f000"));
    }

    public static void reportCoolAction() {
        upload(createEvent("cool_a000"));
    }

    public static void reportCoolFinish(int score) {
        upload(createEvent("cool_fin_f000").setType(String.valueOf(score)));
    }

    public static void reportSplashAdRequest() {
        upload(createEvent("splash_ad_req"));
    }

    public static void reportSplashAdFrame(AdBinding ad) {
        // A SplashCountdownProvider gives type "1" and any other binding gives "2". A null ad also
        // gives "2" here, because instanceof is false for null.
        upload(createEvent("splash_ad_f000").setType(ad instanceof SplashCountdownProvider ? "1" : "2"));
    }

    public static void reportSplashAdFail(AdBinding ad, int errorCode) {
        // This uses the same split as reportSplashAdFrame, but checks for null first and sends it
        // as "0", which keeps failures without a binding apart from type "2". errorCode goes into
        // the object slot.
        String type = "0";
        if (ad != null) {
            type = ad instanceof SplashCountdownProvider ? "1" : "2";
        }
        upload(createEvent("splash_ad_fail").setObject(String.valueOf(errorCode)).setType(type));
    }

    public static void reportSplashAdAction(AdBinding ad) {
        // Uses the same "1"/"2" split as reportSplashAdFrame, and null also lands on "2".
        upload(createEvent("splash_ad_a000").setType(ad instanceof SplashCountdownProvider ? "1" : "2"));
    }

    public static void reportOpenAdFrame() {
        upload(createEvent("open_ad_f000"));
    }

    // 开屏广告失败统计
    public static void reportOpenAdFail(String errorCode) {
        // The error code is already a string and goes into the object slot without conversion.
        EventBuilder statistic = createEvent("open_ad_fail");
        statistic.setObject(errorCode);
        upload(statistic);
    }

    public static void reportOpenAdAction() {
        upload(createEvent("open_ad_a000"));
    }

    public static void reportFullscreenAdFrame(String pkName, String type, int pos) {
        // pos goes into object as text, pkName into detail and type into type.
        // reportFullscreenAdAction uses the same layout.
        EventBuilder statistic = createEvent("fullscreen_ad_f000");
        statistic.setObject(String.valueOf(pos));
        statistic.setDetail(pkName);
        statistic.setType(type);
        upload(statistic);
    }

    public static void reportFullscreenAdAction(String pkName, String type, int pos) {
        EventBuilder statistic = createEvent("fullscreen_ad_a000");
        statistic.setObject(String.valueOf(pos));
        statistic.setDetail(pkName);
        statistic.setType(type);
        upload(statistic);
    }

    public static void reportFinAdFrame(String pos, int show_pos) {
        // show_pos goes into object as text, and pos, already a string, goes into type. The action
        // report below uses the same layout.
        EventBuilder statistic = createEvent("fin_ad_f000");
        statistic.setObject(String.valueOf(show_pos));
        statistic.setType(pos);
        upload(statistic);
    }

    public static void reportFinAdAction(String pos, int show_pos) {
        EventBuilder statistic = createEvent("fin_ad_a000");
        statistic.setObject(String.valueOf(show_pos));
        statistic.setType(pos);
        upload(statistic);
    }

    public static void reportFinAdFail(String id, String reason) {
        // id goes into object and reason into type. reportFullscreenAdFail uses the same layout,
        // with pkName in place of id.
        EventBuilder statistic = createEvent("fin_ad_fail");
        statistic.setObject(id);
        statistic.setType(reason);
        upload(statistic);
    }

    public static void reportFullscreenAdFail(String pkName, String reason) {
        EventBuilder statistic = createEvent("fullscreen_ad_fail");
        statistic.setObject(pkName);
        statistic.setType(reason);
        upload(statistic);
    }

    public static void reportUnloadFrame() {
        upload(createEvent("unload_f000"));
    }

    public static void reportUnloadAction() {
        upload(createEvent("unload_a000"));
    }

    public static void reportAbAcquireSuccess() {
        upload(createEvent("ab_acq_sus"));
    }

    public static void reportNotiStatus(boolean isSucceed) {
        EventBuilder statistic = createEvent("noti_status");
        // true maps to "1" and false to "2", in the object slot. reportHbRemindStatus maps the
        // same way.
        statistic.setObject(isSucceed ? "1" : "2");
        upload(statistic);
    }

    public static void reportNotiAction(String type) {
        EventBuilder statistic = createEvent("noti_a000");
        // type goes into the type slot unchanged.
        statistic.setType(type);
        upload(statistic);
    }

    public static void reportNotiClose() {
        upload(createEvent("noti_close"));
    }

    public static void reportStoragePermissionOpen() {
        upload(createEvent("storage_per_open"));
    }

    public static void reportAllPermissionOpen() {
        upload(createEvent("all_per_open"));
    }

    public static void reportHbBootFrame() {
        upload(createEvent("hb_boot_f000"));
    }

    public static void reportHbBootAction() {
        upload(createEvent("hb_boot_a000"));
    }

    public static void reportHbNotiPermissionOpen() {
        upload(createEvent("hb_noti_per_open"));
    }

    public static void reportHbInterFrame() {
        upload(createEvent("hb_inter_f000"));
    }

    public static void reportHbInterAction() {
        upload(createEvent("hb_inter_a000"));
    }

    public static void reportHbRemindStatus(boolean isTurnOn) {
        EventBuilder statistic = createEvent("hb_remind_status");
        statistic.setObject(isTurnOn ? "1" : "2");
        upload(statistic);
    }

    public static void reportWccDoc(int type) {
        int real;
        // Translates the caller's code before sending: 5 becomes 2, 6 becomes 3 and 7 becomes 4.
        // Every other value, 0 and negatives included, becomes 1.
        if (type == 6) {
            real = 3;
        } else if (type == 5) {
            real = 2;
        } else if (type == 7) {
            real = 4;
        } else {
            real = 1;
        }
        EventBuilder statistic = createEvent("wcc_doc_a000");
        statistic.setType(String.valueOf(real));
        upload(statistic);
    }

    public static void reportCallTuneup() {
        upload(createEvent("call_tuneup"));
    }

    public static void reportCallFrame() {
        upload(createEvent("call_f000"));
    }

    public static void reportCallClose() {
        upload(createEvent("call_close"));
    }

    public static void reportRewardedFrame(int value) {
        // The value is sent as text in type. The rewarded ad frame and action reports below use
        // the same layout.
        EventBuilder statistic = createEvent("rewarded_f000");
        statistic.setType(String.valueOf(value));
        upload(statistic);
    }

    public static void reportRewardedFail(int errorCode, int index) {
        // errorCode goes into type and index into object. reportRewardedAdFail also puts its code
        // in type but sends a text reason as object.
        EventBuilder statistic = createEvent("rewarded_fail");
        statistic.setType(String.valueOf(errorCode));
        statistic.setObject(String.valueOf(index));
        upload(statistic);
    }

    public static void reportRewardedAdFrame(int value) {
        EventBuilder statistic = createEvent("rewarded_ad_f000");
        statistic.setType(String.valueOf(value));
        upload(statistic);
    }

    public static void reportRewardedAdAction(int value) {
        EventBuilder statistic = createEvent("rewarded_ad_a000");
        statistic.setType(String.valueOf(value));
        upload(statistic);
    }

    public static void reportRewardedAdFail(int errorCode, String reason) {
        EventBuilder statistic = createEvent("rewarded_ad_fail");
        statistic.setType(String.valueOf(errorCode));
        statistic.setObject(reason);
        upload(statistic);
    }

    public static void reportCoinsFrame() {
        upload(createEvent("coins_f000"));
    }

    public static void reportCoinsAction(int value) {
        // value goes into type as text, so 3 becomes "3".
        EventBuilder statistic = createEvent("coins_a000");
        statistic.setType(String.valueOf(value));
        upload(statistic);
    }

    public static void reportWalletFrame() {
        upload(createEvent("wallet_f000"));
    }

    public static void reportWithdrawFrame() {
        upload(createEvent("withdraw_f000"));
    }

    public static void reportWithdrawResult(int result) {
        // The result code goes into the object slot as text, unlike the coin and double actions,
        // which use type.
        EventBuilder statistic = createEvent("withdraw_res");
        statistic.setObject(String.valueOf(result));
        upload(statistic);
    }

    public static void reportDoubleAction(int value) {
        EventBuilder statistic = createEvent("double_a000");
        statistic.setType(String.valueOf(value));
        upload(statistic);
    }

    public static void reportDoubleFail(int errorCode, int index) {
        // The slot order differs from reportRewardedFail: errorCode goes into object and index
        // into type.
        EventBuilder statistic = createEvent("double_fail");
        statistic.setObject(String.valueOf(errorCode));
        statistic.setType(String.valueOf(index));
        upload(statistic);
    }

    public static void reportWifiTuneup() {
        upload(createEvent("wifi_tuneup"));
    }

    public static void reportWifiFrame() {
        upload(createEvent("wifi_f000"));
    }

    public static void reportWifiClose() {
        upload(createEvent("wifi_close"));
    }

    public static void reportSwitchAction() {
        upload(createEvent("switch_a000"));
    }

    public static void reportSwitchClose() {
        upload(createEvent("switch_close"));
    }

    public static void reportTabFrame() {
        // Always sends type "6", the same code that reportTabAction sends for index 6.
        upload(createEvent("tab_f000").setType("6"));
    }

    /**
     * Remaps the tab index to a different reported code. 1 stays "1", 2 becomes "5", 3 becomes
     * "4", 4 becomes "2", 5 becomes "3" and 6 stays "6". Any other index, including 0 and
     * negatives, is sent as "999". The local names are labels only; the if chain alone decides the
     * mapping.
     */
    public static void reportTabAction(int index) {
        final String main_v = "1";
        final String wallpaper_v = "2";
        final String active_v = "3";
        final String power_v = "4";
        final String entertain_v = "5";
        final String news_v = "6";
        String value;
        if (index == 1) {
            value = main_v;
        } else if (index == 3) {
            value = power_v;
        } else if (index == 2) {
            value = entertain_v;
        } else if (index == 4) {
            value = wallpaper_v;
        } else if (index == 5) {
            value = active_v;
        } else if (index == 6) {
            value = news_v;
        } else {
            value = "999";
        }
        upload(createEvent("tab_a000").setType(value));
    }

    public static void reportMainBanner() {
        upload(createEvent("main_banner_a000"));
    }

    public static void reportLimitHbFrame(int index) {
        // An index of -1 is dropped without an upload.
        if (index == -1) { // index default value
            return;
        }
        EventBuilder statistic = createEvent("limit_hb_f000");
        // Shifts the index up by one, so 0 is sent as "1" and 2 as "3".
        statistic.setType(String.valueOf(index + 1));
        upload(statistic);
    }

    public static void reportLimitHbAction(int index) {
        // There is no -1 check here, so the same shift applies to every index and -1 is sent as
        // "0".
        EventBuilder statistic = createEvent("limit_hb_a000");
        statistic.setType(String.valueOf(index + 1));
        upload(statistic);
    }

    public static void reportLimitCoinFrame() {
        upload(createEvent("limit_coin_f000"));
    }

    public static void reportLimitCoinAction() {
        upload(createEvent("limit_coin_a000"));
    }

    public static void logLucyDogAdShow() {
        // Writes a log line only; nothing is uploaded.
        LogUtils.i("tester", "uploadLucyDogCusAdShow");
    }

    // 上报应用启动来源
    public static void reportAppLaunch(String source) {
        // source goes into the object slot unchanged.
        upload(createEvent("app_launch").setObject(source));
    }

    public static void reportFirstStartupFrame() {
        upload(createEvent("first_startup_f000"));
    }

    public static void reportFirstCleanFrame() {
        upload(createEvent("first_clean_f000"));
    }

    public static void reportFirstCleanFinish() {
        upload(createEvent("first_clean_fin_f000"));
    }

    public static void reportFirstToMain(int second) {
        // The seconds are sent as text in object, so 3 becomes "3".
        upload(createEvent("first_to_main").setObject(String.valueOf(second)));
    }

    public static void reportFirstStartupAction(String from) {
        EventBuilder statistic = createEvent("first_startup_a000");
        // from goes into type unchanged; the tool common and tool list actions use the same
        // layout.
        statistic.setType(from);
        upload(statistic);
    }

    public static void reportStrongGuiRequire(int type, String center_pos, String guide_pos) {
        // This is the shared layout for the strong guide, permission, auto permission and strong
        // fin reports that follow: type as text in type, center_pos in object and guide_pos in
        // position.
        EventBuilder statistic = createEvent("strong_gui_require");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportStrongGuiFrame(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("strong_gui_f000");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportStrongGuiClose(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("strong_gui_close");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportStrongOpenAction(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("strong_open_a000");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportFloatPermissionOpen(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("float_per_open");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportAccessPermissionOpen(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("access_per_open");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportAutoPermissionFrame(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("auto_per_f000");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportAutoPermissionFinish(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("auto_per_fin");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportStrongFinFrame(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("strong_fin_f000");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportMainAdFrame() {
        upload(createEvent("main_ad_f000"));
    }

    public static void reportToolCommonAction(String from) {
        EventBuilder statistic = createEvent("tool_common_a000");
        statistic.setType(from);
        upload(statistic);
    }

    public static void reportToolListAction(String from) {
        EventBuilder statistic = createEvent("tool_list_a000");
        statistic.setType(from);
        upload(statistic);
    }

    public static void reportExitPopFrame() {
        upload(createEvent("exit_pop_f000"));
    }

    public static void reportExitPopAction() {
        upload(createEvent("exit_pop_a000"));
    }

    public static void reportExitPopClose() {
        upload(createEvent("exit_pop_close"));
    }

    // 壁纸设置相关统计点
    public static void reportWallpaperSetFrame(int type, String center_pos, String guide_pos) {
        // Uses the same type, object and position layout as the strong guide reports.
        EventBuilder statistic = createEvent("wallpaper_set_f000");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportWallpaperSetAction(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("wallpaper_set_a000");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportWallpaperSetSystem(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("wallpaper_set_sys");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportWallpaperSetFinish(int type, int result, String center_pos, String guide_pos) {
        // On top of the shared layout, the result goes into detail as text. The other wallpaper
        // set reports send no detail.
        EventBuilder statistic = createEvent("wallpaper_set_fin");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        statistic.setDetail(String.valueOf(result));
        upload(statistic);
    }

    public static void reportWallpaperSetSystemHome(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("wallpaper_set_sys_home");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportWallpaperSetFail(int type, String center_pos, String guide_pos) {
        EventBuilder statistic = createEvent("wallpaper_set_fail");
        statistic.setType(String.valueOf(type));
        statistic.setObject(center_pos);
        statistic.setPosition(guide_pos);
        upload(statistic);
    }

    public static void reportWallpaperFrame() {
        upload(createEvent("wallpaper_f000"));
    }

    public static void reportWallpaperTabAction(int type) {
        EventBuilder statistic = createEvent("wallpaper_tab_a000");
        // The tab type goes into object rather than type, so 2 becomes "2" in object.
        statistic.setObject(String.valueOf(type));
        upload(statistic);
    }

    public static void reportWallpaperOneclick(int id) {
        EventBuilder statistic = createEvent("wallpaper_oneclick");
        // The wallpaper id goes into object as text.
        statistic.setObject(String.valueOf(id));
        upload(statistic);
    }

    public static void reportWallpaperOneclickFinish() {
        upload(createEvent("wallpaper_oneclick_fin"));
    }

    public static void reportWallpaperSetClose() {
        upload(createEvent("wallpaper_set_close"));
    }

    public static void reportWallpaperSetOther(int type) {
        upload(createEvent("wallpaper_set_other").setObject(String.valueOf(type)));
    }

    public static void reportMainOneclean(boolean success) {
        // Success maps to "1" and failure to "2" in type.
        upload(createEvent("main_oneclean").setType(success ? "1" : "2"));
    }

    public static void reportStoragePermissionOpenNext(int next) {
        // next is turned into text by string concatenation, so 0 becomes "0".
        upload(createEvent("storage_per_open_next").setType("" + next));
    }

    public static void reportRetention(String pkgName) {
        // pkgName goes into the type slot.
        upload(createEvent("retention").setType(pkgName));
    }

    public static void reportRetentionProcess(String passDay, String installBy) {
        // passDay goes into type and installBy into object. MallStatisticScheduler passes the days
        // since first activity and Build.BRAND.
        upload(createEvent("retention_process").setType(passDay).setObject(installBy));
    }

    public static void reportCsjApiUploadResult(String result, String url, String msg) {
        // result, url and msg go into type, object and detail, all unchanged.
        // reportCsjApiUploadStart uses the same layout.
        upload(createEvent("csjapi_upload_result").setType(result).setObject(url).setDetail(msg));
    }

    public static void reportCsjApiUploadStart(String result, String url, String msg) {
        upload(createEvent("csjapi_upload_start").setType(result).setObject(url).setDetail(msg));
    }

    public static void reportCleanGuiAb(int index) {
        upload(createEvent("clean_gui_ab").setType(String.valueOf(index)));
    }

    public static void reportCleanGuiFrame(int index) {
        upload(createEvent("clean_gui_f000").setType(String.valueOf(index)));
    }

    public static void reportCleanGuiAction(int type) {
        upload(createEvent("clean_gui_a000").setType(String.valueOf(type)));
    }

    public static void reportCleanGuiClose(int index, int duration) {
        // index goes into type and duration into object, each as text, so index 2 with 15 gives
        // "2" and "15".
        upload(createEvent("clean_gui_close").setType(String.valueOf(index)).setObject(String.valueOf(duration)));
    }

    public static void reportCleanGuiStart(int type) {
        upload(createEvent("clean_gui_start").setType(String.valueOf(type)));
    }

    public static void reportCleanGuiFinish(int clean) {
        upload(createEvent("clean_gui_fin").setType(String.valueOf(clean)));
    }

    public static void reportCleanGuiFinishMain(int type) {
        upload(createEvent("clean_gui_fin_main").setType(String.valueOf(type)));
    }

    public static void reportWallpaperSwitch(int type) {
        // The switch type goes into type as text.
        upload(createEvent("wallpaper_switch").setType(String.valueOf(type)));
    }

    public static void reportFirstMainAdFrame() {
        upload(createEvent("first_main_ad_f000"));
    }

    public static void reportFirstMainAdAction() {
        upload(createEvent("first_main_ad_a000"));
    }

    public static void reportFirstMainAdOther(int type) {
        // The type goes into object, not type.
        upload(createEvent("first_main_ad_other").setObject(String.valueOf(type)));
    }

    public static void reportFirstMainAdClose() {
        upload(createEvent("first_main_ad_close"));
    }

    public static void reportFirstMainFrame(boolean guided) {
        EventBuilder statistic = createEvent("first_main_f000");
        // guided gives "1" and unguided gives "2" in type. The three boolean reports after this
        // one map the same way.
        statistic.setType(guided ? "1" : "2");
        upload(statistic);
    }

    public static void reportSecondToMain() {
        upload(createEvent("second_to_main"));
    }

    public static void reportHomeToMain(boolean isFirst) {
        EventBuilder statistic = createEvent("home_to_main");
        statistic.setType(isFirst ? "1" : "2");
        upload(statistic);
    }

    public static void reportFirstShowMain(boolean start) {
        EventBuilder statistic = createEvent("first_show_main");
        statistic.setType(start ? "1" : "2");
        upload(statistic);
    }

    public static void reportMainActivityResume(boolean start) {
        EventBuilder statistic = createEvent("main_activity_resume");
        statistic.setType(start ? "1" : "2");
        upload(statistic);
    }

    public static void reportVideoFrame(int index, int time, int more) {
        EventBuilder statistic = createEvent("video_f000");
        // index goes into object, time into detail and more into type, each as text.
        statistic.setObject(String.valueOf(index));
        statistic.setDetail(String.valueOf(time));
        statistic.setType(String.valueOf(more));
        upload(statistic);
    }

    public static void reportBdNewsRequest(int errorCode, int time, int fail) {
        EventBuilder statistic = createEvent("BD_news_req");
        // errorCode goes into type, time into detail and fail into object, each as text.
        statistic.setType(String.valueOf(errorCode));
        statistic.setDetail(String.valueOf(time));
        statistic.setObject(String.valueOf(fail));
        upload(statistic);
    }

    public static void reportBdNewsFrame(int index, int time) {
        EventBuilder statistic = createEvent("BD_news_f000");
        // index goes into type and time into detail; no object is set.
        statistic.setType(String.valueOf(index));
        statistic.setDetail(String.valueOf(time));
        upload(statistic);
    }

    public static void reportBdNewsAction(int errorCode) {
        EventBuilder statistic = createEvent("BD_news_a000");
        statistic.setType(String.valueOf(errorCode));
        upload(statistic);
    }

    public static void reportBdNewsAdFrame(int errorCode) {
        EventBuilder statistic = createEvent("BD_news_ad_f000");
        statistic.setType(String.valueOf(errorCode));
        upload(statistic);
    }

    public static void reportBdNewsAdAction(int errorCode) {
        EventBuilder statistic = createEvent("BD_news_ad_a000");
        statistic.setType(String.valueOf(errorCode));
        upload(statistic);
    }

    public static void reportPowerFrame(int from) {
        EventBuilder statistic = createEvent("power_f000");
        // The int goes into type as text. The power action and finish reports use the same layout.
        statistic.setType(String.valueOf(from));
        upload(statistic);
    }

    public static void reportPowerAction(int close) {
        EventBuilder statistic = createEvent("power_a000");
        statistic.setType(String.valueOf(close));
        upload(statistic);
    }

    public static void reportPowerFinish(int from) {
        EventBuilder statistic = createEvent("power_fin_f000");
        statistic.setType(String.valueOf(from));
        upload(statistic);
    }

    public static void reportKsEntryFrame(int isExist) {
        EventBuilder statistic = createEvent("ks_ent_f000");
        // isExist is sent as text in type, and reportKsEntryAction does the same with isSuccess.
        statistic.setType(String.valueOf(isExist));
        upload(statistic);
    }

    public static void reportKsEntryAction(int isSuccess) {
        EventBuilder statistic = createEvent("ks_ent_a000");
        statistic.setType(String.valueOf(isSuccess));
        upload(statistic);
    }

    public static void reportRedFloatFrame() {
        upload(createEvent("red_float_f000"));
    }

    // 仅在标记未清除时上报一次
    public static void reportAdIdentitySuccess(int isFirst) {
        // Both identity reports read and clear the same key, which counts as true while unset.
        // Whichever of the two runs first uploads. Later calls to either one still build an event
        // but do not send it. isFirst goes into detail as text.
        boolean shouldReport = AppComponents.getInstance().getPreferences().getBoolean("key_is_campaign_103", true);
        EventBuilder statistic = createEvent("ad_identity_sus");
        statistic.setDetail(String.valueOf(isFirst));
        if (shouldReport) {
            upload(statistic);
            // The flag is cleared only after upload returns, so an exception from upload leaves it
            // set for a later call.
            AppComponents.getInstance().getPreferences().putBoolean("key_is_campaign_103", false);
        }
    }

    public static void reportAdIdentityFail(int isFirst, int errorCode) {
        boolean shouldReport = AppComponents.getInstance().getPreferences().getBoolean("key_is_campaign_103", true);
        // errorCode goes into type and isFirst into detail. This report is gated by the same flag
        // as reportAdIdentitySuccess, so a success already sent suppresses this failure, and the
        // reverse.
        EventBuilder statistic = createEvent("ad_identity_fail");
        statistic.setType(String.valueOf(errorCode));
        statistic.setDetail(String.valueOf(isFirst));
        if (shouldReport) {
            upload(statistic);
            AppComponents.getInstance().getPreferences().putBoolean("key_is_campaign_103", false);
        }
    }

    public static void reportAdIdentityTimeout() {
        // Not gated by the identity flag, so it uploads on every call.
        upload(createEvent("ad_identity_timeout"));
    }

    public static void reportPrivacyPageShow() {
        // Sends only the operation name and function id set by createEvent.
        upload(createEvent("privacy_f000"));
    }
}
