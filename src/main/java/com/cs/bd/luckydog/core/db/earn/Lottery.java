/*
 * Fixed table of ten lottery prizes, each tying together four drawable resources: a banner cover,
 * a small colour icon, a colour hit image and a grey image. Position in declaration order drives
 * both the tab category string and pick(index). Reordering the constants therefore changes what
 * callers receive.
 */
package com.cs.bd.luckydog.core.db.earn;

import com.cs.bd.luckydog.core.R;

import flow.frame.util.DataUtil;

import java.util.LinkedList;
import java.util.List;

public enum Lottery {
  DOLLAR_250(
          R.drawable.lottery_banner_caishenye,
          R.drawable.caishenye_color_color,
          R.drawable.caishenye_color,
          R.drawable.universe_gray
  ),
  TOKEN_15_000(
          R.drawable.lottery_banner_xiaobaobao,
          R.drawable.baby_color_small,
          R.drawable.baby_color,
          R.drawable.sport_gray
  ),

  TOKEN_5_000(
          R.drawable.lottery_banner_canzhuo,
          R.drawable.dining_table_color_small,
          R.drawable.dining_table_color,
          R.drawable.fruit_gray
  ),
  DOLLAR_100(
          R.drawable.lottery_banner_qinglv,
          R.drawable.couple_color_small,
          R.drawable.couple_color,
          R.drawable.animal_gray
  ),
  TOKEN_100_000(
          R.drawable.lottery_banner_yanhuo,
          R.drawable.firework_color_small,
          R.drawable.firework_color,
          R.drawable.universe_gray
  ),
  TOKEN_50_000(
          R.drawable.lottery_banner_wanmabengteng,
          R.drawable.horse_color_small,
          R.drawable.horse_color,
          R.drawable.sport_gray
  ),
  DOLLAR_50(
          R.drawable.lottery_banner_fuzi,
          R.drawable.fu_color_small,
          R.drawable.fu_color,
          R.drawable.fruit_gray
  ),
  TOKEN_180_000(
          R.drawable.lottery_banner_changcheng,
          R.drawable.greatwall_color_small,
          R.drawable.greatwall_color,
          R.drawable.animal_gray
  ),
  DOLLAR_20(
          R.drawable.lottery_banner_hutong,
          R.drawable.hutong_color_small,
          R.drawable.hutong_color,
          R.drawable.universe_gray
  ),
  DOLLAR_10(
          R.drawable.lottery_banner_universe,
          R.drawable.universe_color_small,
          R.drawable.universe_color,
          R.drawable.sport_gray
  ),
  ;

  public static final String TAG = "Lottery";

  /*
   * 长条图片
   */
  public final int mCover;
  /*
   * 彩色小图
   */
  public final int mIcon;
  /*
   * 彩色图片
   */
  public final int mHitImg;

  /**
   * Grey variant, shared by several prizes; for example, universe_gray is used by DOLLAR_250,
   * TOKEN_100_000 and DOLLAR_20.
   */
  public final int mDarkImg;

  Lottery(int cover, int icon, int hitImg, int darkImg) {
    this.mCover = cover;
    this.mIcon = icon;
    this.mHitImg = hitImg;
    this.mDarkImg = darkImg;
  }

  /**
   * One-based position as a string: DOLLAR_250 gives "1" and DOLLAR_10 gives "10".
   */
  public String getTabCategory() {
    return String.valueOf(ordinal() + 1);
  }

  /**
   * Returns one grey image per constant in declaration order, duplicates kept, so position i
   * matches Lottery.values()[i] and pick(i).
   */
  public static List<Integer> getDarkImgList() {
    List<Integer> list = new LinkedList<>();
    Lottery[] values = Lottery.values();
    for (Lottery value : values) {
      list.add(value.mDarkImg);
    }
    return list;
  }

  /*
   * 根据索引选一个
   */
  public static Lottery pick(int index) {
    // Indexes into declaration order; how an out-of-range index is handled is up to DataUtil.get.
    return DataUtil.get(Lottery.values(), index);
  }
}
