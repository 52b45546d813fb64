package com.garvira.ui.activity.main.bottom;

/**
 * The second layout's bottom panel. Minimal: the home page only holds a field of this type.
 */
public class BottomPanelV2VC {
}
