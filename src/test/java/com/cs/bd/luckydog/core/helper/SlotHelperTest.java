/*
 * Checks that SlotHelper keeps the slot data it fetched while later SlotInfo names the same slot.
 * Once a different slot id arrives, the data is dropped and the next get fetches anew. The local
 * server answers the first fetch with slot 1 and its four prizes.
 */
package com.cs.bd.luckydog.core.helper;

import com.cs.bd.luckydog.core.http.model.SlotData;
import com.cs.bd.luckydog.core.http.model.SlotInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SlotHelperTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void slotDataIsKeptUntilTheServerNamesAnotherSlot() throws Exception {
        SlotHelper helper = SlotHelper.getInstance(RuntimeEnvironment.getApplication());
        SlotData data = helper.getSlotData().get();
        assertEquals(1, data.getKey().getId());
        assertEquals(4, data.getPrizes().size());

        // The id matches the cached slot (1), so the cached answer is kept as the same object.
        helper.refreshIfNeeded(slotInfo(1));
        assertSame(data, helper.getSlotData().getCached());

        // Id 2 differs from the cached id 1, so the cache is cleared.
        helper.refreshIfNeeded(slotInfo(2));
        assertNull(helper.getSlotData().getCached());
        // Fetched again, not the answer the api kept.
        assertNotSame(data, helper.getSlotData().get());
    }

    private static SlotInfo slotInfo(int id) throws Exception {
        // SlotInfo reads its slot key from a nested object: {"key": {"id": id}}.
        return new SlotInfo(new JSONObject().put("key", new JSONObject().put("id", id)));
    }
}
