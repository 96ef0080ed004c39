/*
 * Draws a mixed list: cloud channel items are drawn and swiped as the parent adapter does, and
 * every other item is drawn as a local alarm holder with the default cover.
 */
package com.mm.android.messagemodulephone.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.ui.adapter.AlarmMessageChannelAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.db.PushMsgHolder;

import java.util.List;

/**
 * The message centre list: the latest message of each cloud channel, and the local alarm holders
 * of devices added by IP.
 */
public class MessageListAdapter extends AlarmMessageChannelAdapter {

    public MessageListAdapter(int layoutId, List<Object> list, Context context, OnMenuItemClickListener listener) {
        super(layoutId, list, context, listener);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position, ViewGroup parent) {
        // Cloud items are left wholly to the parent; anything else is cast to PushMsgHolder, so an
        // item of another type throws ClassCastException.
        if (item instanceof UniChannelLatestMessageInfo) {
            super.convert(holder, item, position, parent);
            return;
        }
        PushMsgHolder msg = (PushMsgHolder) item;
        ((TextView) holder.findViewById(MessageModuleResources.id.channel_name_tv)).setText(msg.getmStrDevName());
        ((TextView) holder.findViewById(MessageModuleResources.id.message_tv)).setText(msg.getmParseMsg());
        ((TextView) holder.findViewById(MessageModuleResources.id.time_tv)).setText(msg.getmStrDateTime());
        ((ImageView) holder.findViewById(MessageModuleResources.id.icon_badge_view))
                .setImageResource(MessageModuleResources.drawable.message_module_common_defaultcover_small);
    }

    @Override
    public boolean getSwipeLayoutEnable(int position) {
        if (getItem(position) instanceof UniChannelLatestMessageInfo) {
            return super.getSwipeLayoutEnable(position);
        }
        // Local rows can always be swiped, whatever the parent decides for cloud rows.
        return true;
    }
}
