/*
 * Maps a server prize to one of four slot-machine outcomes and produces the three reel images
 * shown for it. pick chooses the outcome from the prize type and value. getHitImgs then expands
 * that outcome's stored images into a shuffled set of three.
 */
package com.cs.bd.luckydog.core.db.earn;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.http.model.PrizeInfo;

import flow.frame.util.DataUtil;
import flow.frame.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public enum Slot {

  CASH(
      4,
      new int[] {
        R.drawable.lucky_money_v2, R.drawable.lucky_money_v2, R.drawable.lucky_money_v2
      }
  ),
  TOKEN_LESS(
      5,
      new int[] { R.drawable.lucky_coin_v2, R.drawable.lucky_coin_v2}
  ),

  TOKEN_7_777(
      5,
      new int[] {
        R.drawable.lucky_7_v2, R.drawable.lucky_7_v2, R.drawable.lucky_7_v2
      }
  ),

  TOKEN_MORE(
      5,
      new int[] { R.drawable.lucky_coin_v2, R.drawable.lucky_coin_v2, R.drawable.lucky_coin_v2 }
  ),
  ;

  public static final String TAG = "Slot";

  /*
  * 所有老虎机图案
  * */
  public static final int[] SLOT_IMGS = new int[] {
    R.drawable.lucky_money_v2,
    R.drawable.lucky_coin_v2,
    R.drawable.lucky_7_v2,
    R.drawable.lucky_treasure_chest_v2,
    R.drawable.lucky_cherry_v2
  };

  /**
   * Prize type code for this outcome: 4 for cash and 5 for every token outcome, matching the type
   * values tested in pick.
   */
  public final int mValType;

  private final int[] hitImgs;

  Slot(int valType, int[] hitImgs) {
    this.mValType = valType;
    this.hitImgs = hitImgs;
  }

  /**
   * Three stored images are cloned before shuffling, so the constant's own array is never
   * reordered. Two stored images must be equal, and the third reel gets a random different image.
   * For example, TOKEN_LESS yields two coins plus one of money, 7, chest or cherry, in shuffled
   * order. Any other length throws.
   */
  public int[] getHitImgs() {
    int[] imgs;
    if (hitImgs.length == 3) {
      imgs = hitImgs.clone();
    } else if (hitImgs.length != 2) {
      throw new IllegalStateException("数组长度异常");
    } else if (hitImgs[0] != hitImgs[1]) {
        throw new IllegalStateException("当老虎机命中图案只有两个时，这两个必须一致");
    } else {
      imgs = new int[3];
      imgs[0] = hitImgs[0];
      imgs[1] = hitImgs[0];

      // 第三个图案从其余图案中随机选取
      int len = SLOT_IMGS.length;
      List<Integer> others = new ArrayList<Integer>(len - 1);
      for (int index = 0; index < len; index++) {
        if (SLOT_IMGS[index] != hitImgs[0]) {
          others.add(SLOT_IMGS[index]);
        }
      }

      imgs[2] = RandomUtil.pick(others);
    }
    RandomUtil.shuffle(imgs);
    return imgs;
  }

  public int getValType() {
    return mValType;
  }

  /**
   * Type 4 maps to CASH. For type 5 the value is parsed as a long, or -1 if unparseable: 1 to 2999
   * gives TOKEN_LESS, exactly 7777 gives TOKEN_7_777 (tested before the 3000 threshold), and 3000
   * or more gives TOKEN_MORE. Zero, negative or unparseable values, and any other type, return
   * null.
   */
  public static Slot pick(PrizeInfo info) {
    Slot slot = null;
    if (info.getType() == 4) {
      slot = Slot.CASH;
    } else if (info.getType() == 5) {
      long prize = DataUtil.toLong(info.getValue(), -1);
      if (0 < prize && prize < 3000) {
        slot = Slot.TOKEN_LESS;
      } else if (prize == 7777) {
        slot = Slot.TOKEN_7_777;
      } else if (prize >= 3000) {
        slot = Slot.TOKEN_MORE;
      }
    }
    return slot;
  }
}
