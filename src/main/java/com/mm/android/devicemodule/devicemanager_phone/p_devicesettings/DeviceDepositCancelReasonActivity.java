/*
 * Lets the user type a reason for cancelling a device share, shows a live character count, and
 * submits the reason to a CancelSharePresenter. The presenter reads the launching intent in
 * initData. On submit, the trimmed text is escaped with encodeUnicode and passed to handleAction.
 * The presenter answers through startIntent, which hands its intent back to the caller as
 * RESULT_OK and closes the screen.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.IntentContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.CancelSharePresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

public class DeviceDepositCancelReasonActivity<T extends IntentContract.Presenter> extends BaseMvpActivity<T> implements TextWatcher, View.OnClickListener, IntentContract.View2 {

    private TextView reasonCountText;
    private EditText reasonEdit;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_deposit_cancel_reason);
    }

    @Override
    protected void initView() {
        TextView titleText = (TextView) findViewById(AppResources.IdRes.title_center);
        titleText.setText(AppResources.StringRes2.deposit_cancel);

        ImageView back = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        back.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        back.setOnClickListener(this);

        TextView submitBt = (TextView) findViewById(AppResources.IdRes.title_right_text);
        submitBt.setText(AppResources.StringRes2.share_to_company_submit);
        submitBt.setVisibility(View.VISIBLE);
        submitBt.setOnClickListener(this);

        reasonCountText = (TextView) findViewById(AppResources.IdRes.reason_num);
        reasonEdit = (EditText) findViewById(AppResources.IdRes.cancel_reason_edit);
        // The activity is its own TextWatcher, and only afterTextChanged does any work.
        reasonEdit.addTextChangedListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new CancelSharePresenter(this, this);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();
        } else if (id == AppResources.IdRes.title_right_text) {
            // Trimmed before escaping, so surrounding whitespace never reaches the presenter; an
            // empty reason is sent as an empty string.
            String text = encodeUnicode(reasonEdit.getText().toString().trim());
            mPresenter.handleAction(text);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts the UTF-16 chars of the untrimmed text against a fixed 255 label; for example,
        // "abc" shows "3/255".
        String countT = editable.toString().length() + "/255";
        reasonCountText.setText(countT);
    }


    @Override
    public void startIntent(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    //Unicode规范中的转移字符：\\u，
    public  String encodeUnicode(String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            // pad to the four hex digits of a \\u escape
            while (hexB.length() < 4) {
                hexB = "0" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }
}
