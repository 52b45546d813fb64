/*
 * Checks how Slot.pick maps a prize's type and value to a slot. It also checks that the TOKEN_LESS
 * slot's hit images hold exactly two coin images.
 */
package com.cs.bd.luckydog.core.db.earn;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.http.model.PrizeInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SlotTest {

    @Test
    public void pickByPrizeTypeAndValue() throws Exception {
        assertEquals(Slot.CASH, Slot.pick(prize(4, "0.50")));
        // Type 5 values split at 3000: 2999 gives TOKEN_LESS and 3000 gives TOKEN_MORE, while 7777
        // has a slot of its own.
        assertEquals(Slot.TOKEN_LESS, Slot.pick(prize(5, "2999")));
        assertEquals(Slot.TOKEN_7_777, Slot.pick(prize(5, "7777")));
        assertEquals(Slot.TOKEN_MORE, Slot.pick(prize(5, "3000")));
        // A zero value, a non-numeric value and an unknown type all pick no slot.
        assertNull(Slot.pick(prize(5, "0")));
        assertNull(Slot.pick(prize(5, "many")));
        assertNull(Slot.pick(prize(6, "100")));
    }

    @Test
    public void twoImageEntryNeverShowsThreeOfAKind() {
        // The check runs 50 times, each over a fresh getHitImgs call, and every call must hold
        // exactly two coin images.
        for (int i = 0; i < 50; i++) {
            int coins = 0;
            for (int img : Slot.TOKEN_LESS.getHitImgs()) {
                coins += img == R.drawable.lucky_coin_v2 ? 1 : 0;
            }
            assertEquals(2, coins);
        }
    }

    private static PrizeInfo prize(int type, String value) throws Exception {
        // Builds a PrizeInfo from JSON with key id 1 and the given type and value.
        return new PrizeInfo(new JSONObject().put("key", new JSONObject().put("id", 1))
                .put("type", type).put("value", value));
    }
}
