/*
 * Checks that LotteryHelper hands out one CachedTask per pair of keys. Running that task must
 * yield the requested slot holding the requested prize, and cancelAll must drop what the task
 * kept. The local server is started once before the class, so the helper's requests are answered.
 */
package com.cs.bd.luckydog.core.helper;

import com.cs.bd.luckydog.core.http.model.ModelKey;
import com.cs.bd.luckydog.core.http.model.PrizeInfo;
import com.cs.bd.luckydog.core.http.model.SlotData;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flow.frame.async.cache.CachedTask;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LotteryHelperTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void getLotteryServesOnePrizeOfTheSlotAndKeepsItPerPair() throws Exception {
        LotteryHelper helper = LotteryHelper.getInstance(RuntimeEnvironment.getApplication());
        CachedTask<SlotData> task = helper.getLottery(key(1), key(102));
        // The second call uses equal keys built from new JSONObject instances and still returns
        // the very same task, so the pair is matched by content and not by object identity.
        assertSame(task, helper.getLottery(key(1), key(102)));

        SlotData lottery = task.get();
        assertEquals(1, lottery.getKey().getId());
        PrizeInfo prize = lottery.getPrizes().get(0);
        assertEquals(102, prize.getKey().getId());
        assertEquals("7777", prize.getValue());
        assertSame(lottery, task.getCached());

        helper.cancelAll();
        // After cancelAll the task keeps nothing, so a later get would have to fetch again.
        assertNull(task.getCached());
    }

    private static ModelKey key(int id) throws Exception {
        // Builds a key from {"id": id}; for example, key(102) comes from {"id":102}.
        return new ModelKey(new JSONObject().put("id", id));
    }
}
