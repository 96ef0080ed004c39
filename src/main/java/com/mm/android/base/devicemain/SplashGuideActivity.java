/*
 * Shows the guide screen and closes it only when its button is tapped, which returns control to
 * the caller's result handler. The back key is ignored, so the button is the only way out.
 */
package com.mm.android.base.devicemain;

import android.view.View;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

public class SplashGuideActivity extends BaseMvpActivity implements View.OnClickListener {

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.click_into_btn).setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.splash_guide);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.click_into_btn) {
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        //按返回键无效
    }
}
