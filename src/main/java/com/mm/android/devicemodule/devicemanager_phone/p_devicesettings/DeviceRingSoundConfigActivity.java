/*
 * Shows the doorbell's ring tones in a list and sends the checked one to a RingSoundPresenterImpl.
 * initData gives the launching intent to the presenter, builds the adapter around that same
 * presenter, then calls loadRings. The presenter answers through showRings, which fills and
 * attaches the adapter, or through showEmpty, which closes the screen. Saving goes through a
 * confirmation dialog that calls selectRing for each checked entry. Leaving by the back arrow or
 * the back key shows the same dialog, where cancel also closes the screen.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RingsInfoContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.RingSoundPresenterImpl;
import com.mm.android.devicemodule.devicemanager_phone.adapter.RingsSelectAdapter;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.List;

/**
 * Description: 门铃铃声选择界面
 */
public class DeviceRingSoundConfigActivity<T extends RingsInfoContract.Presenter> extends BaseMvpActivity<T> implements
        RingsInfoContract.View2, View.OnClickListener {
    /**
     * Gets its adapter only in showRings, so the list stays empty until the presenter returns
     * rings.
     */
    private ListView          ringList;
    private RingsSelectAdapter ringAdapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_function_ring_config);
    }

    @Override
    protected void initView() {
        ImageView leftBack = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        leftBack.setBackgroundResource(AppResources.DrawableRes.title_back_btn_s);
        leftBack.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(AppResources.IdRes.title_center);
        titleText.setText(AppResources.StringRes2.device_function_ring_sound_config);

        TextView saveBtn = (TextView) findViewById(AppResources.IdRes.title_right_text);
        saveBtn.setText(AppResources.StringRes2.common_save);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(this);
        ringList = (ListView) findViewById(AppResources.IdRes.device_function_ring_config_list);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new RingSoundPresenterImpl(this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
        // The adapter is created before loadRings so that it exists when showRings arrives; the
        // cast to RingSoundPresenterImpl matches the object built in initPresenter.
        ringAdapter = new RingsSelectAdapter(this, AppResources.Layout.device_module_device_function_ring_config_item, (RingSoundPresenterImpl) mPresenter);
        mPresenter.loadRings();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            showExitConfirmDialog();
        } else if (id == AppResources.IdRes.title_right_image || id == AppResources.IdRes.title_right_text) {
            // Confirming here saves but does not leave the screen, and cancel only closes the
            // dialog, unlike showExitConfirmDialog.
            new CommonAlertDialog.Builder(this)
                    .setMessage(AppResources.StringRes2.device_function_ring_sound_config_tips)
                    .setPositiveButton(AppResources.StringRes2.device_force_change_pwd_save, new CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            // Each checked entry triggers its own selectRing call with its index;
                            // if none is checked, nothing is sent.
                            List<RingsInfo> ringsInfos = ringAdapter.getData();
                            for (RingsInfo ringsInfo : ringsInfos) {
                                if (ringsInfo.isChecked()) {
                                    mPresenter.selectRing(ringsInfo.getIndex());
                                }
                            }
                        }
                    })
                    .setNegativeButton(AppResources.StringRes2.common_cancel, new CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showRings(List<RingsInfo> ringsInfos) {
        // The adapter is attached again on each call, replacing whatever list was shown before.
        ringAdapter.setData(ringsInfos);
        ringList.setAdapter(ringAdapter);
    }

    /**
     * Back shows the confirm dialog and consumes the event, so the default back handling does
     * not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reached from both the back arrow and the back key. Save sends the checked rings the same way
     * the save button does, while cancel discards the choice and closes the activity.
     */
    public void showExitConfirmDialog() {
        new CommonAlertDialog.Builder(this)
                .setMessage(AppResources.StringRes2.device_function_ring_sound_config_tips)
                .setPositiveButton(AppResources.StringRes2.device_force_change_pwd_save, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        List<RingsInfo> ringsInfos = ringAdapter.getData();
                        for (RingsInfo ringsInfo : ringsInfos) {
                            if (ringsInfo.isChecked()) {
                                mPresenter.selectRing(ringsInfo.getIndex());
                            }
                        }
                    }
                })
                .setNegativeButton(AppResources.StringRes2.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showEmpty() {
        // With no rings to choose from, the screen closes at once.
        finish();
    }
}
