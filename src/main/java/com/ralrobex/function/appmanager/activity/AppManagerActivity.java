/*
 * onCreate builds the page once: the shared simple page plus a ListView added into its content
 * area, with a click handler. Each onResume loads the apps again off the main thread and swaps in
 * a new adapter, so an app removed through the system dialog drops out once the user returns. Rows
 * reuse the clean screen's row layout with its check box hidden.
 */
package com.ralrobex.function.appmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.os.ZAsyncTask;
import com.ralrobex.util.file.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app manager screen: the user-installed apps with their icon, label and package file size,
 * read again each time the screen comes back; tapping one asks Android to uninstall it.
 */
public class AppManagerActivity extends Activity {

    private ListView listView;

    public static Intent createIntent(Activity activity, int from) {
        return new Intent(activity, AppManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitle.showSimplePage(this, R.string.main_apps);
        listView = new ListView(this);
        ((ViewGroup) findViewById(R.id.simple_page_content)).addView(listView);
        // getItemAtPosition returns the adapter's ApplicationInfo; ACTION_DELETE with a package:
        // uri opens the system uninstall dialog, which the user may cancel.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_DELETE,
                Uri.parse("package:" + ((ApplicationInfo) parent.getItemAtPosition(position)).packageName))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Packages are read in doInBackground, and the list is only touched in onPostExecute.
        new ZAsyncTask<Void, Void, List<ApplicationInfo>>() {
            @Override
            protected List<ApplicationInfo> doInBackground(Void... params) {
                List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
                for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
                    // Keeps apps without FLAG_SYSTEM; an updated system app still carries that
                    // flag, so it is left out too.
                    if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        apps.add(app);
                    }
                }
                return apps;
            }

            @Override
            protected void onPostExecute(List<ApplicationInfo> apps) {
                listView.setAdapter(new AppAdapter(apps));
            }
        }.execute();
    }

    private class AppAdapter extends ArrayAdapter<ApplicationInfo> {
        AppAdapter(List<ApplicationInfo> apps) {
            super(AppManagerActivity.this, 0, apps);
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Rows are recycled: inflating and hiding the check box happen only for a new row,
            // while icon, label and size are set on every call.
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.item_clean_row, parent, false);
                row.findViewById(R.id.clean_row_check).setVisibility(View.GONE);
            }
            ApplicationInfo app = getItem(position);
            ((ImageView) row.findViewById(R.id.clean_row_icon)).setImageDrawable(app.loadIcon(getPackageManager()));
            ((TextView) row.findViewById(R.id.clean_row_title)).setText(app.loadLabel(getPackageManager()));
            ((TextView) row.findViewById(R.id.clean_row_size)).setText(FileSizeFormatter.format(new File(app.sourceDir).length()).getText());
            return row;
        }
    }
}
