package com.ralrobex.function.clean.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.function.clean.CleanDataHelper;
import com.ralrobex.function.clean.bean.CleanGroupBean;
import com.ralrobex.function.clean.bean.CleanGroupType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanMainFlowTest {

    @Test
    public void scanListsTheStorageJunkAndTheCleanDeletesItThenShowsTheFreedSize() throws IOException {
        File sd = Environment.getExternalStorageDirectory();
        File cache = write(new File(sd, "Android/data/com.garvira/cache/img.dat"), 2048);
        File residue = write(new File(sd, "Android/data/com.removed.app/files/a.dat"), 1024);
        File apk = write(new File(sd, "Download/game.apk"), 4096);

        CleanMainActivity main = Robolectric.buildActivity(CleanMainActivity.class,
                CleanMainActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        TextView scanning = main.findViewById(R.id.tv_scanning);
        CleanTestUtil.waitUntil(() -> "扫描完成".equals(scanning.getText().toString()));

        List<CleanGroupBean> groups = CleanMainFragment.getCleanResults();
        assertEquals(2048, groups.get(CleanGroupType.APP_CACHE.ordinal()).getSize());
        assertEquals(1024, groups.get(CleanGroupType.RESIDUE.ordinal()).getSize());
        assertEquals(4096, groups.get(CleanGroupType.APK.ordinal()).getSize());
        assertEquals("2.0KB", ((TextView) main.findViewById(R.id.tv_cache_file_size)).getText().toString());

        main.findViewById(R.id.clean_main_clean_btn).performClick();
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(7168, done.getIntExtra("done_activity_intent_delete_size", 0));

        CleanDoneActivity donePage = Robolectric.buildActivity(CleanDoneActivity.class, done).setup().get();
        CleanTestUtil.waitUntil(() -> main.isFinishing());
        assertFalse(cache.exists() || residue.getParentFile().getParentFile().exists() || apk.exists());
        assertEquals(7168, CleanDataHelper.getInstance(main).getCleanSize());
        assertEquals("7.0KB", ((TextView) donePage.findViewById(R.id.boost_done_title)).getText().toString());

        CleanTestUtil.waitUntil(() -> shadowOf(donePage).peekNextStartedActivity() != null);
        Intent list = shadowOf(donePage).getNextStartedActivity();
        assertEquals(CleanDoneListActivity.class.getName(), list.getComponent().getClassName());
        CleanDoneListActivity listPage = Robolectric.buildActivity(CleanDoneListActivity.class, list).setup().get();
        assertEquals("7.0KB", ((TextView) listPage.findViewById(R.id.tv_clean_num)).getText().toString());
        assertTrue(cache.getParentFile().exists());
    }

    private static File write(File file, int size) throws IOException {
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
