/*
 * Follows the setup hooks of the base MVP activity: it sets the layout and views, makes a
 * DeviceSharePresenter with this activity as its view, and hands the intent to it. Submit sends
 * the trimmed account text to the presenter. The presenter later calls showResult, which packs the
 * account and user id into the result intent and closes the screen.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceParamContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceSharePresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

/**
 * Shares a cloud device with another account, entered by phone number or e-mail. On success the
 * screen returns 20000 with the account and its user id.
 */
public class DeviceAddShareActivity<T extends DeviceParamContract.Presenter> extends BaseMvpActivity<T>
        implements View.OnClickListener, DeviceParamContract.View2 {

    private EditText accountEdit;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_add_share);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_add_share);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        accountEdit = findViewById(AppResources.IdRes.add_share_account);
        findViewById(AppResources.IdRes.add_share_submit).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: T is whatever presenter type the class is declared with, but the object
        // created is always a DeviceSharePresenter.
        mPresenter = (T) new DeviceSharePresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // Uses mPresenter, so it has to run after initPresenter has set it.
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (v.getId() == AppResources.IdRes.add_share_submit) {
            // An empty account is passed on as it is; this screen does no check of its own.
            mPresenter.submitParam(accountEdit.getText().toString().trim(), this);
        }
    }

    @Override
    public void showResult(int resultCode, String account, String userId) {
        Intent intent = new Intent();
        intent.putExtra("gx_new_account", account);
        intent.putExtra("gx_new_userid", userId);
        setResult(resultCode, intent);
        finish();
    }
}
