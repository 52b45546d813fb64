/*
 * Checks Lottery.pick by index: index 0 is DOLLAR_250, index 9 has tab category 10, and indexes
 * outside 0 to 9 give null.
 */
package com.cs.bd.luckydog.core.db.earn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Test
    public void pickFollowsTheTabOrderAndGivesNullPastTheEnd() {
        assertEquals(Lottery.DOLLAR_250, Lottery.pick(0));
        assertEquals("10", Lottery.pick(9).getTabCategory());
        assertNull(Lottery.pick(10));
        assertNull(Lottery.pick(-1));
    }
}
