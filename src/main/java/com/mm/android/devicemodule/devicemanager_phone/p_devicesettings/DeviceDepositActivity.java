/*
 * Collects a sharing period and a set of permissions for sharing a device with another company,
 * then hands both to a DepositPresenterImpl. The presenter is built in initPresenter and given the
 * launching intent in initData. It answers through showMessage, which appends text to the
 * share-target label, and through showInfo, which closes the screen with a result. Picking a
 * period sends the day count to the presenter's loadInfo, and the title-bar submit button sends
 * the joined permission names to saveInfo. Submit stays disabled until refreshSubmitState sees
 * both a period and at least one permission.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ServiceInfoContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DepositPresenterImpl;
import com.mm.android.mobilecommon.dialog.SingleWheelPickerDialog;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.UIUtils;

import java.util.ArrayList;

public class DeviceDepositActivity<T extends ServiceInfoContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, ServiceInfoContract.View2 {

    private TextView submitButton;
    private TextView shareTargetText;
    private TextView selectedEndTime;

    private ImageView previewCheck;
    private ImageView playbackCheck;
    private ImageView msgReceiveCheck;
    private ImageView deviceOperateCheck;

    /**
     * Chosen sharing period in days, where -1 means none has been picked yet and keeps submit
     * disabled. The picker only ever stores 30, 90, 180 or 360 here.
     */
    private int endDays = -1;


    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_deposit);
    }

    @Override
    protected void initView() {
        TextView titleText = (TextView) findViewById(AppResources.IdRes.title_center);
        titleText.setText(AppResources.StringRes2.share_to_other_company);
        ImageView back = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        back.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        back.setOnClickListener(this);

        submitButton = (TextView) findViewById(AppResources.IdRes.title_right_text);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(AppResources.StringRes2.share_to_company_submit);
        submitButton.setOnClickListener(this);
        // Starts disabled and half-transparent because no period or permission is chosen yet;
        // refreshSubmitState later switches the enabled state and alpha together.
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);

        shareTargetText = (TextView) findViewById(AppResources.IdRes.share_target_company);
        findViewById(AppResources.IdRes.end_time_area).setOnClickListener(this);
        selectedEndTime = (TextView) findViewById(AppResources.IdRes.selected_end_time);

        // Each permission toggle keeps its on/off state in the view's own selected flag, which
        // onClick and refreshSubmitState read directly.
        previewCheck = (ImageView) findViewById(AppResources.IdRes.preview_check);
        playbackCheck = (ImageView) findViewById(AppResources.IdRes.playback_check);
        msgReceiveCheck = (ImageView) findViewById(AppResources.IdRes.msg_receive_check);
        deviceOperateCheck = (ImageView) findViewById(AppResources.IdRes.device_operate_check);
        previewCheck.setOnClickListener(this);
        playbackCheck.setOnClickListener(this);
        msgReceiveCheck.setOnClickListener(this);
        deviceOperateCheck.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new DepositPresenterImpl(this, this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();
        } else if (id == AppResources.IdRes.title_right_text) {
            // Each selected permission is prefixed with a comma so the leading one can be dropped
            // later: with preview and message receipt selected the builder holds
            // ",realtime,alarmMsg" and substring(1) sends "realtime,alarmMsg". With nothing
            // selected the empty string is sent as it is, because substring(1) on it would throw.
            StringBuilder sBuilder = new StringBuilder();
            if (previewCheck.isSelected()) {
                sBuilder.append(",").append("realtime");
            }
            if (playbackCheck.isSelected()) {
                sBuilder.append(",").append("localVideoRecord");
            }
            if (msgReceiveCheck.isSelected()) {
                sBuilder.append(",").append("alarmMsg");
            }
            if (deviceOperateCheck.isSelected()) {
                sBuilder.append(",").append("seniorConfigure");
            }
            if (!TextUtils.isEmpty(sBuilder)) {
                mPresenter.saveInfo(sBuilder.substring(1));
            } else {
                mPresenter.saveInfo(sBuilder.toString());
            }

        } else if (id == AppResources.IdRes.end_time_area) {
            // Labels are built in the same order in which the switch below maps indices to days,
            // so index 0 is 30 days and index 3 is 360. Changing one list means changing the
            // other.
            final ArrayList<String> datas = new ArrayList<>();
            datas.add("30" + getString(AppResources.StringRes2.deposit_day));
            datas.add("90" + getString(AppResources.StringRes2.deposit_day));
            datas.add("180" + getString(AppResources.StringRes2.deposit_day));
            datas.add("360" + getString(AppResources.StringRes2.deposit_day));

            final SingleWheelPickerDialog picker = SingleWheelPickerDialog.newInstance(getResources().getString(AppResources.StringRes2.deposit_period), "", datas, 0);

            picker.setConfirmButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is dismissed before the fast double-click check, so a rejected
                    // rapid second tap still closes the dialog but leaves the period unchanged.
                    picker.dismiss();
                    if (UIUtils.isFastDoubleClick()) {
                        return;
                    }

                    int selectedIndex = picker.getCurrentSelectedIndex();
                    switch (selectedIndex) {
                        case 0:
                            endDays = 30;
                            break;
                        case 1:
                            endDays = 90;
                            break;
                        case 2:
                            endDays = 180;
                            break;
                        case 3:
                            endDays = 360;
                            break;
                        default:
                            break;
                    }
                    LogHelper.d("blue", "select end days = " + endDays, null);
                    selectedEndTime.setText(datas.get(selectedIndex));
                    // The presenter receives the day count as text; for example, index 2 sends
                    // "180".
                    mPresenter.loadInfo(String.valueOf(endDays));

                    // Checked again here because a period may now be set. Submit turns on only if
                    // a permission is already selected as well.
                    refreshSubmitState();
                }
            });
            picker.show(getSupportFragmentManager(), "SingleWheelPickerDialog");


        } else if (id == AppResources.IdRes.preview_check) {
            // Each toggle flips its own selected state and rechecks submit, so clearing the last
            // selected permission disables submit again.
            v.setSelected(!v.isSelected());
            refreshSubmitState();
        } else if (id == AppResources. IdRes.playback_check) {
            v.setSelected(!v.isSelected());
            refreshSubmitState();
        } else if (id == AppResources. IdRes.msg_receive_check) {
            v.setSelected(!v.isSelected());
            refreshSubmitState();
        } else if (id == AppResources. IdRes.device_operate_check) {
            v.setSelected(!v.isSelected());
            refreshSubmitState();
        }
    }

    @Override
    public void showMessage(String roomNo) {
        String text = shareTargetText.getText().toString();
        shareTargetText.setText(text + roomNo);
    }

    /**
     * Submit is enabled and fully opaque only when endDays is not -1 and at least one of the four
     * toggles is selected; otherwise it is disabled at half alpha.
     */
    private void refreshSubmitState() {
        boolean isNoTime = endDays == -1;
        boolean isNoJurisdiction = !(previewCheck.isSelected() || playbackCheck.isSelected() || msgReceiveCheck.isSelected() || deviceOperateCheck.isSelected());
        if (isNoTime || isNoJurisdiction) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        }
    }

    @Override
    public void showInfo(int resultCode, String userId, String companyId, String name) {
        Intent intent = new Intent();
        intent.putExtra("deposit_userId", userId);
        intent.putExtra("deposit_companyId", companyId);
        intent.putExtra("deposit_companyName", name);
        setResult(resultCode, intent);
        finish();
    }
}
