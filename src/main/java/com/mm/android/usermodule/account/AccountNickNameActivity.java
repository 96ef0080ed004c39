/*
 * Edits the user's nickname. The current name arrives as a UniUserInfo under the "USER_INFO"
 * extra, input is restricted as it is typed, and Save checks the text locally before sending it
 * through the user provider. On success, the nickname from the returned user is passed back to the
 * caller under "USER_MODULE_NICK_NAME" with RESULT_OK.
 */
package com.mm.android.usermodule.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.NameLengthFilter;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;

public class AccountNickNameActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ClearPasswordEditText nickNameEdit;

    private TextView saveText;
    private String nickName;

    private UniUserInfo userInfo;

    private SimpleTextChangedListener textWatcher = new SimpleTextChangedListener() {
        @Override
        public void afterTextChanged(Editable edit) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_module_account_modify_nickname);
        // 键盘弹出时显示toolbar,否则键盘托起时显示标题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loadUserInfo();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a progress dialog left open by a pending request from outliving
        // the window.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void loadUserInfo() {
        // The caller must start this activity with extras; getExtras() returns null for an intent
        // without any, and this line would then throw.
        userInfo = (UniUserInfo) getIntent().getExtras().getSerializable("USER_INFO");
    }

    private void initViews() {
        initTitleBar();
        nickNameEdit = (ClearPasswordEditText) findViewById(R.id.acc_modify_nickname_confirm);
        showSoftInputFromWindow(nickNameEdit);
        nickNameEdit.setFilters(new InputFilter[]{new WordInputFilter("[^a-zA-Z0-9\\-\\u4e00-\\u9fa5\\_\\@]"), new NameLengthFilter(32)});
        nickNameEdit.addTextChangedListener(textWatcher);

        // Without a stored nickname the field stays empty. Otherwise the text is prefilled and the
        // cursor moved to its end.
        String nickName = userInfo.getNickName() == null ? null : userInfo.getNickName().toString();
        if (nickName == null) {
            return;
        }
        nickNameEdit.setText(nickName);
        if (userInfo.getNickName() != null) {
            nickNameEdit.setSelection(nickNameEdit.getText().toString().length());
        }

    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_center)).setText(R.string.user_account_info_username);
        ((ImageView) findViewById(R.id.title_left_image)).setOnClickListener(this);
        saveText = (TextView) findViewById(R.id.title_right_text);
        saveText.setOnClickListener(this);
        saveText.setText(R.string.common_save);
        saveText.setVisibility(View.VISIBLE);
    }

    private boolean validateNickName() {
        nickName = nickNameEdit.getText().toString();
        // Empty input fails with a toast before any filtering. The name is accepted only if
        // StringHelper.strDeviceNameFilter returns it unchanged, and any difference fails with the
        // update-failed toast.
        if (TextUtils.isEmpty(nickName)) {
            toast(R.string.dev_msg_username_null);
            return false;
        }
        String filterFailIndex = StringHelper.strDeviceNameFilter(nickName);
        if (nickName.equals(filterFailIndex)) {
            return true;
        } else {
            toast(R.string.user_account_info_update_failed);
            return false;
        }
    }

    private void submitNickName() {
        showProgressDialog(R.layout.common_progressdialog_layout);
        ProviderRouter.getUserProvider().modifyNickName(nickName, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // A response that arrives after the activity is gone is dropped before it touches
                // the dialog or the result. The returned nickname comes from the UniUserInfo in
                // msg.obj, not from the edit text.
                if (isActivityDestory()) {
                    return;
                }
                dismissProgressDialog();
                if (msg.what == 1) {
                    toast(R.string.user_account_info_update_success);
                    UniUserInfo user = (UniUserInfo) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("USER_MODULE_NICK_NAME", user.getNickName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    BusinessException error = (BusinessException) msg.obj;
                    String errorTip = UniBusinessErrorTip.getErrorTip(error, AccountNickNameActivity.this);
                    toast(errorTip);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Save validates first, so an empty or rejected name never reaches the provider.
        if (viewId == R.id.title_left_image) {
            finish();
        } else if (viewId == R.id.title_right_text) {
            if (!validateNickName()) {
                return;
            }
            submitNickName();
        }
    }

}
