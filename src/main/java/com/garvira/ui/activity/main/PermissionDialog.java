/*
 * Built through showDialog, which stores the source in the arguments and the listener in a plain
 * field before showing. onCreateDialog then picks the page name from the source and formats it
 * into the message, and each button reports its choice.
 */
package com.garvira.ui.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.garvira.R;

/**
 * Tells why the page the user opens (source 1 clean, 2 WeChat clean, 3 app manager) needs the
 * storage permission, before it is asked for; the listener learns whether the user agreed.
 */
public class PermissionDialog extends DialogFragment {

    public interface OnChoiceListener {
        void onChoice(boolean agreed);
    }

    private static final String ARG_SOURCE = "source";
    /**
     * Not saved with the fragment, so after recreation it is null and choose does nothing.
     */
    private OnChoiceListener listener;

    public static PermissionDialog showDialog(FragmentManager manager, int source, OnChoiceListener listener) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_SOURCE, source);
        dialog.setArguments(args);
        dialog.listener = listener;
        dialog.show(manager, "PermissionDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int source = getArguments() == null ? 1 : getArguments().getInt(ARG_SOURCE, 1);
        // Only 2 and 3 pick their own pages; any other value, including the default 1, names the
        // clean page.
        int page = source == 2 ? R.string.permission_page_wechat : source == 3 ? R.string.permission_page_apps : R.string.permission_page_clean;
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permission_title)
                .setMessage(getString(R.string.permission_message, getString(page)))
                .setPositiveButton(R.string.permission_allow, (d, which) -> choose(true))
                .setNegativeButton(R.string.permission_later, (d, which) -> choose(false))
                .create();
    }

    /**
     * Reached only from the two buttons, so dismissing the dialog without pressing one calls
     * neither and the listener hears nothing.
     */
    private void choose(boolean agreed) {
        if (listener != null) {
            listener.onChoice(agreed);
        }
    }
}
