/*
 * Callbacks from the cleaning controller to its screen; CleanMainFragment implements them and
 * hands itself to CleanConfig.
 */
package com.ralrobex.function.clean.activity;

public interface CleanMainCallback {

	void onProgressUpdate(float progress);

	void onCountdownTick(int second);

	void onCleanCancel();

	void openAccessibilitySettings();

	void onPageHidden2();

	void onCleanExit();

}
