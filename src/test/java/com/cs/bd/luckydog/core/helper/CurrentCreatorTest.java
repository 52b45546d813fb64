/*
 * Checks how CurrentCreator.createDrawable turns a CurrencyStyle into a Drawable. The peso sign
 * maps to a bundled image resource, while the dollar sign is painted as text. The test uses
 * Robolectric's shadows to read back which resource a drawable was loaded from and which strings a
 * canvas received, in order.
 */
package com.cs.bd.luckydog.core.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.helper.CurrentCreator.CurrencyStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurrentCreatorTest {

    @Test
    public void knownSymbolGetsItsIconOthersAreDrawnAsText() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable peso = CurrentCreator.createDrawable(context, new CurrencyStyle("₱").setTextSize(40));
        // The shadow keeps the resource id the drawable was loaded from, so the image choice is
        // checked without comparing pixels.
        assertEquals(R.drawable.cash_peso_small, shadowOf(peso).getCreatedFromResId());

        Drawable dollar = CurrentCreator.createDrawable(context,
                new CurrencyStyle("$").setTextSize(40).setPaddingTop(4).setTexts("1.25"));
        // A drawable paints inside its bounds, which start empty, so they are set to its own
        // intrinsic size before drawing.
        dollar.setBounds(0, 0, dollar.getIntrinsicWidth(), dollar.getIntrinsicHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        dollar.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Exactly two text events are expected, the symbol first and then the setTexts amount, so
        // nothing else is drawn as text.
        assertEquals(2, drawn.getTextHistoryCount());
        assertEquals("$", drawn.getDrawnTextEvent(0).text);
        assertEquals("1.25", drawn.getDrawnTextEvent(1).text);
    }
}
