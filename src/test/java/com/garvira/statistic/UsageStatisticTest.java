/*
 * Checks that UsageStatistic reports reach the statistics client with their fields. The reports
 * are read back from the messages logged under StatisticsManager.TAG. The ad identity result must
 * go out only once per arming of its preference flag. Other tests also use uploads to read
 * reports.
 */
package com.garvira.statistic;

import static org.junit.Assert.assertEquals;

import com.cs.statistic.StatisticsManager;
import com.ralrobex.core.AppComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsageStatisticTest {

    /** What the statistics client's replacement recorded as uploaded, for one operation. */
    public static List<String> uploads(String operation) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatisticsManager.TAG)) {
            // Both endings are matched so that only the whole operation name counts: video_f000
            // matches "{operation=video_f000," but not "{operation=video_f0001,".
            if (item.msg.contains("{operation=" + operation + ",") || item.msg.contains("{operation=" + operation + "}")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    @Test
    public void reportReachesTheStatisticsClientWithItsFields() {
        UsageStatistic.reportVideoFrame(3, 40, 2);
        assertEquals("[upload function_id=2107 {operation=video_f000, object=3, detail=40, type=2}]",
                uploads("video_f000").toString());
    }

    @Test
    public void identityResultGoesOutOnceUntilTheAbLoaderArmsItAgain() {
        // AbConfigLoader arms the flag before each request, through the same AppComponents store.
        AppComponents.getInstance().getPreferences().putBoolean("key_is_campaign_103", true);
        UsageStatistic.reportAdIdentitySuccess(1);
        // The success report used up the flag, so this failure is not sent.
        UsageStatistic.reportAdIdentityFail(2, 1);
        assertEquals(1, uploads("ad_identity_sus").size());
        assertEquals(0, uploads("ad_identity_fail").size());
        AppComponents.getInstance().getPreferences().putBoolean("key_is_campaign_103", true);
        UsageStatistic.reportAdIdentityFail(2, 1);
        assertEquals("[upload function_id=2107 {operation=ad_identity_fail, type=1, detail=2}]",
                uploads("ad_identity_fail").toString());
    }
}
