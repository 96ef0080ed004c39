/*
 * Fills a plain detail screen from the alarm passed in the intent: the title from its name, the
 * text from the app string for its alarm type, and its time.
 */
package com.mm.android.messagemodule.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.sdk.ProviderRouter;

/**
 * Detail of an alarm message that has no picture or record behind it ("MESSAGE_INFO"): the
 * channel, the alarm's text and its time.
 */
public class DetailActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_detail);
        UniAlarmMessageInfo info = (UniAlarmMessageInfo) getIntent().getSerializableExtra("MESSAGE_INFO");
        // The back button is wired before the null check, so the screen can still be closed when
        // no alarm was passed.
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        if (info == null) {
            return;
        }
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(info.getName());
        ((TextView) findViewById(MessageModuleResources.id.message_type))
                .setText(ProviderRouter.getAppProvider().getStringByKey(info.getAlarmMessageType()));
        ((TextView) findViewById(MessageModuleResources.id.msg_time)).setText(info.getTimeStr());
    }
}
