/*
 * Binds one checkbox to the user-experience flag kept by the local data provider. It shows the
 * stored value on start and writes every change straight back, so there is no save step.
 */
package com.mm.android.phone.kotlin;

import android.widget.CheckBox;

import com.mm.android.bridge.AppConfigBridge;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.sdk.ProviderRouter;

/** The user experience program of About: whether the app collects its usage events. */
public class UniUserExperienceActivity extends BaseMvpActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.uni_user_experience_activity);
    }

    @Override
    protected void initView() {
        // The provider is cast to AppConfigBridge; a provider of another type would throw
        // ClassCastException here.
        final AppConfigBridge settings = (AppConfigBridge) ProviderRouter.getDMSSLocalDataProvider();
        CheckBox join = findViewById(R.id.user_experience_join);
        // The value is set before the listener is attached, so loading it does not trigger a
        // write.
        join.setChecked(settings.isUserExperienceEnabled());
        join.setOnCheckedChangeListener((button, checked) -> settings.setUserExperienceEnabled(checked));
        findViewById(R.id.user_experience_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
    }
}
