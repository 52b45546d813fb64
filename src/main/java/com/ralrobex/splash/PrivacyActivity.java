/*
 * Privacy consent screen that binds its views after the base layout is set. It arms a 3-second
 * auto-confirm on resume and on each checkbox click. When that fires, handleMsg confirms only if
 * the box is checked, by clicking the confirm button, which leads through onViewClicked to
 * acceptPrivacy. Accepting records consent, posts PrivacyAgreedEvent and finishes.
 */
package com.ralrobex.splash;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.eventbus.event.PrivacyAgreedEvent;
import com.ralrobex.privacy.PrivacyConsent;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.UsageStatistic;

//隐私弹窗
public class PrivacyActivity extends BaseSplashActivity implements  SplashHandler.MessageCallback{

    RelativeLayout rvPage;
    TextView tvUserAgreement;
    TextView tvPrivacyAgreement;
    TextView tvBtn;
    AppCompatCheckBox mCheckBox;
    private SplashHandler privacyHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets the layout; until this line every bound view
        // field is null.
        ButterKnife.bind(this);
        UsageStatistic.reportPrivacyPageShow();

        privacyHandler = new SplashHandler(this);
        //默认不选中，需要手动勾选
        mCheckBox.setChecked(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("PrivacyActivity", "onResume: ");
        // Removing first keeps at most one pending auto-confirm, so repeated resumes or clicks
        // restart the 3 s wait instead of stacking.
        privacyHandler.removeMessages(1);
        privacyHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelled while paused, so consent is not given automatically while an agreement page
        // opened from here is in front.
        privacyHandler.removeMessages(1);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                openUserAgreement();
                break;
            case R.id.tv_privacy_agreement:
                openPrivacyAgreement();
                break;
            case R.id.tv_btn_confirm:
                //点击确定按钮就是默认：已阅读并同意勾选框
                acceptPrivacy();
                break;
            case R.id.check_btn:
                privacyHandler.removeMessages(1);
                privacyHandler.sendEmptyMessageDelayed(1, 3000L);
                break;
            default:
                break;
        }
    }

    private void acceptPrivacy() {

        //同意隐私政策
        UsageStatistic.reportFirstStartupAction("1");
        PrivacyConsent.setAgreed(true);
        PrivacyConsent.recordAgreement();
        SecureApplication.getGlobalEventBus().post(new PrivacyAgreedEvent());
        // Finishing returns to the activity that started this screen; no result code is set.
        finish();
    }


    private void openPrivacyAgreement() {
        UsageStatistic.reportFirstStartupAction("3");
        InnerWebActivity.start(PrivacyActivity.this, 6);
    }

    private void openUserAgreement() {
        UsageStatistic.reportFirstStartupAction("2");
        InnerWebActivity.start(PrivacyActivity.this, 5);
    }

    @Override
    public void handleMsg(Message msg) {
        if(mCheckBox.isChecked()){
            // Goes through the bound click listener, so the same path as a real tap runs and ends
            // in acceptPrivacy.
            tvBtn.performClick();
        } else {
            Log.d("PrivacyActivity","handleMsg: 没有勾选");
        }
    }
}
