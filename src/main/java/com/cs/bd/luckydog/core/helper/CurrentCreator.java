/*
 * Produces a Drawable for showing a currency. Symbols listed in the Currency enum map to a fixed
 * icon resource. Any other symbol is drawn by a CurrencyView built from the text size, padding and
 * texts collected in a CurrencyStyle.
 */
package com.cs.bd.luckydog.core.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.widget.CurrencyView;

public class CurrentCreator {

  /**
   * Symbols that have ready-made icons; lookup is by exact symbol string.
   */
  enum Currency {
    TL_PH("₱", R.drawable.cash_peso_small),
    TR_TR("₺", R.drawable.cash_tr_small),
    UK_UA("₴", R.drawable.cash_ua_small);

    private String symbol;
    private int iconRes;

    Currency(String symbol, int iconRes) {
      this.symbol = symbol;
      this.iconRes = iconRes;
    }
  }

  /**
   * Chainable settings for the fallback view. Floats left unset stay 0 and texts stays null.
   */
  public static class CurrencyStyle {
    private String symbol;
    private float textSize;
    private float paddingTop;
    private float paddingBottom;
    private String[] texts;

    public CurrencyStyle(String symbol) {
      this.symbol = symbol;
    }

    public CurrencyStyle setTextSize(float textSize) {
      this.textSize = textSize;
      return this;
    }


    public CurrencyStyle setPaddingTop(float paddingTop) {
      this.paddingTop = paddingTop;
      return this;
    }

    public CurrencyStyle setPaddingBottom(float paddingBottom) {
      this.paddingBottom = paddingBottom;
      return this;
    }


    public CurrencyStyle setTexts(String... texts) {
      this.texts = texts;
      return this;
    }
  }

  /**
   * A matching icon wins over the style, so size, padding and texts are ignored whenever the
   * symbol is one of the Currency entries.
   */
  public static Drawable createDrawable(Context context, CurrencyStyle style) {
    Drawable ret = findCurrencyDrawable(context, style);
    if (ret != null) {
      return ret;
    } else {
      return createCurrencyView(context, style);
    }
  }

  /**
   * A null symbol matches nothing, since equals(null) is false, so it falls through to the view.
   */
  private static Drawable findCurrencyDrawable(Context context, CurrencyStyle style) {
    for (Currency currency : Currency.values()) {
      if (currency.symbol.equals(style.symbol)) {
        // Context.getDrawable exists only from API 21; older versions go through the Resources
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          return context.getDrawable(currency.iconRes);
        } else {
          return context.getResources().getDrawable(currency.iconRes);
        }
      }
    }
    return null;
  }

  private static CurrencyView createCurrencyView(Context context, CurrencyStyle style) {
    CurrencyView currencyView = new CurrencyView(context);
    currencyView.setTextSize(style.textSize);
    currencyView.setPaddingTop(style.paddingTop);
    currencyView.setPaddingBottom(style.paddingBottom);
    currencyView.setTexts(style.texts);
    currencyView.setSymbol(style.symbol);
    return currencyView;
  }


}
