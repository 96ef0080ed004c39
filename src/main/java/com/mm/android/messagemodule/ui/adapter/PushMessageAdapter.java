/*
 * Binds user push-message rows as a title and a time formatted as yy/MM/dd HH:mm:ss, and keeps
 * swiping disabled for every row.
 */
package com.mm.android.messagemodule.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.message.UniUserPushMessageInfo;
import com.mm.android.mobilecommon.utils.TimeUtils;

import java.util.List;

public class PushMessageAdapter extends CommonSwipeAdapter {

    public PushMessageAdapter(int layoutId, List mList, Context mContext) {
        super(layoutId, mList, mContext);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return MessageModuleResources.id.swipe;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position, ViewGroup parent) {
        bindPushMessage(viewHolder, (UniUserPushMessageInfo) item, position, parent);
    }

    /**
     * Both fields come from the item that convert passes in. The layout must contain the two
     * system_msg TextViews looked up here.
     */
    public void bindPushMessage(ViewHolder viewHolder, UniUserPushMessageInfo msg, int position, ViewGroup parent) {
        TextView systemMsgTitleTv = viewHolder.findViewById(MessageModuleResources.id.system_msg_title_tv);
        TextView systemMsgTimeTv = viewHolder.findViewById(MessageModuleResources.id.system_msg_time_tv);
        systemMsgTitleTv.setText(msg.getTitle());
        systemMsgTimeTv.setText(TimeUtils.long2String(msg.getTime(), "yy/MM/dd HH:mm:ss"));
    }

    /**
     * Returns false for every position, so rows never swipe open, even though
     * getSwipeLayoutResourceId names a swipe layout id.
     */
    @Override
    public boolean getSwipeLayoutEnable(int position) {
        return false;
    }

}
