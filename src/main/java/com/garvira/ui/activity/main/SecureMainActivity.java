package com.garvira.ui.activity.main;

/**
 * The app's main screen: the bottom-tab main activity, started by the splash and by every page
 * that returns home.
 */
public class SecureMainActivity extends TabMainActivity {
}
