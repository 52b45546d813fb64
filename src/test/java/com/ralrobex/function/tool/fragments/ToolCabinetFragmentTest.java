/*
 * Checks each tile in the tool tab of SecureMainActivity. opened taps a tile through TestUtil.tap
 * and returns the class name of the activity it started. Tiles that only show a toast are clicked
 * directly and checked through ShadowToast. Storage permission is granted first, so the tiles act
 * as they do with access.
 */
package com.ralrobex.function.tool.fragments;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.BottomNavigationView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.ui.activity.main.SecureMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolCabinetFragmentTest {

    private static String opened(Activity main, int tile) {
        return TestUtil.tap(main, main.findViewById(tile)).getComponent().getClassName();
    }

    /** The tool tab of the main screen; storage is granted and WeChat is not installed. */
    @Test
    public void eachTileDoesWhatItsClickSays() {
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_tool);

        assertEquals("com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity", opened(main, R.id.ll_tool_speed));
        main.findViewById(R.id.ll_tool_phone).performClick();
        // The phone tile starts nothing; its result is the exact text of the latest toast.
        assertEquals("已为您开启通话助手，正在保护您的通话安全", ShadowToast.getTextOfLatestToast());
        assertEquals("com.ralrobex.function.appmanager.activity.AppManagerActivity", opened(main, R.id.ll_tool_app));
        assertEquals("com.ralrobex.function.clean.activity.CleanMainActivity", opened(main, R.id.cl_deep_clean));
        main.findViewById(R.id.cl_red_paper).performClick();
        // With the messaging app absent, the cl_red_paper tile shows the not-installed string
        // instead of opening anything.
        assertEquals(main.getString(R.string.wechat_not_exit), ShadowToast.getTextOfLatestToast());
    }
}
