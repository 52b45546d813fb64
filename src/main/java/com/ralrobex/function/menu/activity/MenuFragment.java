/*
 * Builds the mine tab's page by inflating its layout and appending the debug tools row and then
 * the settings row to the menu_items container, in that order. Each row gets this fragment as its
 * HomeScreen, and Fragment's own getActivity() satisfies that interface.
 */
package com.ralrobex.function.menu.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvira.R;
import com.ralrobex.home.HomeScreen;
import com.ralrobex.home.view.drawer.DebugToolsItem;
import com.ralrobex.home.view.drawer.SettingsItem;

/**
 * The mine tab: the menu's rows.
 */
public class MenuFragment extends Fragment implements HomeScreen {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // False because the fragment manager attaches the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        LinearLayout items = view.findViewById(R.id.menu_items);
        items.addView(new DebugToolsItem(this).getContentView());
        items.addView(new SettingsItem(this).getContentView());
        return view;
    }
}
