/*
 * Reads one alarm from the intent extras, fills the header with the device name, translated alarm
 * type and time, and shows one of three fragments from the play provider in the content area. The
 * intent's pushType picks the first tab, and the tab buttons pick later ones. parseExtras must run
 * before selectTab, because buildPlayBundle copies the fields that parseExtras sets. selectTab
 * remembers the current tab, so tapping the tab that already shows does nothing.
 */
package com.mm.android.messagemodule.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.Messages;

/**
 * The events of one alarm: the device, channel, alarm type and time, and three tabs that show the
 * record around the alarm (playback), the alarm's picture, and the live view of the channel. The
 * alarm comes as "msg" (name::deviceId::channel::type::time, ids of cloud devices carry 1000000)
 * with "pushType" choosing the first tab (0 playback, 1 picture, 2 live), or, for a local alarm
 * box, as a "Message" row with "ChannelID".
 */
public class EventsTabActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final int TAB_PLAYBACK = 0;
    public static final int TAB_PICTURE = 1;
    public static final int TAB_LIVE = 2;

    /**
     * These defaults stay when the extras leave a field out: deviceId -1 means no device was
     * found, and an empty type or time leaves that header text blank.
     */
    protected String deviceName = "";
    protected int deviceId = -1;
    protected int channelNum;
    protected String alarmType = "";
    protected String alarmTime = "";
    /**
     * -1 matches no tab, so the first selectTab call from onCreate always builds a fragment.
     */
    private int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_events_tab);
        // Runs before the header is filled, because the header reads deviceName, alarmType and
        // alarmTime.
        parseExtras(getIntent().getExtras());
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(deviceName);
        ((TextView) findViewById(MessageModuleResources.id.message_type)).setText(
                TextUtils.isEmpty(alarmType) ? "" : ProviderRouter.getAppProvider().getStringByKey(alarmType));
        ((TextView) findViewById(MessageModuleResources.id.msg_time)).setText(alarmTime);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(this);
        findViewById(MessageModuleResources.id.playback).setOnClickListener(this);
        findViewById(MessageModuleResources.id.picture).setOnClickListener(this);
        findViewById(MessageModuleResources.id.live).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing pushType both open playback. A value other than 0, 1 or 2
        // falls into the picture branch of selectTab, but no tab button shows as selected.
        selectTab(extras == null ? TAB_PLAYBACK : extras.getInt("pushType", TAB_PLAYBACK));
    }

    /**
     * Reads the alarm from the extras; fields missing from a short msg keep their defaults.
     */
    protected void parseExtras(Bundle extras) {
        // With no extras, every field keeps its default, so the play fragments get deviceId -1.
        if (extras == null) {
            return;
        }
        String msg = extras.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            // Example: "Cam::12::3::Motion" gives 4 fields, setting name Cam, device 12, channel 3
            // and type Motion, while alarmTime stays empty. Integer.parseInt throws
            // NumberFormatException when field 1 or 2 is not a number.
            String[] fields = msg.split("::");
            deviceName = fields[0];
            if (fields.length > 1) {
                deviceId = Integer.parseInt(fields[1]);
            }
            if (fields.length > 2) {
                channelNum = Integer.parseInt(fields[2]);
            }
            if (fields.length > 3) {
                alarmType = fields[3];
            }
            if (fields.length > 4) {
                alarmTime = fields[4];
            }
        } else if (extras.getSerializable("Message") instanceof Messages) {
            Messages message = (Messages) extras.getSerializable("Message");
            deviceName = message.getDeviceName();
            alarmTime = message.getAlarmTime();
            Channel channel = ChannelManager.instance().getChannelByID(extras.getInt("ChannelID", 0));
            if (channel != null) {
                deviceId = channel.getdId();
                channelNum = channel.getNum();
            }
        } else {
            // With neither msg nor Message, only the device id is known. Channel, type and time
            // keep their defaults.
            deviceId = extras.getInt("DeviceID", -1);
        }
    }

    protected Bundle buildPlayBundle() {
        // Each call builds a new bundle, so every fragment gets its own arguments. MESSAGE_INFO is
        // passed on exactly as the intent holds it, and may be null.
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        bundle.putInt("channelNum", channelNum);
        bundle.putString("alarmType", alarmType);
        bundle.putString("alarmTime", alarmTime);
        bundle.putSerializable("MESSAGE_INFO", getIntent().getSerializableExtra("MESSAGE_INFO"));
        return bundle;
    }

    protected void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        // currentTab is updated before the provider is asked, so even if the provider returns
        // null, a repeat tap of the same tab is ignored.
        currentTab = tab;
        findViewById(MessageModuleResources.id.playback).setSelected(tab == TAB_PLAYBACK);
        findViewById(MessageModuleResources.id.picture).setSelected(tab == TAB_PICTURE);
        findViewById(MessageModuleResources.id.live).setSelected(tab == TAB_LIVE);
        Fragment fragment = null;
        if (tab == TAB_PLAYBACK) {
            fragment = ProviderRouter.getDMSSPlayCompatibleProvider().getPlaybackFragment(buildPlayBundle());
        } else if (tab == TAB_LIVE) {
            fragment = ProviderRouter.getDMSSPlayCompatibleProvider().getLiveFragmentPlay(buildPlayBundle());
        } else {
            fragment = ProviderRouter.getDMSSPlayCompatibleProvider().getSnapFragment(buildPlayBundle());
        }
        Fragment old = getSupportFragmentManager().findFragmentById(MessageModuleResources.id.content);
        // When the provider gives no fragment, the old one is removed, so the content area is left
        // empty rather than showing the previous tab. commitAllowingStateLoss lets a switch that
        // comes after the state was saved go through instead of throwing IllegalStateException.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(MessageModuleResources.id.content, fragment).commitAllowingStateLoss();
        } else if (old != null) {
            getSupportFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, and each tab button maps to its tab constant. Other ids are
        // ignored.
        int id = v.getId();
        if (id == MessageModuleResources.id.title_back) {
            finish();
        } else if (id == MessageModuleResources.id.playback) {
            selectTab(TAB_PLAYBACK);
        } else if (id == MessageModuleResources.id.picture) {
            selectTab(TAB_PICTURE);
        } else if (id == MessageModuleResources.id.live) {
            selectTab(TAB_LIVE);
        }
    }
}
