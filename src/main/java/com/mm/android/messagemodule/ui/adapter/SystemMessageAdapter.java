/*
 * Binds system-message rows as a title line and a yy/MM/dd HH:mm:ss time, with swiping disabled
 * for every row. The title line falls back to the message content when the title is null or empty.
 */
package com.mm.android.messagemodule.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;
import com.mm.android.mobilecommon.utils.TimeUtils;

import java.util.List;

public class SystemMessageAdapter extends CommonSwipeAdapter {

    public SystemMessageAdapter(int layoutId, List mList, Context mContext) {
        super(layoutId, mList, mContext);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return MessageModuleResources.id.swipe;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position, ViewGroup parent) {
        bindSystemMessage(viewHolder, (UniSystemMessageInfo) item, position, parent);
    }

    public void bindSystemMessage(ViewHolder viewHolder, UniSystemMessageInfo msg, int position, ViewGroup parent) {
        // Title and content are read from getItem(position), while the time below comes from the
        // msg argument that convert passes in for the same position.
        UniSystemMessageInfo item = (UniSystemMessageInfo) getItem(position);
        TextView systemMsgTitleTv = viewHolder.findViewById(MessageModuleResources.id.system_msg_title_tv);
        TextView systemMsgTimeTv = viewHolder.findViewById(MessageModuleResources.id.system_msg_time_tv);
        String title = item.getTitle();
        // For example, a message with an empty title and the content "Update ready" shows "Update
        // ready".
        systemMsgTitleTv.setText(TextUtils.isEmpty(title)?item.getContent():title);
        systemMsgTimeTv.setText(TimeUtils.long2String(msg.getTime(), "yy/MM/dd HH:mm:ss"));
    }

    /**
     * Returns false for every row, so the swipe layout never opens.
     */
    @Override
    public boolean getSwipeLayoutEnable(int position) {
        return false;
    }

}
