/*
 * Binds each row of a list of per-channel latest alarm messages: name, formatted time, a localized
 * alarm text, an unread-count badge and a cover icon. The alarm type becomes a string key that the
 * app provider resolves to text, either through AlarmHelper or through a fixed table when the app
 * type read at construction is 1. Swiping of a row depends on the share state found in the device
 * or channel cache, and a cache miss or lookup failure leaves swiping enabled.
 */
package com.mm.android.messagemodule.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.utils.AlarmHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.UniChannelInfo;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageType;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.mobilecommon.widget.BadgeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlarmMessageChannelAdapter extends CommonSwipeAdapter {

    /**
     * Built once in the constructor and reused for every thumbnail load. The small default cover
     * shows while loading, for an empty URL and on failure, and loaded images are cached in memory
     * and on disk.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Evaluated once when the adapter is created, so a later change in app type only affects a
     * newly created adapter. It selects which of the two alarm-key mappings bindChannelMessage
     * uses.
     */
    private boolean useNewAlarmTypes = ProviderRouter.getAppProvider().getAppType() == 1;

    public AlarmMessageChannelAdapter(int layoutId,
                                      List mList,
                                      Context mContext, OnMenuItemClickListener listener) {
        super(layoutId, mList, mContext, listener);
        imageOptions = createDisplayOptions();
    }

    private DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(MessageModuleResources.drawable.message_module_common_defaultcover_small)
                .showImageForEmptyUri(MessageModuleResources.drawable.message_module_common_defaultcover_small)
                .showImageOnFail(MessageModuleResources.drawable.message_module_common_defaultcover_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void convert(final ViewHolder holder, Object item, final int position, final ViewGroup parent) {
        bindChannelMessage(holder, (UniChannelLatestMessageInfo) item, position, parent);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return MessageModuleResources.id.swipe;
    }

    /**
     * Ap rows are looked up in the device cache by serial code, and other rows in the channel
     * cache by device id and child id. Swiping is enabled only when the cached share state equals
     * 4. A null item, a missing cache entry, a NumberFormatException or a BusinessException all
     * fall through to the final return of true.
     */
    @Override
    public boolean getSwipeLayoutEnable(int position) {
        UniChannelLatestMessageInfo msg = (UniChannelLatestMessageInfo) getItem(position);
        if (null != msg) {
            try {
                if (msg.getChildType() == UniChannelLatestMessageInfo.ChildType.Ap.ordinal()) {
                    UniDeviceInfo deviceInfo=(UniDeviceInfo) ProviderRouter.getDeviceCacheProvider().getDeviceInfoBySnCode(msg.getDeviceId());
                    if(deviceInfo != null)
                        return deviceInfo.getShareState() == 4;
                }else{
                    UniChannelInfo mChannelInfo =((UniChannelInfo) ProviderRouter.getChannelCacheProvider().getChannelInfo(msg.getDeviceId(), msg.getChildId()));
                    if(mChannelInfo != null)
                        return mChannelInfo.getShareState() == 4;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (BusinessException e) {
                LogUtil.d("HomeCam_AlarmMessageChannelAdapter","deviceId:" + msg.getDeviceId() + "  getChannelId:"+msg.getChildId());
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * The row data comes from getItem(position), not from the msg argument.
     */
    public void bindChannelMessage(ViewHolder viewHolder, UniChannelLatestMessageInfo msg, int position, ViewGroup parent) {
        UniChannelLatestMessageInfo msgLatest = (UniChannelLatestMessageInfo) getItem(position);
        // Kept as the raw message type because the icon lookup for rows that are not channels
        // needs it rather than the display key.
        String originalMsgType = msgLatest.getAlarmMessageType();

        ImageView messageIcon = viewHolder.findViewById(MessageModuleResources.id.icon_badge_view);

        TextView channelName = viewHolder.findViewById(MessageModuleResources.id.channel_name_tv);
        TextView alarmMessageBody = viewHolder.findViewById(MessageModuleResources.id.message_tv);

        TextView time_tv = viewHolder.findViewById(MessageModuleResources.id.time_tv);
        time_tv.setText(TimeUtils.displayTime(mContext, msgLatest.getTime(),"HH:mm:ss","yy/MM/dd HH:mm:ss","yy/MM/dd HH:mm:ss"));

        channelName.setText(msgLatest.getName());

        // In the new-type branch, matching against the enum constant names ignores case, so
        // "VIDEOMOTION" maps to "VideoMotion". videoMotion and mobileDetect share one key, and the
        // three call events share "DoorbellCall". A type that matches none of these is passed on
        // unchanged as the key.
        String alarmMessageType =msgLatest.getAlarmMessageType();

        if(!useNewAlarmTypes) {
            alarmMessageType =  AlarmHelper.getAlarmTypeKey(mContext,msgLatest);
        } else if(UniAlarmMessageType.videoMotion.name().equalsIgnoreCase(alarmMessageType)) {
            alarmMessageType ="VideoMotion";
        } else if(UniAlarmMessageType.mobileDetect.name().equalsIgnoreCase(alarmMessageType)) {
            alarmMessageType ="VideoMotion";
        } else if(UniAlarmMessageType.human.name().equalsIgnoreCase(alarmMessageType)){
            alarmMessageType = "HumanDetection";
        } else if(UniAlarmMessageType.callBellEvent.name().equalsIgnoreCase(alarmMessageType)
                || UniAlarmMessageType.callEvent.name().equalsIgnoreCase(alarmMessageType)
                || UniAlarmMessageType.callNoAnswered.name().equalsIgnoreCase(alarmMessageType)){
            alarmMessageType = "DoorbellCall";
        } else if(UniAlarmMessageType.electricity.name().equalsIgnoreCase(alarmMessageType)){
            alarmMessageType = "LowBattery";
        }else if(UniAlarmMessageType.magnetomerAlarm.name().equalsIgnoreCase(msgLatest.getAlarmMessageType())){
            alarmMessageType = "IntrusionAlarm";
        }else if(UniAlarmMessageType.videoBlind.name().equalsIgnoreCase(msgLatest.getAlarmMessageType())){
            alarmMessageType = "VideoBlind";
        }else if(UniAlarmMessageType.alarmPIR.name().equalsIgnoreCase(msgLatest.getAlarmMessageType())){
            alarmMessageType = "AlarmPIR";
        }

        alarmMessageBody.setText(ProviderRouter.getAppProvider().getStringByKey(alarmMessageType));
        BadgeView badgeDashboard;
        // The BadgeView is created only the first time this icon view is bound and is stored in
        // its tag. Recycled views reuse that badge instead of wrapping the icon again.
        if (messageIcon.getTag() == null) {
            badgeDashboard = new BadgeView(mContext, messageIcon);
            messageIcon.setTag(badgeDashboard);
            badgeDashboard.setBadgeMargin(-20, -10);
            badgeDashboard.show();
        } else {
            badgeDashboard = (BadgeView) messageIcon.getTag();
        }
        // The text is capped, so 150 unread shows "99+" and 7 shows "7". A count of 0 or less
        // hides the badge.
        badgeDashboard.setText(msgLatest.getUnReadCount() > 99 ? "99+" : String.valueOf(msgLatest.getUnReadCount()));
        if (msgLatest.getUnReadCount() > 0) {
            badgeDashboard.show();
        } else {
            badgeDashboard.hide();
        }

        // Channel rows pick the icon from the device type: fixed drawables for SAM1000 and AD2,
        // otherwise the message thumbnail. A BusinessException leaves devInfo null, which takes
        // the thumbnail path.
        if(UniChannelLatestMessageInfo.ChildType.Channel.ordinal()==msgLatest.getChildType()){
            UniDeviceInfo devInfo = null;
            try {
                devInfo = (UniDeviceInfo) ProviderRouter.getDeviceCacheProvider().getDeviceInfoBySnCode(msgLatest.getDeviceId());
            } catch (BusinessException e) {
                e.printStackTrace();
            }
            if (null != devInfo && devInfo.getType() == UniDeviceInfo.DeviceType.SAM1000) {
                messageIcon.setImageResource(MessageModuleResources.drawable.message_module_message_cover_alarmsystem);
            }else if(devInfo != null && devInfo.getType() == UniDeviceInfo.DeviceType.AD2) {
                messageIcon.setImageResource(MessageModuleResources.drawable.message_cover_ad2);
            } else {
                String remarkName = ProviderRouter.getDeviceProvider().getDevicePassword(msgLatest.getDeviceId());
                // The decode listener gets the getDevicePassword value, or the device id when that
                // value is null or empty.
                remarkName = TextUtils.isEmpty(remarkName)?msgLatest.getDeviceId() : remarkName;
                ImageLoader.getInstance().displayImage(msgLatest.getThumbUrl(), messageIcon, imageOptions,ProviderRouter.getDecodeProvider().createDecodeListener(remarkName,msgLatest.getDeviceId()));
            }
        } else {
            // Rows that are not channels get a static icon chosen from the unmapped message type
            // and the Ap type.
            int defaultMessageIcon = AlarmHelper.getMessageIconRes(originalMsgType, msgLatest.getApType());
            messageIcon.setImageResource(defaultMessageIcon);
        }
    }

}
