/*
 * Form for adding or editing one phone entry, with a number field and four toggle images.
 * PhoneEditPresenter reads the intent and fills the form through showMessage, setAbilities and
 * setSelectAll. Save checks the number, turns the toggles into two lists of event names and passes
 * both to saveSelection. onSuccess returns RESULT_OK with addSuccess true, the exact condition
 * ArcPhoneManageActivity checks before it reloads its list.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources.DrawableRes;
import com.mm.android.devicemodule.AppResources.IdRes;
import com.mm.android.devicemodule.AppResources.Layout;
import com.mm.android.devicemodule.AppResources.StringRes2;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ChannelSelectContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.PhoneEditPresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

import java.util.ArrayList;
import java.util.List;

public class ArcPhoneManageAddActivity<T extends ChannelSelectContract.Presenter> extends BaseMvpActivity<T>
        implements View.OnClickListener, ChannelSelectContract.View2 {
    private ClearPasswordEditText phoneNameEdit;
    private ImageView alarmCheck;
    private ImageView errorCheck;
    private ImageView operateCheck;
    private ImageView phoneAlarmCheck;

    @Override
    protected void initLayout() {
        setContentView(Layout.activity_arc_phone_manage_add);
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(IdRes.title_center);
        title.setText(StringRes2.time_defence_add);

        ImageView ivTitleBack = (ImageView) findViewById(IdRes.title_left_image);
        ivTitleBack.setBackgroundResource(DrawableRes.title_btn_back);
        ivTitleBack.setOnClickListener(this);

        TextView tvTitleRight = (TextView) findViewById(IdRes.title_right_text);
        tvTitleRight.setText(StringRes2.common_save);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);


        phoneNameEdit = (ClearPasswordEditText) findViewById(IdRes.phone_name);
        // Input passes through WordInputFilter with the pattern [^0-9] and then a 15-character
        // length cap. Android applies the filters in array order.
        InputFilter[] filters = new InputFilter[]{new WordInputFilter("[^0-9]"),
                new InputFilter.LengthFilter(15)
        };
        phoneNameEdit.setFilters(filters);

        alarmCheck = (ImageView) findViewById(IdRes.phone_manage_alarm_check);
        alarmCheck.setOnClickListener(this);
        errorCheck = (ImageView) findViewById(IdRes.phone_manage_error_check);
        errorCheck.setOnClickListener(this);
        operateCheck = (ImageView) findViewById(IdRes.phone_manage_operate_check);
        operateCheck.setOnClickListener(this);
        phoneAlarmCheck = (ImageView) findViewById(IdRes.phone_manage_phone_alarm_check);
        phoneAlarmCheck.setOnClickListener(this);

        // Gives the number field focus as soon as the screen opens.
        phoneNameEdit.setFocusable(true);
        phoneNameEdit.setFocusableInTouchMode(true);
        phoneNameEdit.requestFocus();
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new PhoneEditPresenter<ChannelSelectContract.View2>(this, this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.title_left_image) {
            finish();

        } else if (id == IdRes.title_right_text) {
            // An empty or whitespace-only number is rejected with a toast. The value sent to
            // saveSelection is trimmed as well.
            if (TextUtils.isEmpty(phoneNameEdit.getText().toString().trim())) {
                showToastInfo(StringRes2.device_soft_ap_step8_device_name_null, 0);
                return;
            }
            // Each selected toggle adds its category name. With the alarm and operate toggles on,
            // abilitys becomes AlarmEvents, OperationEvents. When nothing is selected the list is
            // empty but is still sent.
            List<String> abilitys = new ArrayList<>();
            if(alarmCheck.isSelected()){
                abilitys.add("AlarmEvents");
            }
            if(errorCheck.isSelected()){
                abilitys.add("SystemEvents");
            }
            if(operateCheck.isSelected()){
                abilitys.add("OperationEvents");
            }
            // The events list depends only on the phone alarm toggle: it holds AlarmEvents when
            // that toggle is on and is empty otherwise.
            List<String> events = new ArrayList<>();
            if(phoneAlarmCheck.isSelected()){
                events.add("AlarmEvents");
            }
            mPresenter.saveSelection(phoneNameEdit.getText().toString().trim(), abilitys, events);
        } else if(id == IdRes.phone_manage_alarm_check){
            // The toggles keep their state only in the view's selected flag, which is what save
            // reads. The same flag is what setAbilities and setSelectAll write.
            v.setSelected(!v.isSelected());

        } else if(id == IdRes.phone_manage_error_check){
            v.setSelected(!v.isSelected());

        } else if(id == IdRes.phone_manage_operate_check){
            v.setSelected(!v.isSelected());

        } else if(id == IdRes.phone_manage_phone_alarm_check){
            v.setSelected(!v.isSelected());
        }
    }

    @Override
    public void showMessage(String message) {
        // The presenter's message is placed in the number field.
        phoneNameEdit.setText(message);
    }

    @Override
    public void setAbilities(boolean alarm, boolean error, boolean operate) {
        alarmCheck.setSelected(alarm);
        errorCheck.setSelected(error);
        operateCheck.setSelected(operate);
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        // setSelectAll drives only the phone alarm toggle, which is the sole source of the events
        // list.
        phoneAlarmCheck.setSelected(selectAll);
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        intent.putExtra("addSuccess", true);
        // The result must be set before finish so that the list screen receives addSuccess in
        // onActivityResult.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
