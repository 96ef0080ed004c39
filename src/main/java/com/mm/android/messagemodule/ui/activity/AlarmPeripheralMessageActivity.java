/*
 * Shows the channels linked to one accessory alarm and lets the user open that channel's alarm
 * events. onCreate reads the alarm from the intent, binds the adapter to the shared messages list,
 * then asks the message provider for linkage messages from the alarm's time. The reply handler
 * refills that list in place and redraws it. onItemClick reads the same list and the stored alarm,
 * so it relies on onCreate having found an alarm and the reply having filled the rows.
 */
package com.mm.android.messagemodule.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.ui.adapter.LinkageMessageAdapter;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniLinkageMessageInfo;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The linkage of an accessory's alarm ("MESSAGE_INFO"): the channels that recorded it, each with
 * its picture; "live preview" on a row opens the alarm's events of that channel.
 */
public class AlarmPeripheralMessageActivity extends BaseFragmentActivity implements LinkageMessageAdapter.OnItemClickListener2 {
    /**
     * Same list instance the adapter draws from; it is refilled in place, so the adapter sees new
     * rows after notifyDataSetChanged.
     */
    private final List<UniLinkageMessageInfo> messages = new ArrayList<>();
    private LinkageMessageAdapter adapter;
    private UniAlarmMessageInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_linkage_message);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        info = (UniAlarmMessageInfo) getIntent().getSerializableExtra("MESSAGE_INFO");
        // Without an alarm no adapter is set and no request is made, so the list stays empty and
        // no row can be clicked.
        if (info == null) {
            return;
        }
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(info.getName());
        adapter = new LinkageMessageAdapter(MessageModuleResources.layout.message_module_listitem_linkage_msg, messages, this, this);
        ((ListView) findViewById(MessageModuleResources.id.local_message_list)).setAdapter(adapter);
        // The alarm's time string is parsed with the pattern it is shown in and turned into epoch
        // milliseconds for the query.
        long startTime = TimeUtils.stringToDate(info.getTimeStr(), "yyyy-MM-dd HH:mm:ss").getTime();
        ProviderRouter.getMessageProvider().getLinkageMessages(info.getDeviceId(), info.getChildId(), startTime, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // The reply may arrive after the screen was closed; it is dropped then.
                if (isFinishing()) {
                    return;
                }
                if (msg.what == 1 && msg.obj != null) {
                    messages.clear();
                    messages.addAll((List<UniLinkageMessageInfo>) msg.obj);
                    adapter.notifyDataSetChanged();
                } else if (msg.what != 1) {
                    Toast.makeText(AlarmPeripheralMessageActivity.this, UniBusinessErrorTip.getErrorTipInt(msg.arg1), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        UniLinkageMessageInfo linkage = messages.get(position);
        // The event screen gets one string of five parts joined by "::": the linked channel's
        // name, the device id from the device provider, 0, the alarm type and the alarm time.
        ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity")
                .withString("msg", linkage.getName() + "::" + ProviderRouter.getDeviceProvider().getDeviceId(linkage.getDeviceId())
                        + "::0::" + info.getAlarmMessageType() + "::" + info.getTimeStr())
                .withInt("pushType", 2)
                .navigation();
    }
}
