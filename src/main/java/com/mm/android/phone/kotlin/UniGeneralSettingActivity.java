/*
 * A menu-only settings screen: back finishes, and the two rows open DarkThemeActivity and
 * StartDefaultViewSettingActivity. It has no presenter or data of its own.
 */
package com.mm.android.phone.kotlin;

import android.content.Intent;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

/** Me's general settings: the dark theme and the start default view. */
public class UniGeneralSettingActivity extends BaseMvpActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.uni_general_setting_activity);
    }

    @Override
    protected void initView() {
        findViewById(R.id.general_setting_back).setOnClickListener(v -> finish());
        findViewById(R.id.general_setting_dark_theme).setOnClickListener(
                v -> startActivity(new Intent(this, DarkThemeActivity.class)));
        findViewById(R.id.general_setting_default_view).setOnClickListener(
                v -> startActivity(new Intent(this, StartDefaultViewSettingActivity.class)));
    }

    /**
     * Left empty, so mPresenter stays unset and nothing in this screen may call it.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
    }
}
