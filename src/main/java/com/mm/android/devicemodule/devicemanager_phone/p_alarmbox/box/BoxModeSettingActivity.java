/*
 * Lets the user set which child alarm parts are active in each of three scene modes of an alarm
 * box, then writes those choices to the device. onCreate reads the box and its parts from the
 * intent and the local database, restores saved per-part mode states, and shows a BoxModeFragment
 * for the mode passed in. Switching tabs first copies the visible fragment's part states into
 * modeStates and then builds a new fragment. Saving is a three-step async chain through
 * ConfigManager: fetch CommGlobal, rebuild each scene's alarm-in channel list from modeStates and
 * set it, and on success persist the states and finish.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.company.NetSDK.CFG_SCENE_INFO;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicebase.helper.AlarmBoxHelper;
import com.mm.android.mobilecommon.mm.commonconfig.ConfigManager;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mvp.BaseMvpFragmentActivity;
import com.mm.db.AlarmDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxModeSettingActivity extends BaseMvpFragmentActivity implements View.OnClickListener, ConfigManager.ConfigCallback {
    AlarmBoxDevice alarmBoxDevice;
    private TextView indoorText, outdoorText, mystyleText;
    ImageView backImage;
    BoxModeFragment modeFragment;
    int modeIndex = 0; // 0-outdoor fragment；1-indoor fragment；2-mystyle fragment
    int sceneType; // 情景类型：2-在家，1-外出，8-个性化
    AlarmBoxHelper.AlarmBoxMode currentMode;
    SharedPreferences preferences;
    /**
     * Starts as the copy passed in the intent, but is replaced by the freshly fetched device
     * config before channels are applied, so the written config is based on the device's current
     * values.
     */
    CFG_COMMGLOBAL_INFO commGlobalInfo;
    /**
     * Part serial name to mode-state value, shared across tab switches so edits made in one
     * fragment survive when a new fragment replaces it; applyChannels reads it to decide channel
     * membership per scene.
     */
    HashMap<String, Integer> modeStates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_alarmbox_mode_setting);
        initViews();
        loadDeviceInfo();
        AlarmBoxHelper.AlarmBoxMode mode = (AlarmBoxHelper.AlarmBoxMode) getIntent().getSerializableExtra("mode");
        showMode(mode);
        // Registers this activity as the ConfigManager callback so the get and set results of the
        // save chain arrive in the On... methods below.
        ConfigManager.instance().setCallback(this);
    }

    private void initViews() {
        initTitleBar();
        findViewById(AppResources.IdRes.indoor_view).setOnClickListener(this);
        findViewById(AppResources.IdRes.outdoor_view).setOnClickListener(this);
        findViewById(AppResources.IdRes.mystyle_view).setOnClickListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        indoorText = (TextView) findViewById(AppResources.IdRes.indoor_text);
        outdoorText = (TextView) findViewById(AppResources.IdRes.outdoor_text);
        mystyleText = (TextView) findViewById(AppResources.IdRes.mystyle_text);
    }

    private void initTitleBar() {
        View titleBar = findViewById(AppResources.IdRes.mode_setting_title);
        backImage = (ImageView) titleBar.findViewById(AppResources.IdRes.title_left_image);
        backImage.setBackgroundResource(AppResources.DrawableRes.title_manage_back_btn);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) titleBar.findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.alarmbox_mode_type_setting);
        titleBar.findViewById(AppResources.IdRes.title_right_image).setVisibility(View.GONE);
        TextView save = (TextView) titleBar.findViewById(AppResources.IdRes.title_right_text);
        save.setVisibility(View.VISIBLE);
        save.setText(AppResources.StringRes2.common_save);
        save.setOnClickListener(this);
    }

    private void loadDeviceInfo() {
        alarmBoxDevice = (AlarmBoxDevice) getIntent().getSerializableExtra("alarmBoxInfo");
        commGlobalInfo = (CFG_COMMGLOBAL_INFO) getIntent().getSerializableExtra("alarmBoxStateInfo");
        loadChildDevices(); // 先从数据库获取设备列表
    }

    /**
     * Restores stored mode states onto the parts before the loop, so modeStates starts from the
     * persisted per-part values rather than the database defaults.
     */
    private void loadChildDevices() {
        List<AlarmPart> devices = AlarmDbHelper.getInstance().getAlarmParts(alarmBoxDevice.getIp());
        alarmBoxDevice.setChildDevices((ArrayList<AlarmPart>) devices);
        modeStates = new HashMap<>();
        // 先从xml中提取设备模式信息
        AlarmBoxHelper.restorePreferences(preferences, alarmBoxDevice);
        for (AlarmPart ap : alarmBoxDevice.getChildDevices()) {
            modeStates.put(ap.getSnName(), ap.getModeState());
        }
    }

    /**
     * Builds a fresh fragment for the given mode each time, handing it the shared device object,
     * then updates tab highlighting and the scene code. A mode outside the three cases still swaps
     * the fragment but leaves the tabs and codes unchanged.
     */
    private void showMode(AlarmBoxHelper.AlarmBoxMode mode) {
        currentMode = mode;
        modeFragment = new BoxModeFragment();
        Bundle data = new Bundle();
        data.putSerializable("mode", mode);
        data.putSerializable("alarmBoxInfo", alarmBoxDevice);
        modeFragment.setArguments(data);
        switchFragment(modeFragment, AppResources.IdRes.mode_container);
        // HOME maps to scene code 2 and tab index 1, OUTSIDE to 1 and 0, CUSTOM to 8 and 2,
        // matching the scene codes decoded in applyChannels.
        switch (mode) {
            case HOME:
                indoorText.setSelected(true);
                mystyleText.setSelected(false);
                outdoorText.setSelected(false);
                sceneType = 2;
                modeIndex = 1;
                break;
            case OUTSIDE:
                indoorText.setSelected(false);
                mystyleText.setSelected(false);
                outdoorText.setSelected(true);
                sceneType = 1;
                modeIndex = 0;
                break;
            case CUSTOM:
                indoorText.setSelected(false);
                mystyleText.setSelected(true);
                outdoorText.setSelected(false);
                sceneType = 8;
                modeIndex = 2;
                break;
        }
    }

    /**
     * Uses replace rather than add, so only the latest mode fragment stays in the container.
     */
    public void switchFragment(Fragment fragment, int container) {
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(container, fragment);
        ft.commit();
    }

    /**
     * Every click, including Save, first captures the current fragment's states, so the last edits
     * before saving are included in modeStates.
     */
    @Override
    public void onClick(View v) {
        refreshModeStates(currentMode); // 先刷新当前布防情景的布防状态
        int id = v.getId();
        if (id == AppResources.IdRes.indoor_view) {
            showMode(AlarmBoxHelper.AlarmBoxMode.HOME);
        } else if (id == AppResources.IdRes.outdoor_view) {
            showMode(AlarmBoxHelper.AlarmBoxMode.OUTSIDE);
        } else if (id == AppResources.IdRes.mystyle_view) {
            showMode(AlarmBoxHelper.AlarmBoxMode.CUSTOM);
        } else if (id == AppResources.IdRes.title_right_text) {
            // Takes the part list from the visible fragment and shows a non-cancelable progress
            // dialog that stays up until one of the result callbacks hides it.
            alarmBoxDevice.setChildDevices(modeFragment.getChildDevices());
            showProgressDialog(AppResources.StringRes2.common_msg_save_cfg, false);
            saveConfig(alarmBoxDevice);
        }
    }

    /**
     * Only starts the fetch; the config object is sized by the number of parts, and the result
     * arrives in onGetNewDevConfigResult, which continues the save.
     */
    private void saveConfig(AlarmBoxDevice alarmBox) {
        int count = modeFragment.getChildDevices().size();
        CFG_COMMGLOBAL_INFO info = new CFG_COMMGLOBAL_INFO(count);
        ConfigManager.instance().getNewDevConfigAsync(alarmBox, -1, "CommGlobal", info);
        // 获取CommGlobal
    }

    // 情景类型映射CFG_SCENE_INFO.emName
    // 2：在家
    // 1：外出
    // 8：个性化
    private void applyChannels(AlarmBoxDevice alarmBox) {
        // Handles the first three scene slots of the fetched config and rewrites each slot's
        // alarm-in channel list from scratch.
        for (int i = 0; i < 3; i++) {
            CFG_SCENE_INFO scene = commGlobalInfo.stuScense[i];
            // A scene whose code is not 2, 1 or 8 is treated as HOME.
            AlarmBoxHelper.AlarmBoxMode arrayMode = AlarmBoxHelper.AlarmBoxMode.HOME;
            if (scene.emName == 2) {
                arrayMode = AlarmBoxHelper.AlarmBoxMode.HOME;
            } else if (scene.emName == 1) {
                arrayMode = AlarmBoxHelper.AlarmBoxMode.OUTSIDE;
            } else if (scene.emName == 8) {
                arrayMode = AlarmBoxHelper.AlarmBoxMode.CUSTOM;
            }
            // Example: parts with channels 3 and 5, where only channel 3 is enabled for OUTSIDE,
            // give the OUTSIDE scene channels [3] and a count of 1.
            int count = 0;
            for (AlarmPart ap : modeFragment.getChildDevices()) {
                if (AlarmBoxHelper.isModeEnabled(arrayMode, modeStates.get(ap.getSnName()))) {
                    scene.pnAlarmInChannels[count] = ap.getChannelID();
                    count++;
                }
            }
            scene.nAlarmInChannelsCount = count; // 每个情景的alarmIn数要隔着重新计算
            commGlobalInfo.stuScense[i] = scene;
        }

        ConfigManager.instance().setNewDevConfigAsync(alarmBox, -1, "CommGlobal", commGlobalInfo); // 设置修改后的数据报文
        // 设置CommGlobal
    }

    /**
     * Zero means the device accepted the config; only then are the mode states written to
     * preferences and the screen closed, so a failed save leaves stored states untouched.
     */
    @Override
    public void OnSetNewDevConfigResult(int result) {
        hideProgressDialog();
        if (result != 0) {
            showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, Toast.LENGTH_SHORT);
        } else {
            showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success, 20000);
            AlarmBoxHelper.storePreferences(preferences, alarmBoxDevice);
            finish();
        }
    }

    @Override
    public void OnQueryNewSystemInfoResult(int seq, int result, Object config) {

    }

    /**
     * A non-zero result or an unexpected config type ends the save with a failure toast; a
     * CommGlobal result continues it by applying channels and sending the set request, keeping the
     * progress dialog up.
     */
    @Override
    public void onGetNewDevConfigResult(int result, int seq, Object config) {
        if (result != 0) {
            hideProgressDialog();
            showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, Toast.LENGTH_SHORT);
        } else if (config instanceof CFG_COMMGLOBAL_INFO) {
            commGlobalInfo = (CFG_COMMGLOBAL_INFO) config;
            applyChannels(alarmBoxDevice); // 获取成功后设置
            // 先去获取一次CommGlobal信息并重置情景建的alarmIn
        } else {
            hideProgressDialog();
            showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, Toast.LENGTH_SHORT);
            // 这里保存不成功
        }
    }

    /**
     * Ignores the mode argument and copies every part's current state from the visible fragment,
     * overwriting earlier entries with the same serial name.
     */
    public void refreshModeStates(AlarmBoxHelper.AlarmBoxMode mode) {
        for (AlarmPart ap : modeFragment.getChildDevices()) {
            modeStates.put(ap.getSnName(), ap.getModeState()); // 状态是变化的
        }
    }

    /**
     * Returns the shared map itself whatever mode is passed, so callers see and can change the
     * live states.
     */
    public HashMap<String, Integer> getModeStates(AlarmBoxHelper.AlarmBoxMode mode) {
        return modeStates;
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
