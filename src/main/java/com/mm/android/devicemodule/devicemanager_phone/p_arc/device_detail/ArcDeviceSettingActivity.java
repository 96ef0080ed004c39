/*
 * Settings screen for a single device. It wires four toggles to an ArcDefencePresenter: all
 * defence, sound, vibrate (the protect link warning row) and notify (the system integrity check
 * row). Other rows open the time defence, phone management, test mode and heart keep screens, each
 * with the device serial. A toggle tap only asks the presenter for the flipped state. In this
 * class the right icons change only when the presenter answers through the show callbacks. The
 * heart keep screen opens only when the local AlarmPartDao holds gateway parts for this device.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources.ColorRes;
import com.mm.android.devicemodule.AppResources.DrawableRes;
import com.mm.android.devicemodule.AppResources.IdRes;
import com.mm.android.devicemodule.AppResources.Layout;
import com.mm.android.devicemodule.AppResources.StringRes2;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.MotionSettingContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcDefencePresenter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView;

import java.util.List;

public class ArcDeviceSettingActivity<T extends MotionSettingContract.Presenter> extends BaseMvpActivity<T>
        implements View.OnClickListener, MotionSettingContract.View2 {
    /**
     * Rows and tip views kept as fields because the show callbacks update them after the presenter
     * answers.
     */
    private DHBasicTextView allDefenceArea;
    private TextView allDefenceAreaTips;
    private DHBasicTextView soundSetArea;
    private DHBasicTextView protectLinkWarningArea;
    private DHBasicTextView systemIntegrityCheckArea;
    private TextView systemIntegrityCheckTip;

    @Override
    protected void initLayout() {
        setContentView(Layout.activity_arc_device_setting);
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(IdRes.title_center);
        title.setText(StringRes2.gate_set);

        ImageView ivTitleBack = (ImageView) findViewById(IdRes.title_left_image);
        ivTitleBack.setBackgroundResource(DrawableRes.title_btn_back);
        ivTitleBack.setOnClickListener(this);

        allDefenceArea = (DHBasicTextView) findViewById(IdRes.all_defence_area);
        allDefenceArea.setRightIconClickListener(new DHBasicTextView.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                // Sends the opposite of the icon's current selected state; the icon only changes
                // when the presenter calls back through showAllDefenceEnabled.
                mPresenter.setAllDefenceEnabled(!v.isSelected());
            }
        });
        allDefenceAreaTips = (TextView) findViewById(IdRes.all_defence_area_tips);
        DHBasicTextView timeDefenceArea = (DHBasicTextView) findViewById(IdRes.time_defence_area);
        timeDefenceArea.setOnClickListener(this);
        soundSetArea = (DHBasicTextView) findViewById(IdRes.sound_set_area);
        soundSetArea.setRightIconClickListener(new DHBasicTextView.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                // Works like the all defence toggle: it requests the opposite of the clicked
                // view's selected state and leaves the icon for showSoundEnabled to set.
                mPresenter.setSoundEnabled(!v.isSelected());
            }
        });

        View phoneManageArea = findViewById(IdRes.phone_manage_area);
        phoneManageArea.setOnClickListener(this);

        View testModeArea = findViewById(IdRes.test_mode_area);
        testModeArea.setOnClickListener(this);

        View heartKeepArea = findViewById(IdRes.heart_keep_area);
        heartKeepArea.setOnClickListener(this);

        protectLinkWarningArea = (DHBasicTextView) findViewById(IdRes.protect_link_warning_area);
        protectLinkWarningArea.setRightIconClickListener(new DHBasicTextView.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                // Reads the current state from the row's right icon view, the same view that
                // showVibrateEnabled updates, and requests the opposite.
                mPresenter.setVibrateEnabled(!protectLinkWarningArea.getRightIvView().isSelected());
            }
        });
        systemIntegrityCheckArea = (DHBasicTextView) findViewById(IdRes.system_integrity_check_area);
        systemIntegrityCheckArea.setRightIconClickListener(new DHBasicTextView.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                // Same pattern as the vibrate row, using the icon that showNotifyEnabled updates.
                mPresenter.setNotifyEnabled(!systemIntegrityCheckArea.getRightIvView().isSelected());
            }
        });
        systemIntegrityCheckTip = (TextView) findViewById(IdRes.system_integrity_check_tip);
    }

    @Override
    protected void initPresenter() {
        // Passes this activity as both context and view. The cast to T is unchecked and holds as
        // long as ArcDefencePresenter meets the bound T extends MotionSettingContract.Presenter.
        mPresenter = (T) new ArcDefencePresenter<MotionSettingContract.View2>(this, this);
    }

    @Override
    protected void initData() {
        // Intent data must be dispatched first, since the following calls and getDeviceSn depend
        // on the device it carries.
        mPresenter.dispatchIntentData(getIntent());
        // Each load reports back through showSoundEnabled, showVibrateEnabled and
        // showNotifyEnabled in turn.
        mPresenter.loadSoundEnabled();
        mPresenter.loadVibrateEnabled();
        mPresenter.loadNotifyEnabled();
    }

    /**
     * Dispatches by view id. Every navigation branch puts mPresenter.getDeviceSn() under the extra
     * key deviceSN.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.title_left_image) {
            finish();

        } else if (id == IdRes.time_defence_area) {
            Intent intent = new Intent();
            intent.setClass(this, ArcTimeDefenceActivity.class);
            intent.putExtra("deviceSN", mPresenter.getDeviceSn());
            goToActivity(intent);

        } else if (id == IdRes.phone_manage_area) {
            Intent intent = new Intent();
            intent.setClass(this, ArcPhoneManageActivity.class);
            intent.putExtra("deviceSN", mPresenter.getDeviceSn());
            goToActivity(intent);

        } else if (id == IdRes.test_mode_area) {
            Intent intent = new Intent();
            intent.setClass(this, ArcTestModeActivity.class);
            intent.putExtra("deviceSN", mPresenter.getDeviceSn());
            goToActivity(intent);

        } else if (id == IdRes.heart_keep_area) {
            // The DAO is obtained for the user name that the account provider returns. A null or
            // empty part list for this serial shows a toast and opens nothing.
            AlarmPartDao partDao = AlarmPartDao.getInstance(this, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            List<AlarmPartEntity> partList = partDao.getArcDeviceGateWayPartsByDeviceSn(mPresenter.getDeviceSn());
            if (partList == null || partList.size() <= 0) {
                showToastInfo(StringRes2.heart_keep_no_part, 0);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, ArcHeartKeepActivity.class);
            intent.putExtra("deviceSN", mPresenter.getDeviceSn());
            goToActivity(intent);
        }
    }

    /**
     * Sets the icon's selected state, which is what the all defence listener reads the next time
     * it is tapped.
     */
    @Override
    public void showAllDefenceEnabled(boolean enabled) {
        allDefenceArea.getRightIvView().setSelected(enabled);
    }

    @Override
    public void showSoundEnabled(boolean enabled) {
        soundSetArea.getRightIvView().setSelected(enabled);
    }

    @Override
    public void showVibrateEnabled(boolean enabled) {
        protectLinkWarningArea.getRightIvView().setSelected(enabled);
    }

    /**
     * Besides the icon, the tip text and its color switch with the state. Enabled uses the on tip
     * with the level-2 text color; disabled uses the off tip with the delete-button color.
     */
    @Override
    public void showNotifyEnabled(boolean enabled) {
        systemIntegrityCheckArea.getRightIvView().setSelected(enabled);
        if (enabled) {
            systemIntegrityCheckTip.setText(StringRes2.system_integrity_check_on_tip);
            systemIntegrityCheckTip.setTextColor(getResources().getColor(ColorRes.color_common_level2_text));
        } else {
            systemIntegrityCheckTip.setText(StringRes2.system_integrity_check_off_tip);
            systemIntegrityCheckTip.setTextColor(getResources().getColor(ColorRes.color_common_btn_delete_bg_h));
        }
    }
}
