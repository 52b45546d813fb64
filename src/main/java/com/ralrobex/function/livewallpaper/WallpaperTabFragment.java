package com.ralrobex.function.livewallpaper;

import android.support.v4.app.Fragment;

/**
 * The wallpapers of one category. Minimal: the live-wallpaper issue fills it.
 */
public class WallpaperTabFragment extends Fragment {
}
