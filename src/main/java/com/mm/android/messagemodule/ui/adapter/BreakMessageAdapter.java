/*
 * Binds service-order rows: a title built from the break_order_fix format and the device name, the
 * exception type name from EventTypeProvider, the start time, and either a state label or a star
 * rating depending on the solved and appraise values. Rows never swipe.
 */
package com.mm.android.messagemodule.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.provider.EventTypeProvider;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.mobilecommon.widget.StarEvaluateSmall;

import java.util.List;

public class BreakMessageAdapter extends CommonSwipeAdapter {

    public BreakMessageAdapter(int layoutId, List mList, Context mContext) {
        super(layoutId, mList, mContext);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return MessageModuleResources.id.swipe;
    }
    @Override
    public void convert(ViewHolder viewHolder, Object item, int position, ViewGroup parent) {
        bindBreakMessage(viewHolder, (BreakMsgBean) item, position, parent);
    }

    public void bindBreakMessage(ViewHolder viewHolder, BreakMsgBean msg, int position, ViewGroup parent) {
        TextView channelName = viewHolder.findViewById(MessageModuleResources.id.channel_name_tv);

        // The device name comes from the local DeviceDao for the user name the provider returns
        // for 3. When no entity matches the serial, the raw device id fills the same format
        // string.
        DeviceEntity deviceEntity=  DeviceDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(msg.getDeviceId());
        if(deviceEntity!=null){
            channelName.setText(String.format(mContext.getString(MessageModuleResources.string.break_order_fix),deviceEntity.getDeviceName()));
        }else{
            channelName.setText(String.format(mContext.getString(MessageModuleResources.string.break_order_fix),msg.getDeviceId()));
        }

        TextView time_tv = viewHolder.findViewById(MessageModuleResources.id.time_tv);
        // The begin time is held as a string and parsed with Long.valueOf, so a value that is not
        // a decimal number throws NumberFormatException here.
        time_tv.setText(TimeUtils.displayTime(mContext, Long.valueOf(msg.getAbnormalBeginTime()),"HH:mm:ss","yy/MM/dd HH:mm:ss","yy/MM/dd HH:mm:ss"));
        TextView message_type = viewHolder.findViewById(MessageModuleResources.id.message_type);
        message_type.setText(EventTypeProvider.instance().getEventTypeName(mContext, msg.getExceptionType()));
        final StarEvaluateSmall starEvaluateSmall = viewHolder.findViewById(MessageModuleResources.id.star_small);
        TextView stateTv = viewHolder.findViewById(MessageModuleResources.id.break_msg_state);
        // Only solved values "3" and "1" show anything; any other value, including null, hides
        // both the label and the stars. Each branch sets the visibility of both views, so a
        // recycled row does not keep the previous row's state.
        if ("3".equals(msg.getSolved())) {
            stateTv.setText(MessageModuleResources.string.order_be_confirm);
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setTextColor(mContext.getResources().getColor(MessageModuleResources.color.color_common_btn_delete_bg_h));
            starEvaluateSmall.setVisibility(View.GONE);
        } else if ("1".equals(msg.getSolved())) {
            // A null or empty appraise shows the evaluate prompt. Otherwise appraise is parsed as
            // an integer, so "4" passes 4 to setCurStar, and a value that is not a number throws
            // NumberFormatException.
            if ("".equals(msg.getAppraise())
                    || TextUtils.isEmpty(msg.getAppraise())) {
                stateTv.setText(MessageModuleResources.string.order_be_evaluate);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setTextColor(mContext.getResources().getColor(MessageModuleResources.color.color_common_default_main_bg));
                starEvaluateSmall.setVisibility(View.GONE);
            } else {
                stateTv.setVisibility(View.GONE);
                starEvaluateSmall.setVisibility(View.VISIBLE);
                starEvaluateSmall.setCurStar(Integer.parseInt(msg.getAppraise()));
            }
        } else {
            stateTv.setVisibility(View.GONE);
            starEvaluateSmall.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getSwipeLayoutEnable(int position) {
        return false;
    }

}
