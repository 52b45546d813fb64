/*
 * Checks that UserInfoHelper.refresh fills the user-info and summary LiveData from the local
 * server. On the first answer the summary's progress goes straight to 1; on the next answer it is
 * animated from 0 to 1. A forever observer records every summary value set, so each animation
 * frame appears in the list.
 */
package com.cs.bd.luckydog.core.helper;

import com.cs.bd.luckydog.core.http.model.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.waitForWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void refreshFillsUserInfoAndSummaryThenAnimatesTheNextChange() throws Exception {
        UserInfoHelper helper = UserInfoHelper.getInstance();
        List<Double> progress = new ArrayList<>();
        // observeForever needs no lifecycle owner and runs on every value set, so the list holds
        // one entry per summary change, frames included.
        helper.getSummary().observeForever(summary -> progress.add(summary.getProgress()));

        helper.refresh();
        // waitForWork leaves the looper clock where it is, so only the network answer is awaited
        // and no animation frame runs yet.
        waitForWork(() -> progress.size() >= 1);
        UserInfo info = helper.getUserInfo().getValue();
        assertEquals(12800, info.getToken());
        BalanceSummary summary = helper.getSummary().getValue();
        assertEquals(12800, summary.getToken());
        assertEquals(3.25, summary.getCash(), 0);
        assertEquals("$", summary.getCurrency());
        assertEquals(1.0, summary.getProgress(), 0);

        helper.refresh();
        waitForWork(() -> progress.size() >= 2);
        // Moving the clock by 3 s lets the animation play its frames through to the end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The later change animates the progress from 0 up to 1, setting the summary on each frame.
        List<Double> animated = progress.subList(1, progress.size());
        // Index 0 of the sublist is the first value set by the second refresh; the value from the
        // first refresh is left out.
        assertEquals(0.0, animated.get(0), 0);
        assertTrue(animated.size() > 2 && animated.get(1) < 1);
        assertEquals(1.0, animated.get(animated.size() - 1), 0);
    }
}
