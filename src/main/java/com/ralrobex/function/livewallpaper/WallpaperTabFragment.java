/*
 * Lists one category's wallpapers by name in a plain ListView built in code, with no layout file.
 * The category comes from the "childModules" argument as a serialized ChildModulesBean.
 */
package com.ralrobex.function.livewallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrobex.function.livewallpaper.net.ChildModulesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of one category. Picking one sets it as the live wallpaper through the system's
 * chooser (WallpaperSettingsActivity).
 */
public class WallpaperTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a ChildModulesBean under "childModules", or this throws when the
        // view is created.
        final List<ChildModulesBean.Content> contents =
                ((ChildModulesBean) getArguments().getSerializable("childModules")).getContents();
        List<String> names = new ArrayList<>();
        for (ChildModulesBean.Content content : contents) {
            names.add(content.getName());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // The list position indexes contents directly because names was built from it in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> choose(contents.get(position).getUrl()));
        return list;
    }

    private void choose(String url) {
        WallpaperSettingsActivity.start(getActivity(), 2, url);
    }
}
