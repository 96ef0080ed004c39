/*
 * Screen with three sections: a chosen chime (marked "3rd"), the linked doorbells, and the
 * ringtone. Each "add" or "selected" area opens BellConfigActivity, in mode 0 for chime and
 * doorbells or mode 1 for the ringtone, and passes the presenter's current values. The chooser
 * fragments save by posting a DeviceManagerCommonEvent instead of returning a result.
 * onMessageEvent writes those values into the presenter and redraws the sections. Presenter
 * callbacks (showRings, showRingtones, showTip, finishPage) redraw from loaded data. Because
 * several methods set aboutBellAdd's visibility, the method called last decides it.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.bell;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RingtoneContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.RingSettingPresenter;
import com.mm.android.devicemodule.devicemanager_phone.adapter.DeviceNameAdapter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

//铃声配置
public class AboutDoorBellConfigActivity<T extends RingtoneContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, RingtoneContract.View2 {
    //3rd
    private View aboutBellAdd;
    private TextView aboutBellThirdName;
    private ImageView aboutBellThirdClose;
    /**
     * Shown when a chime is chosen. Tapping it reopens the chooser with the current values.
     */
    private View aboutBellThirdSelected;

    //关联门铃

    //收起
    private View aboutBellDsSelected;
    /**
     * Tapping the title reopens the chooser. The close icon clears every linked doorbell.
     */
    private View aboutBellDsSelectedTitle;
    private ImageView aboutBellDsClose;
    /**
     * Filled by showRings. It is shown or hidden by the expand toggle.
     */
    private ListView aboutBellDsList;

    //展开
    private View aboutBellDsExpand;
    /**
     * The label and icon of the expand toggle are swapped together in onClick.
     */
    private TextView aboutBellDsExpandName;
    private ImageView aboutBellDsExpandImg;

    //铃声配置
    private View aboutSoundAdd;
    /**
     * aboutSoundAdd and aboutSoundSelected are never visible at the same time; see
     * showSoundSelected.
     */
    private View aboutSoundSelected;
    private TextView aboutSoundName;
    private ImageView aboutSoundClose;

    /**
     * Holds display names only, not SNs, so a row cannot be mapped back to its device.
     */
    private DeviceNameAdapter dsAdapter;

    //接收事件
    @Override
    public void onMessageEvent(BaseEvent event) {
        // The base class handles the event first, then the codes of this screen are checked.
        super.onMessageEvent(event);
        if (event instanceof DeviceManagerCommonEvent) {
            //铃声配置
            if ("bell_config_sound_index_select_action".equals(event.getCode())) {
                DeviceManagerCommonEvent commonEvent = (DeviceManagerCommonEvent) event;
                // Bundle.getInt returns 0 when the key is missing, which would show "Ringtone 1".
                int position = commonEvent.getBundle().getInt("index");
                mPresenter.stopRing(position);
                if (position == 0) {
                    showSoundSelected("Ringtone 1");

                } else if (position == 1) {
                    showSoundSelected("Ringtone 2");

                } else if (position == 2) {
                    showSoundSelected("Ringtone 3");

                }
            }

            //门铃配置选择
            if ("bell_config_about_select_action".equals(event.getCode())) {
                DeviceManagerCommonEvent commonEvent = (DeviceManagerCommonEvent) event;
                // 1 means mechanical and 2 means electronic, as set by the about fragment. With -1
                // the stored choice is cleared but showTip is not called, so the old chime name
                // stays on screen.
                int selectedThird = commonEvent.getBundle().getInt("thirdSelected");
                //3rd
                mPresenter.selectRing(selectedThird);
                if (selectedThird != -1) {
                    // Any value other than 1 and -1, including 0, shows the electronic chime name.
                    showTip(getString(selectedThird == 1 ? AppResources.StringRes2.device_manager_mechanical_chime : AppResources.StringRes2.device_manager_electronic_chime));
                }

                //关联门铃
                ArrayList<String> dsList = (ArrayList<String>) commonEvent.getBundle().getSerializable("bellSelected");
                mPresenter.setRingtones(dsList);
                // showRings runs next and sets the same views again, so its result wins. For
                // example, an SN missing from the local device table gives showDsSelected(true),
                // but showRings then hides the section because no name matched.
                showDsSelected(dsList.size() > 0);

                showRings(dsList);
            }
        }
    }


    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_about_doorbell_config_layout);
    }

    @Override
    protected void initView() {
        //标题
        TextView title = (TextView) findViewById(AppResources.IdRes.title_center);
        title.setText(AppResources.StringRes2.device_module_add_about_bell);
        ImageView leftBtn = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        leftBtn.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        leftBtn.setOnClickListener(this);

        TextView rightBtn = (TextView) findViewById(AppResources.IdRes.title_right_text);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(AppResources.StringRes2.common_save);
        rightBtn.setOnClickListener(this);


        //3rd
        aboutBellAdd = findViewById(AppResources.IdRes.about_bell_add);
        aboutBellAdd.setOnClickListener(this);

        aboutSoundAdd = findViewById(AppResources.IdRes.about_sound_add);
        aboutSoundAdd.setOnClickListener(this);

        aboutBellThirdSelected = findViewById(AppResources.IdRes.about_bell_third_selected);
        aboutBellThirdSelected.setOnClickListener(this);
        aboutBellThirdName = (TextView) findViewById(AppResources.IdRes.about_bell_third_name);
        aboutBellThirdClose = (ImageView) findViewById(AppResources.IdRes.about_bell_third_close);
        aboutBellThirdClose.setOnClickListener(this);

        //关联门铃
        aboutBellDsSelected = findViewById(AppResources.IdRes.about_bell_ds_selected);
        aboutBellDsSelectedTitle = findViewById(AppResources.IdRes.about_bell_ds_selected_title);
        aboutBellDsSelectedTitle.setOnClickListener(this);
        aboutBellDsClose = (ImageView) findViewById(AppResources.IdRes.about_bell_ds_close);
        aboutBellDsClose.setOnClickListener(this);
        aboutBellDsList = (ListView) findViewById(AppResources.IdRes.about_bell_ds_list);

        aboutBellDsExpand = findViewById(AppResources.IdRes.about_bell_ds_expand);
        aboutBellDsExpand.setOnClickListener(this);
        aboutBellDsExpandName = (TextView) findViewById(AppResources.IdRes.about_bell_ds_expand_name);
        aboutBellDsExpandImg = (ImageView) findViewById(AppResources.IdRes.about_bell_ds_expand_img);

        aboutSoundSelected = findViewById(AppResources.IdRes.about_sound_selected);
        aboutSoundSelected.setOnClickListener(this);
        aboutSoundName = (TextView) findViewById(AppResources.IdRes.about_sound_name);
        aboutSoundClose = (ImageView) findViewById(AppResources.IdRes.about_sound_close);
        aboutSoundClose.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The activity is passed for both constructor parameters, and the result is cast unchecked
        // to the type parameter.
        mPresenter = (T) new RingSettingPresenter<>(this, this);
    }

    @Override
    protected void initData() {
        // The intent data reaches the presenter before refresh loads anything.
        mPresenter.dispatchIntentData(getIntent());

        // The adapter is created here but only attached to the list inside showRings.
        dsAdapter = new DeviceNameAdapter(this, AppResources.Layout.device_module_device_function_about_doorbell_item);

        // Loading ends in calls to showRings and showRingtones, which is why dsAdapter must
        // already exist here.
        mPresenter.refresh();
    }

    @Override
    //点击事件处理
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();

        } else if (id == AppResources.IdRes.title_right_text) {
            // The title-bar save button triggers the presenter's playRing and does nothing else
            // here.
            mPresenter.playRing();

        } else if (id == AppResources.IdRes.about_bell_add) {
            // Mode 0 opens the chime and doorbell chooser, seeded with the linked SNs and the
            // chime index so the chooser can pre-check and highlight them.
            Intent intent = new Intent();
            intent.putExtra("configMode", 0);
            intent.putStringArrayListExtra("aboutedRingList", mPresenter.getRingtones());
            intent.putExtra("selectedThirdIndex", mPresenter.getSelectedIndex());
            intent.setClass(this, BellConfigActivity.class);
            goToActivity(intent);

        } else if (id == AppResources.IdRes.about_sound_add) {
            // Mode 1 opens the ringtone chooser. getDevice() must be non-null here, or getSN
            // throws.
            Intent intent = new Intent();
            intent.putExtra("configMode", 1);
            intent.putExtra("soundList", mPresenter.getRings());
            intent.putStringArrayListExtra("aboutedRingList", mPresenter.getRingtones());
            intent.putExtra("devSN", mPresenter.getDevice().getSN());
            intent.setClass(this, BellConfigActivity.class);
            goToActivity(intent);

        } else if (id == AppResources.IdRes.about_bell_third_selected) {
            // Same intent as the add entry, so tapping the chosen chime reopens the chooser.
            Intent intent = new Intent();
            intent.putExtra("configMode", 0);
            intent.putStringArrayListExtra("aboutedRingList", mPresenter.getRingtones());
            intent.putExtra("selectedThirdIndex", mPresenter.getSelectedIndex());
            intent.setClass(this, BellConfigActivity.class);
            goToActivity(intent);

        } else if (id == AppResources.IdRes.about_bell_ds_selected_title) {
            // Same intent again, reached from the linked-doorbells title.
            Intent intent = new Intent();
            intent.putExtra("configMode", 0);
            intent.putStringArrayListExtra("aboutedRingList", mPresenter.getRingtones());
            intent.putExtra("selectedThirdIndex", mPresenter.getSelectedIndex());
            intent.setClass(this, BellConfigActivity.class);
            goToActivity(intent);

        } else if (id == AppResources.IdRes.about_sound_selected) {
            // Same intent as the sound add entry.
            Intent intent = new Intent();
            intent.putExtra("configMode", 1);
            intent.putExtra("soundList", mPresenter.getRings());
            intent.putStringArrayListExtra("aboutedRingList", mPresenter.getRingtones());
            intent.putExtra("devSN", mPresenter.getDevice().getSN());
            intent.setClass(this, BellConfigActivity.class);
            goToActivity(intent);

        } else if (id == AppResources.IdRes.about_bell_third_close) {
            // Clearing the chime hides its name. The add entry reappears only if isPlaying is
            // false.
            showTip("");
            mPresenter.selectRing(-1);

        } else if (id == AppResources.IdRes.about_bell_ds_close) {
            // Hides the linked section and empties the presenter's list. The add entry stays
            // hidden while isRingEnabled is true.
            showDsSelected(false);
            mPresenter.setRingtones(new ArrayList<String>());

        } else if (id == AppResources.IdRes.about_sound_close) {
            // Shows the sound add entry again and stores -1 as the sound index.
            showSoundSelected("");
            mPresenter.stopRing(-1);

        } else if (id == AppResources.IdRes.about_bell_ds_expand) {
            // The branch reads isSelected but stores the new state through setRingEnabled. True
            // collapses the list and false expands it, and the label and icon are swapped to
            // match.
            if (mPresenter.isSelected()) {
                mPresenter.setRingEnabled(false);
                aboutBellDsList.setVisibility(View.GONE);
                aboutBellDsExpandName.setText(AppResources.StringRes2.device_module_ds_expand);
                aboutBellDsExpandImg.setBackgroundResource(AppResources.DrawableRes.menu_body_up_n);

            } else {
                mPresenter.setRingEnabled(true);
                aboutBellDsList.setVisibility(View.VISIBLE);
                aboutBellDsExpandName.setText(AppResources.StringRes2.device_module_ds_close);
                aboutBellDsExpandImg.setBackgroundResource(AppResources.DrawableRes.livepreview_body_more_close_n);
            }

        }
    }

    @Override
    //3rd
    public void showTip(String message) {
        //是否显示添加入口
        if (TextUtils.isEmpty(message) && !mPresenter.isPlaying()) {
            aboutBellAdd.setVisibility(View.VISIBLE);
        } else {
            aboutBellAdd.setVisibility(View.GONE);
        }
        //是否显示选中门铃
        if (TextUtils.isEmpty(message)) {
            aboutBellThirdSelected.setVisibility(View.GONE);
        } else {
            aboutBellThirdSelected.setVisibility(View.VISIBLE);
        }
        aboutBellThirdName.setText(message);
    }

    //关联门铃
    public void showDsSelected(boolean isShow) {
        //是否显示添加入口
        if (isShow || mPresenter.isRingEnabled()) {
            aboutBellAdd.setVisibility(View.GONE);
        } else {
            aboutBellAdd.setVisibility(View.VISIBLE);
        }
        //是否显示已关联门铃区域
        if (isShow) {
            aboutBellDsSelected.setVisibility(View.VISIBLE);
        } else {
            aboutBellDsSelected.setVisibility(View.GONE);
        }
    }

    //铃声设置
    public void showSoundSelected(String name) {
        //是否显示选中铃声
        if (TextUtils.isEmpty(name)) {
            aboutSoundAdd.setVisibility(View.VISIBLE);
            aboutSoundSelected.setVisibility(View.GONE);
        } else {
            aboutSoundAdd.setVisibility(View.GONE);
            aboutSoundSelected.setVisibility(View.VISIBLE);
        }
        aboutSoundName.setText(name);
    }

    @Override
    public void showRings(ArrayList<String> ringtones) {
        //门铃设备列表
        List<DeviceEntity> deviceList = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getAllDeviceListWithNeedWithOutShared(6);

        ArrayList<String> dsNames = new ArrayList<>();
        for (String sn : ringtones) {
            for (DeviceEntity entity : deviceList) {
                if (sn.equalsIgnoreCase(entity.getSN())) {
                    dsNames.add(entity.getDeviceName());
                }
            }
        }
        dsAdapter.setData(dsNames);

        // The adapter is set again on every call, which rebinds the list to the new names.
        aboutBellDsList.setAdapter(dsAdapter);
        aboutBellDsSelected.setVisibility(dsNames.size() > 0 ? View.VISIBLE : View.GONE);

        //关联门铃
        if (mPresenter.isPlaying() || mPresenter.isRingEnabled()) {
            aboutBellAdd.setVisibility(View.GONE);
        } else {
            aboutBellAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRingtones(List<RingsInfo> rings) {
        // The last checked entry wins. For example, checks at 0 and 2 give index 2 and show
        // "Ringtone 3".
        int index = -1;
        for (int i = 0; i < rings.size(); i++) {
            if (rings.get(i).isChecked()) {
                index = i;
            }
        }

        // With nothing checked, or an index of 3 or more, the sound section is left as it was.
        if (index != -1) {
            if (index == 0) {
                showSoundSelected("Ringtone 1");
            }
            if (index == 1) {
                showSoundSelected("Ringtone 2");
            }
            if (index == 2) {
                showSoundSelected("Ringtone 3");
            }
        }
    }

    @Override
    public void finishPage() {
        finish();
    }
}
