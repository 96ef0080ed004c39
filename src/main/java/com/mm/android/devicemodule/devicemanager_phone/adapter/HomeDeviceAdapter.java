/*
 * Drives a RecyclerView of the user's devices in one of two layouts chosen by the viewMode string.
 * In "home_mode_list" it shows a flattened tree from displayElements: a header row per device,
 * with channel and gateway-part rows beneath it that onItemExpandClick inserts or removes. In any
 * other mode it shows one card per entry of devices, with horizontal child RecyclerViews of
 * channel thumbnails or parts. getItemViewType picks an integer type for each row,
 * createHomeViewHolder inflates the matching layout, HomeDeviceViewHolder finds that layout's
 * views, and bindViewHolder fills them and sends taps to OnHomeDeviceActionListener. List mode
 * stays empty until refreshDatas has built the element lists.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.R;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.AlarmDbHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The two modes use different view type numbers (9 to 12 in list mode, 0 to 8, 13 and 14 in grid
 * mode), so RecyclerView never hands a holder built for one mode to a row of the other mode.
 */
public class HomeDeviceAdapter extends RecyclerView.Adapter {

    private static final String TAG = "HomeDeviceAdapter";
    /**
     * Used to inflate layouts, load drawables and strings, convert dp to pixels and construct the
     * child adapters and layout managers.
     */
    private Context context;
    /**
     * Kept by reference, so refreshDatas clears and refills the same list object the constructor
     * received; grid mode reads rows straight from it by adapter position.
     */
    private List<Device> devices;
    /**
     * Only the exact string "home_mode_list" selects the tree list; null or any other value
     * selects the card grid, and every mode check reads this field again at the time it runs.
     */
    private String viewMode;
    /**
     * May stay null; each call into it below first checks for null, so taps are ignored until a
     * listener is set.
     */
    private OnHomeDeviceActionListener listener;
    private LayoutInflater inflater;
    /**
     * Only bindArcDevice uses it, as the host for starting the device-add flow with request code
     * 100.
     */
    private Activity activity;


    public void setOnDeviceActionListener(OnHomeDeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does not build any elements: list mode reports zero rows until refreshDatas runs, while grid
     * mode shows the given devices at once.
     */
    public HomeDeviceAdapter(Context context, List<Device> devices, String viewMode, Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.context = context;
        this.viewMode = viewMode;
        this.activity = activity;
    }

    /**
     * Rows currently visible in list mode, in screen order; a subset of allElements, holding every
     * header plus the children of expanded headers.
     */
    private List<ListElement> displayElements;
    /**
     * Every header, each followed by all of its children, as built by buildElements;
     * onItemExpandClick copies children from here into displayElements.
     */
    private List<ListElement> allElements;
    {
        // The instance initializer runs before the constructor body, so both element lists exist
        // even before refreshDatas is called.
        this.displayElements = new ArrayList<>();
        this.allElements = new ArrayList<>();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Wraps createHomeViewHolder so the public method can return the concrete holder type.
        return createHomeViewHolder(parent,viewType);
    }

    @NonNull
    public HomeDeviceViewHolder createHomeViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.d(TAG,"onCreateViewHolder is enter viewType"+viewType);
        // List mode: 9 is a local device header, 10 a cloud device header, 11 a channel row, and
        // 12 a gateway part row that reuses the channel layout.
        if(viewMode != null && viewMode.equals("home_mode_list")){
            if(viewType == 9){
                // 本地设备
                return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_list_local_device,parent,false),viewType);
            } else if(viewType == 10){
                // 云设备
                return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_list_cloud_device,parent,false),viewType);
            } else if(viewType == 11){
                // 通道
                return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_list_channel,parent,false),viewType);
            } else if(viewType == 12){
                // 网关配件
                return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_list_channel,parent,false),viewType);
            }
            // Unknown list-mode type falls back to the local device header layout.
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_list_local_device,parent,false),viewType);
        }
        // Grid mode: each of the types 0 to 8, 13 and 14 has its own card layout.
        if(viewType == 0){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_local_no_channel,parent,false),viewType);
        } else if(viewType == 1){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_local_one_channel,parent,false),viewType);
        } else if(viewType == 2){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_local_more_channel,parent,false),viewType);
        } else if(viewType == 3){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_cloud_no_channel,parent,false),viewType);
        } else if(viewType == 4){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_cloud_one_channel,parent,false),viewType);
         } else if(viewType == 5){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_cloud_more_channel,parent,false),viewType);
        } else if(viewType == 6){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_local_alarmbox_have_parts,parent,false),viewType);
        } else if(viewType == 7){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_local_xvr_have_parts,parent,false),viewType);
        } else if (viewType == 8){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_local_access,parent,false),viewType);
        } else if (viewType == 13){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_cloud_xvr_have_parts,parent,false),viewType);
        } else if (viewType == 14){
            return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_cloud_arc_have_parts,parent,false),viewType);
        }
        // Unknown grid-mode type falls back to the cloud multi-channel card.
        return new HomeDeviceViewHolder(inflater.inflate(R.layout.device_module_item_cloud_more_channel,parent,false),viewType);
    }

    /**
     * Synchronized so two refresh calls cannot interleave their clear and rebuild steps on the
     * shared lists. A null argument is ignored and the old rows stay on screen.
     */
    public synchronized void refreshDatas(List<Device> datas) {
        LogUtil.d(TAG,"refreshDatas is enter datas:"+datas);
        if (datas != null) {
            // 刷新
            devices.clear();
            devices.addAll(datas);
            // buildElements only appends, so both element lists must be emptied first or every
            // refresh would add a second copy of each device; the rebuilt displayElements holds
            // only headers, so all expanded groups come back collapsed.
            displayElements.clear();
            allElements.clear();
            buildElements(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * The full notify makes RecyclerView ask getItemCount and getItemViewType again, which now
     * read the other backing list.
     */
    public void setViewMode(String viewMode){
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }

    /**
     * The ip argument must not be null because equals is called on it. Only the first device with
     * that IP is refreshed, and its index in devices is used as the adapter position, which is the
     * row index in grid mode.
     */
    public void refreshItemByIp(String ip) {
        int position = -1;
        for (int i = 0; i < devices.size(); i++) {
            String tempIp = devices.get(i).getIp();
            if (ip.equals(tempIp)) {
                position = i;
                break;
            }
        }
        if(position != -1){
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        LogUtil.d(TAG,"getItemViewType position:"+position);
        // List mode decides only from the ListElement at that position: header, gateway part or
        // plain channel.
        if(viewMode != null && viewMode.equals("home_mode_list")){
            if(position >= 0 && position < displayElements.size()){
                ListElement listElement = displayElements.get(position);
                // Elements flagged as having children are drawn as device headers.
                if(listElement.isMhasChild()){
                    // 证明是根层级
                    Device listElementDevice = listElement.getDevice();
                    // A header whose device id is 1000000 or higher gets the cloud header layout
                    // (10); every other header gets the local one (9). buildElements uses the same
                    // 1000000 offset for cloud element ids.
                    if(listElementDevice != null && listElementDevice.getId() >= 1000000){
                        return 10;
                    }
                    return 9;
                }
                // Non-header rows carrying a gateway flag become gateway part rows (12); all other
                // non-header rows are channel rows (11).
                if(listElement.isGateWay()){
                    // 网关
                    return 12;
                }
                // 通道
                return 11;
            }
            // A position outside displayElements falls back to the cloud header type.
            return 10;
        }
        // Grid mode picks the card type from the device itself; cloud devices are those whose id
        // is 1000000 or more.
        if(position >= 0 && position < devices.size()){
            Device device = devices.get(position);
            if(device.getId() >= 1000000){
                // 云设备
                int channelCount = device.getChannelCount();
                // 带配件的云XVR
                if (device.getType() == 0 && ((device.getGatewayCameraPartInfos() != null && device.getGatewayCameraPartInfos().size() > 0) || (device.getGatewayUsbPartInfos() != null && device.getGatewayUsbPartInfos().size() > 0))) {
                    // Checks run in this order, and the first match wins: a type 0 device with any
                    // camera or USB parts (13), then cloud device type 11 (14), then cloud device
                    // type 6 (3), then channel count. Example: a cloud device of type 1 whose
                    // cloud type is 5, with 4 channels and no parts, ends up as 5.
                    return 13;
                }
                if (device.getCloudDevice().getDeviceType() == 11){
                    return 14;
                }
                if(device.getCloudDevice() != null && device.getCloudDevice().getDeviceType() == 6){
                    return 3;
                }
                if(channelCount > 1){
                    return 5;
                } else if(channelCount == 1){
                    return 4;
                }
                return 3;
            }
            // 本地设备
            int channelCount = device.getChannelCount();
            // Local devices: types 2 and 3 give 6, a type 0 device with parts gives 7, type 4
            // gives 8; otherwise channel count decides, more than 1 giving 2, exactly 1 giving 1,
            // and zero or negative giving 0. Example: a local type 1 device with one channel gives
            // 1.
            if(device.getType() == 2 || device.getType() == 3){
                // 报警主机多光子报警主机
                return 6;
            } else if(device.getType() == 0 && ((device.getGatewayCameraPartInfos() != null && device.getGatewayCameraPartInfos().size() > 0) || (device.getGatewayUsbPartInfos() != null && device.getGatewayUsbPartInfos().size() > 0))){
                // DVR设备
                return 7;
            } else if(device.getType() == 4){
                // 门禁
                return 8;
            } else if(channelCount > 1){
                return 2;
            } else if(channelCount == 1){
                return 1;
            }
            return 0;
        }
        // A position outside devices falls back to the local no-channel card.
        return 0;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because createHomeViewHolder only creates HomeDeviceViewHolder instances.
        recycleViewHolder((HomeDeviceViewHolder)holder);
    }

    public void recycleViewHolder(@NonNull HomeDeviceViewHolder holder) {
        // Only forwards to the base class; no per-holder cleanup is done when a row is recycled.
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHomeViewHolder.
        bindViewHolder((HomeDeviceViewHolder) holder, position);
    }

    /**
     * Reads the holder's adapter position rather than the position argument, and recomputes the
     * view type from it. Every visibility, alpha and clickable state is set on each bind because
     * holders are reused between rows.
     */
    public void bindViewHolder(@NonNull HomeDeviceViewHolder viewHolder, int position) {
        // 绑定数据
        LogUtil.d(TAG,"onBindViewHolder is enter homeDeviceViewHolder"+viewHolder.getAdapterPosition()+"--position:"+position+"--getLayoutPosition:"+viewHolder.getLayoutPosition()+"--"+viewHolder.getItemViewType());
        int itemViewType = getItemViewType(viewHolder.getAdapterPosition());
        int viewHolderPosition = viewHolder.getAdapterPosition();
        // List mode binds from displayElements; the else branch further down binds grid cards from
        // devices.
        if(viewMode != null && viewMode.equals("home_mode_list")){
            // 列表模式
            ListElement currentElement = displayElements.get(viewHolderPosition);
            Device device = currentElement.getDevice();
            // Local device header.
            if(itemViewType == 9){
                viewHolder.nameText.setText(displayElements.get(viewHolderPosition).getName());
                // A level 0 element without children shows a plain preview icon. A level 0 element
                // with children gets an icon chosen by device type: 4, 1 and 2 or 3 each have
                // their own icon, a type 0 device with one channel uses the preview icon, and only
                // the remaining devices show the expand arrow.
                if(displayElements.get(viewHolderPosition).getLevel() == 0 && !displayElements.get(viewHolderPosition).isMhasChild()){
                    // 说明是头部层级
                    viewHolder.expandIcon.setVisibility(View.GONE);
                    viewHolder.deviceImage.setVisibility(View.VISIBLE);
                    viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_livepreview_n));
                } else if(displayElements.get(viewHolderPosition).getLevel() == 0 && displayElements.get(viewHolderPosition).isMhasChild()){
                    // 说明是头部层级
                    if(device.getType() == 4){
                        // 门禁
                        viewHolder.playAllView.setVisibility(View.GONE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_access_n));
                    } else if(device.getType() == 1){
                        // vto
                        viewHolder.playAllView.setVisibility(View.VISIBLE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_vto_n));
                    } else if(device.getType() == 2 || device.getType() == 3){
                        // 报警主机
                        viewHolder.playAllView.setVisibility(View.GONE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_alrambox_n));
                    } else if(device.getType() == 0 && device.getChannelCount() == 1){
                        // 单DVR仅有一个通道的设备
                        viewHolder.playAllView.setVisibility(View.VISIBLE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_livepreview_n));
                    } else {
                        // 适配单DVR多通道的设备
                        viewHolder.deviceImage.setVisibility(View.GONE);
                        // Only this fallback branch makes the expand arrow visible, and the arrow
                        // gets its click handler further down only while it is visible.
                        viewHolder.expandIcon.setVisibility(View.VISIBLE);
                        viewHolder.playAllView.setVisibility(View.VISIBLE);
                        // An expanded header shows menu_body_down_n and a collapsed one
                        // menu_body_up_n; onItemExpandClick swaps the same two drawables, so the
                        // arrow stays right after the full rebind it triggers.
                        if(displayElements.get(viewHolderPosition).isExpanded()){
                            viewHolder.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_body_down_n));
                        } else {
                            viewHolder.expandIcon.setImageDrawable(context.getDrawable(R.drawable.menu_body_up_n));
                        }
                    }
                }
                // 门禁和报警主机配置item点击事件
                if((isPositionValid(viewHolder,true) && displayElements.get(viewHolder.getAdapterPosition()).getDevice().getType() == 4)
                || (device.getType() == 2) || (device.getType() == 3)){
                    // The device is looked up by adapter position at tap time, not captured now,
                    // so it stays correct after rows above it are inserted or removed.
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onDeviceClick(displayElements.get(viewHolder.getAdapterPosition()).getDevice());
                            }
                        }
                    });
                } else if(viewHolder.rootView != null){
                    // 取消点击事件
                    viewHolder.rootView.setClickable(false);
                }
            } else if(itemViewType == 10){
                // Cloud device header.
                viewHolder.nameText.setText(displayElements.get(viewHolderPosition).getName());
                DeviceEntity cloudEntity = device.getCloudDevice();
                // Shared devices (isShared equal to 1) show the shared-with-you string; owned
                // devices show the current account, passed through StringHelper.getSecretEmail and
                // formatted into the prefix string.
                if (cloudEntity.getIsShared() == 1){
                    String otherShareToYou = context.getResources().getString(R.string.device_moudle_clouddev_othershare);
                    viewHolder.mailText.setText(otherShareToYou);
                }else {
                    String account = ProviderRouter.getUserProvider().getAccount();
                    account = StringHelper.getSecretEmail(account);
                    String mailIndex = context.getResources().getString(R.string.device_moudle_clouddev_prefiex);
                    mailIndex = String.format(mailIndex, account);
                    viewHolder.mailText.setText(mailIndex);
                }
                // Same level and children test as the local header.
                if(displayElements.get(viewHolderPosition).getLevel() == 0 && !displayElements.get(viewHolderPosition).isMhasChild()){
                    // 说明是头部层级
                    viewHolder.expandIcon.setVisibility(View.GONE);
                    viewHolder.deviceImage.setVisibility(View.VISIBLE);
                    viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_livepreview_n));
                } else if(displayElements.get(viewHolderPosition).getLevel() == 0 && displayElements.get(viewHolderPosition).isMhasChild()){
                    // Header icon by cloud device type: 6 shows the intercom icon without
                    // play-all, 5 shows it with play-all, 11 shows the alarm icon without
                    // play-all. A type 0 device with one channel shows the preview icon; anything
                    // else shows the expand arrow and hides the device icon.
                    if(displayElements.get(viewHolderPosition) != null && displayElements.get(viewHolderPosition).getDevice().getCloudDevice() != null && displayElements.get(viewHolderPosition).getDevice().getCloudDevice().getDeviceType() == 6){
                        // 说明是头部层级
                        viewHolder.playAllView.setVisibility(View.GONE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_vto_n));
                    } else if(displayElements.get(viewHolderPosition).getDevice().getCloudDevice() != null && displayElements.get(viewHolderPosition).getDevice().getCloudDevice().getDeviceType() == 5){
                        viewHolder.playAllView.setVisibility(View.VISIBLE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_vto_n));
                    } else if(device.getCloudDevice().getDeviceType() == 11){
                        // 云报警主机
                        viewHolder.playAllView.setVisibility(View.GONE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_alrambox_n));
                    } else if(device.getType() == 0 && device.getChannelCount() == 1){
                        // 单DVR仅有一个通道的设备
                        viewHolder.playAllView.setVisibility(View.VISIBLE);
                        viewHolder.expandIcon.setVisibility(View.GONE);
                        viewHolder.deviceImage.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setImageDrawable(context.getDrawable(R.drawable.common_list_livepreview_n));
                    } else {
                        // 适配单DVR多通道的设备
                        viewHolder.playAllView.setVisibility(View.VISIBLE);
                        viewHolder.expandIcon.setVisibility(View.VISIBLE);
                        viewHolder.deviceImage.setVisibility(View.GONE);
                    }
                }
                // 配置item点击事件
                if(isPositionValid(viewHolder,true) && displayElements.get(viewHolder.getAdapterPosition()) != null && displayElements.get(viewHolder.getAdapterPosition()).getDevice().getCloudDevice()!= null && displayElements.get(viewHolder.getAdapterPosition()).getDevice().getCloudDevice().getDeviceType() == 5){
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onDeviceClick(displayElements.get(viewHolder.getAdapterPosition()).getDevice());
                            }
                        }
                    });
                } else if(isPositionValid(viewHolder,true) && displayElements.get(viewHolder.getAdapterPosition()) != null && displayElements.get(viewHolder.getAdapterPosition()).getDevice().getCloudDevice()!= null && displayElements.get(viewHolder.getAdapterPosition()).getDevice().getCloudDevice().getDeviceType() == 11) {
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                Device device = displayElements.get(viewHolder.getAdapterPosition()).getDevice();
                                if (device != null){
                                    listener.onCloudDeviceClick(device);
                                }
                            }
                        }
                    });
                } else {
                    // 取消点击事件
                    viewHolder.rootView.setClickable(false);
                }
                // 设备不在线
                if(isPositionValid(viewHolder,true)
                    && displayElements.get(viewHolder.getAdapterPosition()) != null
                    && "false".equals(displayElements.get(viewHolder.getAdapterPosition())
                    .getDevice().getCloudDevice().getIsOnline())){
                    // Only an isOnline string of exactly "false" dims the row to half opacity. The
                    // else branch resets it to full opacity because a reused holder keeps the
                    // alpha from its previous row.
                    viewHolder.rootView.setAlpha(0.5f);
                } else {
                    viewHolder.rootView.setAlpha(1.0f);
                }
            } else if(itemViewType == 11) {
                // 普通通道
                DeviceEntity cloudEntity = device.getCloudDevice();
                // Channel row: the tap handler passes the element's id and name along with its
                // device.
                viewHolder.nameText.setText(displayElements.get(viewHolderPosition).getName());
                viewHolder.channelIcon.setImageDrawable(context.getDrawable(R.drawable.common_list_channel_n));
                if(isPositionValid(viewHolder,true)){
                    // 配置item点击事件
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onChannelClick(displayElements.get(viewHolder.getAdapterPosition()).getId(),displayElements.get(viewHolder.getAdapterPosition()).getName(),displayElements.get(viewHolder.getAdapterPosition()).getDevice(),viewHolder.channelImage);
                            }
                        }
                    });
                }
                // 设备不在线
                if(cloudEntity != null && "false".equals(cloudEntity.getIsOnline())){
                    viewHolder.rootView.setAlpha(0.5f);
                } else {
                    viewHolder.rootView.setAlpha(1.0f);
                }
            } else if(itemViewType == 12) {
                // 网关
                DeviceEntity cloudEntity = device.getCloudDevice();
                // The GatewayInfo is present only on the elements buildElements creates from a
                // device's USB and camera part lists.
                GatewayInfo gatewayInfo = displayElements.get(viewHolderPosition).getGatewayInfo();
                // 0摄像头  1U盘
                if (gatewayInfo.getType() == 0){
                    // 摄像头
                    LogUtil.d(TAG,"gatewayInfo.getType() 0 position:"+position);
                    viewHolder.channelIcon.setImageDrawable(context.getDrawable(R.drawable.devicemanager_xvr_list_camera_n));
                    viewHolder.nameText.setText(gatewayInfo.getName());
                } else if(gatewayInfo.getType() == 1){
                    // U盘
                    LogUtil.d(TAG,"gatewayInfo.getType() 1 position:"+position);
                    viewHolder.channelIcon.setImageDrawable(context.getDrawable(R.drawable.devicemanager_xvr_list_usb_n));
                    viewHolder.nameText.setText(gatewayInfo.getName());
                }
                // 设备不在线
                if(cloudEntity != null && "false".equals(cloudEntity.getIsOnline())){
                    viewHolder.rootView.setAlpha(0.5f);
                } else {
                    viewHolder.rootView.setAlpha(1.0f);
                }
                // Reports the element's device and its part info; both are read at tap time
                // through the adapter position.
                if(isPositionValid(viewHolder,true)){
                    // 配置item点击事件
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.d(TAG,"ITEM_DEVICE_LIST_GATEWAY onBindViewHolder getType:"+"--position:"+position+"--getAdapterPosition:"+viewHolder.getAdapterPosition());
                            if(listener != null){
                                listener.onGatewayClick(displayElements.get(viewHolder.getAdapterPosition()).getDevice(),displayElements.get(viewHolder.getAdapterPosition()).getGatewayInfo());
                            }
                        }
                    });
                }
            }
            // expandIcon点击事件
            if(isPositionValid(viewHolder,true) && viewHolder.expandIcon != null && viewHolder.expandIcon.getVisibility() == View.VISIBLE){
                viewHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemExpandClick(viewHolder.getAdapterPosition(),viewHolder.expandIcon);
                    }
                });
            } else if(viewHolder.expandIcon != null){
                viewHolder.expandIcon.setClickable(false);
            }
            // 最后一条展示foot
            if(position == displayElements.size()-1){
                viewHolder.footView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.footView.setVisibility(View.GONE);
            }
        } else {
            // 宫格模式
            if(devices != null){
                Device device = devices.get(viewHolderPosition);
                viewHolder.nameText.setText(device.getDeviceName());
                //update alarmhost view
                if (itemViewType == 3) {
                    if(device.getCloudDevice() != null && device.getCloudDevice().getDeviceType() == 6){
                        // 设备不在线
                        if("false".equals(device.getCloudDevice().getIsOnline())){
                            viewHolder.rootView.setAlpha(0.5f);
                        } else {
                            viewHolder.rootView.setAlpha(1.0f);
                        }
                    }
                } else if (itemViewType == 14){
                    // Arc cards set battery and link icons at once, then fill their parts list
                    // through a posted task.
                    bindCloudDeviceStatus(viewHolder, device);
                    bindArcDevice(viewHolder, device);
                } else if (itemViewType == 2 || itemViewType == 5) {
                    // 多通道
                    List<String> channelStrs = new ArrayList<>();
                    List<Channel> channelList = device.getChannelList();
                    for(int i = 0; i < channelList.size(); i++){
                        String channelStr = ProviderRouter.getPlayCompatibleProvider().getChannelThumbPath(device.getIp(),channelList.get(i).getNum(),device.isFromCloud(), CommonHelper.isIPType(device),device.getPort());
                        channelStrs.add(channelStr);
                    }
                    ChannelImgAdapter channelImgAdapter = new ChannelImgAdapter(context,channelStrs);
                    viewHolder.channelList.setAdapter(channelImgAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    layoutManager.setRecycleChildrenOnDetach(true);
                    viewHolder.channelList.setLayoutManager(layoutManager);
                    // 根据设备在线状态设置离线遮罩
                    if(device.getCloudDevice() != null && "true".equals(device.getCloudDevice().getIsOnline())){
                        channelImgAdapter.setHideOffline(true);
                    } else if(device.getCloudDevice() != null && "false".equals(device.getCloudDevice().getIsOnline())){
                        channelImgAdapter.setHideOffline(false);
                    } else {
                        channelImgAdapter.setHideOffline(true);
                    }
                    // 内部可以点击
                    channelImgAdapter.setOnChannelClickListener(new ChannelImgAdapter.ChannelClickListener() {
                        @Override
                        public void onChannelClick(int childPosition, View childView) {
                            if(listener != null){
                                listener.onChannelClick(channelList.get(childPosition).getId(),channelList.get(childPosition).getName(),device,childView);
                            }
                        }
                    });
                } else if (itemViewType == 1 || itemViewType == 4) {
                    // 单通道
                    List<Channel> channelList = device.getChannelList();
                    // With no channels, no thumbnail is loaded and no tap handler is attached to
                    // the image container.
                    if(channelList != null && channelList.size() > 0){
                        // 绑定背景图
                        String channelStr = ProviderRouter.getPlayCompatibleProvider().getChannelThumbPath(device.getIp(),channelList.get(0).getNum(),device.isFromCloud(), CommonHelper.isIPType(device),device.getPort());
                        // Picasso loads the thumbnail from a local file, using RGB_565 decoding
                        // scaled to fit the image view, and shows the default background while
                        // loading or when the file cannot be loaded.
                        Picasso.with(context).load(new File(channelStr)).placeholder(R.drawable.menu_list_default_bg).error(R.drawable.menu_list_default_bg).config(Bitmap.Config.RGB_565).fit().into(viewHolder.channelImage);
                        // 单通道设备点击事件
                        viewHolder.imageContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(listener != null){
                                    listener.onChannelClick(channelList.get(0).getId(),channelList.get(0).getName(),device,viewHolder.channelImage);
                                }
                            }
                        });
                    }
                    // 设备不在线
                    if(device.getCloudDevice() != null && "true".equals(device.getCloudDevice().getIsOnline())){
                        viewHolder.offlineLayout.setVisibility(View.GONE);
                    } else if(device.getCloudDevice() != null && "false".equals(device.getCloudDevice().getIsOnline())){
                        viewHolder.offlineLayout.setVisibility(View.VISIBLE);
                    } else if(viewHolder.offlineLayout != null){
                        viewHolder.offlineLayout.setVisibility(View.GONE);
                    }
                } else if(itemViewType == 6){
                    // 设定报警主机容器的宽高
                    setViewSize(viewHolder.alarmBoxContainer,170,87);
                    switch (device.getType()) {
                        case 2:// 报警主机
                            // Type 2 devices must be AlarmBoxDevice instances, or this cast throws
                            // ClassCastException.
                            AlarmBoxDevice alarmBoxDevice = (AlarmBoxDevice) device;
                            // With child devices, a horizontal parts list replaces the default
                            // image, and a tap on any part reports the whole host device through
                            // onDeviceClick. Without children, the default alarm host background
                            // is shown.
                            if (alarmBoxDevice.getChildDevices().size() > 0) {
                                viewHolder.alarmBoxContainer.setVisibility(View.GONE);
                                viewHolder.channelList.setVisibility(View.VISIBLE);
                                AlarmboxPartAdapter alarmboxPartAdapter=new AlarmboxPartAdapter(context,alarmBoxDevice.getChildDevices());
                                viewHolder.channelList.setAdapter(alarmboxPartAdapter);
                                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                layoutManager1.setRecycleChildrenOnDetach(true);
                                viewHolder.channelList.setLayoutManager(layoutManager1);
                                alarmboxPartAdapter.setOnPartClickListener(new AlarmboxPartAdapter.OnPartClickListener() {
                                    @Override
                                    public void onPartClick(int childPosition) {
                                        if(listener != null){
                                            listener.onDeviceClick(devices.get(viewHolder.getAdapterPosition()));
                                        }
                                    }
                                });
                            } else {
                                viewHolder.channelList.setVisibility(View.GONE);
                                viewHolder.alarmBoxContainer.setVisibility(View.VISIBLE);
                                viewHolder.defaultImage.setImageResource(R.drawable.menu_list_alarmbox_bg);
                            }
                            break;
                        case 3:// 多光子报警主机
                            // On large screens this type is enlarged to 347 by 192 dp, the same
                            // size the access card uses there.
                            if (ProviderRouter.getLocalDataProvider().isLargeScreen()) {
                                setViewSize(viewHolder.alarmBoxContainer,347,192);
                            }
                            viewHolder.channelList.setVisibility(View.GONE);
                            viewHolder.alarmBoxContainer.setVisibility(View.VISIBLE);
                            viewHolder.defaultImage.setImageResource(R.drawable.menu_list_alarm_host_bg);
                            break;
                        default:
                            break;
                    }
                    // 报警主机点击事件
                    if(isPositionValid(viewHolder,false)){
                        viewHolder.alarmBoxContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(listener != null){
                                    listener.onDeviceClick(devices.get(viewHolder.getAdapterPosition()));
                                }
                            }
                        });
                    }
                } else if(itemViewType == 7 || itemViewType == 13){
                    // XVR需要通道列表以及USB和摄像头两个配件列表
                    List<String> channelStrs = new ArrayList<>();
                    List<Channel> channelList = device.getChannelList();
                    for(int i = 0; i < channelList.size(); i++){
                        String channelStr = ProviderRouter.getPlayCompatibleProvider().getChannelThumbPath(device.getIp(),channelList.get(i).getNum(),device.isFromCloud(), CommonHelper.isIPType(device),device.getPort());
                        channelStrs.add(channelStr);
                    }
                    ChannelImgAdapter channelImgAdapter = new ChannelImgAdapter(context,channelStrs);
                    viewHolder.channelList.setAdapter(channelImgAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    layoutManager.setRecycleChildrenOnDetach(true);
                    viewHolder.channelList.setLayoutManager(layoutManager);
                    // 内部可以点击
                    channelImgAdapter.setOnChannelClickListener(new ChannelImgAdapter.ChannelClickListener() {
                        @Override
                        public void onChannelClick(int childPosition, View childView) {
                            if(listener != null){
                                listener.onChannelClick(channelList.get(childPosition).getId(),channelList.get(childPosition).getName(),device,childView);
                            }
                        }
                    });
                    // Usb列表 和 camera列表
                    ArrayList<GatewayInfo> cameraPartInfos = device.getGatewayCameraPartInfos();
                    ArrayList<GatewayInfo> usbPartInfos = device.getGatewayUsbPartInfos();
                    // partList1 always holds the first non-empty list and partList2 is used only
                    // when both exist. Example: USB parts only puts USB in partList1 and hides
                    // partList2; camera parts only puts cameras in partList1; both puts USB in
                    // partList1 and cameras in partList2.
                    if((usbPartInfos == null || usbPartInfos.size() == 0) && (cameraPartInfos == null || cameraPartInfos.size() == 0)){
                        // 没有usb和摄像头直接隐藏
                        viewHolder.partList1.setVisibility(View.GONE);
                        viewHolder.partList2.setVisibility(View.GONE);
                    } else if( (usbPartInfos != null && usbPartInfos.size() != 0) && (cameraPartInfos != null && cameraPartInfos.size() != 0)){
                        // 两个都有
                        viewHolder.partList1.setVisibility(View.VISIBLE);
                        viewHolder.partList2.setVisibility(View.VISIBLE);
                        XVRPartAdapter usbPartAdapter = new XVRPartAdapter(context,usbPartInfos, R.drawable.menu_list_default_usb_bg);
                        viewHolder.partList1.setAdapter(usbPartAdapter);
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        layoutManager.setRecycleChildrenOnDetach(true);
                        viewHolder.partList1.setLayoutManager(layoutManager1);
                        usbPartAdapter.setOnPartClickListener(new XVRPartAdapter.OnXVRPartClickListener() {
                            @Override
                            public void onPartClick(int childPosition) {
                                if(listener != null){
                                    // childPosition indexes the part list captured for this bind,
                                    // and the result goes to onGatewayClick together with the
                                    // device.
                                    listener.onGatewayClick(device,usbPartInfos.get(childPosition));
                                }
                            }
                        });
                        XVRPartAdapter cameraPartAdapter = new XVRPartAdapter(context,cameraPartInfos,R.drawable.menu_list_default_camera_bg);
                        viewHolder.partList2.setAdapter(cameraPartAdapter);
                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        layoutManager.setRecycleChildrenOnDetach(true);
                        viewHolder.partList2.setLayoutManager(layoutManager2);
                        cameraPartAdapter.setOnPartClickListener(new XVRPartAdapter.OnXVRPartClickListener() {
                            @Override
                            public void onPartClick(int childPosition) {
                                if(listener != null){
                                    listener.onGatewayClick(device,cameraPartInfos.get(childPosition));
                                }
                            }
                        });
                    } else if(usbPartInfos != null && usbPartInfos.size() != 0){
                        // 适配只有一个UsB列表的情况
                        viewHolder.partList1.setVisibility(View.VISIBLE);
                        viewHolder.partList2.setVisibility(View.GONE);
                        XVRPartAdapter usbPartAdapter = new XVRPartAdapter(context,usbPartInfos, R.drawable.menu_list_default_usb_bg);
                        viewHolder.partList1.setAdapter(usbPartAdapter);
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        layoutManager.setRecycleChildrenOnDetach(true);
                        viewHolder.partList1.setLayoutManager(layoutManager1);
                        usbPartAdapter.setOnPartClickListener(new XVRPartAdapter.OnXVRPartClickListener() {
                            @Override
                            public void onPartClick(int childPosition) {
                                if(listener != null){
                                    listener.onGatewayClick(device,usbPartInfos.get(childPosition));
                                }
                            }
                        });
                    } else {
                        // 适配只有一个Camera列表的情况
                        viewHolder.partList1.setVisibility(View.VISIBLE);
                        viewHolder.partList2.setVisibility(View.GONE);
                        XVRPartAdapter cameraPartAdapter = new XVRPartAdapter(context,cameraPartInfos, R.drawable.menu_list_default_camera_bg);
                        viewHolder.partList1.setAdapter(cameraPartAdapter);
                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        layoutManager.setRecycleChildrenOnDetach(true);
                        viewHolder.partList1.setLayoutManager(layoutManager2);
                        cameraPartAdapter.setOnPartClickListener(new XVRPartAdapter.OnXVRPartClickListener() {
                            @Override
                            public void onPartClick(int childPosition) {
                                if(listener != null){
                                    listener.onGatewayClick(device,cameraPartInfos.get(childPosition));
                                }
                            }
                        });
                    }
                } else if(itemViewType == 8){
                    // 门禁
                    if(ProviderRouter.getLocalDataProvider().isLargeScreen()){
                        setViewSize(viewHolder.accessContainer,347,192);
                    } else {
                        setViewSize(viewHolder.accessContainer,170,87);
                    }
                    // 门禁点击事件
                    viewHolder.accessContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onDeviceClick(devices.get(viewHolder.getAdapterPosition()));
                            }
                        }
                    });
                }
                // 是否是云设备
                if(device.getId() >= 1000000){
                    if (device.getCloudDevice().getIsShared() == 1){
                        String otherShareToYou = context.getResources().getString(R.string.device_moudle_clouddev_othershare);
                        viewHolder.mailText.setText(otherShareToYou);
                    }else {
                        String account = ProviderRouter.getUserProvider().getAccount();
                        account = StringHelper.getSecretEmail(account);
                        String mailIndex = context.getResources().getString(R.string.device_moudle_clouddev_prefiex);
                        mailIndex = String.format(mailIndex, account);
                        viewHolder.mailText.setText(mailIndex);
                    }
                }
            }
        }
        // 配置playAllView
        if(viewHolder.playAllView != null){
            viewHolder.playAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        if(viewMode != null && viewMode.equals("home_mode_list") && isPositionValid(viewHolder,true)){
                            listener.onDeviceClick(displayElements.get(viewHolder.getAdapterPosition()).getDevice());
                        } else if(isPositionValid(viewHolder,false)){
                            listener.onDeviceClick(devices.get(viewHolder.getAdapterPosition()));
                        }
                    }
                }
            });
        }
        // 配置moreButton 更多按钮点击
        if(viewHolder.moreButton != null){
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        LogUtil.d(TAG,"more onClick viewHolderPosition:"+viewHolder.getAdapterPosition());
                        if(viewMode != null && viewMode.equals("home_mode_list") && isPositionValid(viewHolder,true)){
                            // 兼容列表布局
                            listener.onMoreClick(viewHolder.moreButton,displayElements.get(viewHolder.getAdapterPosition()).getDevice());
                        } else if(isPositionValid(viewHolder,false)){
                            // 兼容宫格模式
                            listener.onMoreClick(viewHolder.moreButton,devices.get(viewHolder.getAdapterPosition()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the work to a Handler made on the calling thread, which is the main thread during
     * binding, so it runs after the current bind pass has finished. It then reads the arc device's
     * gateway parts from AlarmDbHelper, using the cloud serial number.
     */
    private void bindArcDevice(@NonNull HomeDeviceViewHolder holder, Device device) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // arcFittingsContainer is looked up only for grid type 14 holders, so other
                // holders skip all of this.
                if (holder.arcFittingsContainer != null){
                    List arcDeviceGateWayParts = AlarmDbHelper.getInstance().getArcDeviceGateWayParts(context,
                            device.getCloudDevice().getSN());
                    LogUtil.i("check arc device: " + device.getCloudDevice().getSN() + " arcDeviceGateWayParts: " + arcDeviceGateWayParts);
                    boolean isDeviceOnline;
                    // Only an isOnline of exactly "true" counts as online; a missing cloud entity
                    // or any other value counts as offline.
                    if(device.getCloudDevice() != null && "true".equals(device.getCloudDevice().getIsOnline())){
                        isDeviceOnline = true;
                    } else {
                        isDeviceOnline = false;
                    }
                    LogUtil.i("check arc device: " + device.getCloudDevice().getSN() + " isDeviceOnline: " + isDeviceOnline);
                    // Three outcomes: stored parts fill the list and any part tap reports
                    // onCloudDeviceClick; no parts while online shows the fittings container,
                    // which opens the add-device flow; no parts while offline shows the fittings
                    // container and the offline overlay, and a tap reports onCloudDeviceClick.
                    if (arcDeviceGateWayParts != null && arcDeviceGateWayParts.size() > 0){
                        holder.channelList.setVisibility(View.VISIBLE);
                        holder.arcFittingsContainer.setVisibility(View.GONE);
                        ArcAlarmPartAdapter alarmPartAdapter = new ArcAlarmPartAdapter(R.layout.device_module_item_arc_alarm_part, isDeviceOnline);
                        holder.channelList.setAdapter(alarmPartAdapter);
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        layoutManager1.setRecycleChildrenOnDetach(true);
                        holder.channelList.setLayoutManager(layoutManager1);
                        alarmPartAdapter.refreshDatas(arcDeviceGateWayParts);
                        alarmPartAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if(listener != null){
                                    listener.onCloudDeviceClick(device);
                                }
                            }
                        });
                    } else if (isDeviceOnline){
                        holder.offlineContainer.setVisibility(View.GONE);
                        holder.channelList.setVisibility(View.GONE);
                        holder.arcFittingsContainer.setVisibility(View.VISIBLE);
                        holder.arcFittingsContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The add-device flow receives the cloud entity as a serializable
                                // extra under "aboutGateDevice", started with request code 100.
                                bundle.putSerializable("aboutGateDevice", device.getCloudDevice());
                                ProviderRouter.getDeviceAddProvider().startAddDevice(activity, 100, bundle);
                            }
                        });
                    } else {
                        holder.channelList.setVisibility(View.GONE);
                        holder.arcFittingsContainer.setVisibility(View.VISIBLE);
                        holder.arcFittingsContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(listener != null){
                                    listener.onCloudDeviceClick(device);
                                }
                            }
                        });
                        holder.offlineContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    private void bindCloudDeviceStatus(HomeDeviceViewHolder holder, Device device) {
        // Battery and link icons are bound only when a cloud entity exists; the link icon is
        // visible only when isOnline is exactly "true".
        DeviceEntity arcCamera = device.getCloudDevice();
        if (device.getCloudDevice() != null) {
            bindBatteryAndLinkIcons(holder, arcCamera);/***电池，网络信号显示**/
            if("true".equals(device.getCloudDevice().getIsOnline())) {
                holder.linkStatusImage.setVisibility(View.VISIBLE);
            }else{
                holder.linkStatusImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定电池和网络
     */
    private void bindBatteryAndLinkIcons(HomeDeviceViewHolder holder, DeviceEntity deviceEntity) {
        // The battery icon needs both powerType and batteryPercent; if either is null it is left
        // as it was. powerType 0 shows the no-battery icon. Otherwise 81 to 100 gives level 5, 61
        // to 80 level 4, 41 to 60 level 3 and 21 to 40 level 2, and anything else, including 20 or
        // below, above 100 or negative, gives level 1. Example: 75 gives level 4.
        if (deviceEntity != null) {
            Integer batteryPercent = deviceEntity.getBatteryPercent();
            Integer powerType = deviceEntity.getPowerType();
            if (powerType != null && batteryPercent != null) {
                if (powerType == 0) {
                    // 在线无电池
                    holder.batteryImage.setImageResource(R.drawable.alarmbox_body_electricity_offline);
                } else {
                    if (batteryPercent > 80 && batteryPercent <= 100) {
                        holder.batteryImage.setImageResource(R.drawable.alarmbox_body_electricity_5_n);
                    } else if (batteryPercent > 60 && batteryPercent <= 80) {
                        holder.batteryImage.setImageResource(R.drawable.alarmbox_body_electricity_4_n);
                    } else if (batteryPercent > 40 && batteryPercent <= 60) {
                        holder.batteryImage.setImageResource(R.drawable.alarmbox_body_electricity_3_n);
                    } else if (batteryPercent > 20 && batteryPercent <= 40) {
                        holder.batteryImage.setImageResource(R.drawable.alarmbox_body_electricity_2_n);
                    } else {
                        holder.batteryImage.setImageResource(R.drawable.alarmbox_body_electricity_1_n);
                    }
                }
            }
            // Link icon priority is ethernet, then Wi-Fi, then cellular, each matched against
            // "Connect" ignoring case. Intensity 1 or 2 shows one bar, 3 two, 4 three and 5 four;
            // any other value shows the failure icon. If none is connected, the icon is not
            // changed.
            if (deviceEntity.getEthState() != null && "Connect".equalsIgnoreCase(deviceEntity.getEthState())) {
                holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_cable_n);
            } else if (deviceEntity.getWifiState() != null && "Connect".equalsIgnoreCase(deviceEntity.getWifiState())) {
                switch (deviceEntity.getWifiIntensity()) {
                    case 1:
                    case 2:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_wifi_1_n);
                        break;
                    case 3:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_wifi_2_n);
                        break;
                    case 4:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_wifi_3_n);
                        break;
                    case 5:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_wifi_4_n);
                        break;
                    default:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_wifi_fail_n);
                        break;
                }
            } else if (deviceEntity.getCellularState() != null && "Connect".equalsIgnoreCase(deviceEntity.getCellularState())) {
                switch (deviceEntity.getCellulIntensity()) {
                    case 1:
                    case 2:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_signal_1_n);
                        break;
                    case 3:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_signal_2_n);
                        break;
                    case 4:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_signal_3_n);
                        break;
                    case 5:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_signal_4_n);
                        break;
                    default:
                        holder.linkStatusImage.setImageResource(R.drawable.alarmbox_body_signal_fail_n);
                        break;
                }
            }
        }
    }

    /**
     * Width and height are given in dp and converted to pixels. The view must already have layout
     * params, which inflated item views do, since they are changed and then set back.
     */
    private void setViewSize(View view,int width,int height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = DisplayUtil.dp2px(context,width);
        layoutParams.height = DisplayUtil.dp2px(context,height);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are inserted, removed or reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count follows the same mode test as the other methods: displayElements in list
        // mode, devices otherwise.
        if(viewMode != null && viewMode.equals("home_mode_list")){
            return displayElements != null ? displayElements.size() : 0;
        }
        return devices != null ? devices.size() : 0;
    }

    // 判断取出来的ViewHolder的position是否越界
    private boolean isPositionValid(HomeDeviceViewHolder viewHolder,boolean isList) {
        if(isList){
            return !(viewHolder.getAdapterPosition() < 0 || viewHolder.getAdapterPosition() >= displayElements.size());
        }
        return !(viewHolder.getAdapterPosition() < 0 || viewHolder.getAdapterPosition() >= devices.size());
    }

    /**
     * 接口
     */
    public interface OnHomeDeviceActionListener {
        void onChannelClick(int channelId,String channelName, Device device, View view); // 通道点击
        void  onMoreClick(View anchor, Device device); // 更多按钮点击
        void onDeviceClick(Device device); // 设备点击
        void onGatewayClick(Device device, GatewayInfo gatewayInfo); // 镶零件点击
        void onCloudDeviceClick(Device device);
    }

    /**
     * An inner class so its constructor can read the adapter's viewMode and context. Each field is
     * looked up only for the layouts that contain it and stays null for every other view type.
     */
    public class HomeDeviceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView moreButton;
        private AppCompatImageView channelImage;
        private AppCompatImageView defaultImage;
        private ImageView batteryImage;
        private ImageView linkStatusImage;
        private RecyclerView channelList;
        private RecyclerView partList1;
        private RecyclerView partList2;
        private RelativeLayout playAllView;
        private TextView mailText;
        private ImageView expandIcon;
        private ImageView channelIcon;
        private ImageView deviceImage;
        private View footView;
        private View imageContainer;
        private View offlineContainer;
        private View rootView;
        private View offlineLayout;
        private View alarmBoxContainer;
        private View accessContainer;
        private View arcFittingsContainer;


        /**
         * Which views are looked up depends on viewMode at creation time, paired with the type
         * that chose the layout.
         */
        public HomeDeviceViewHolder(View view, int viewType) {
            super(view);
            // List-mode rows: headers (9, 10), channel rows (11) and gateway part rows (12); each
            // of them also gets the foot view.
            if(viewMode != null && viewMode.equals("home_mode_list")){
                if(viewType == 9){
                    // 本地设备头部
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                    this.expandIcon = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_expend_channel);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.deviceImage = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_img);
                } else if(viewType == 10){
                    // 云设备头部
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.mailText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_mail);
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                    this.expandIcon = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_expend_channel);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.imageContainer = view.findViewById(com.mm.android.devicemodule.R.id.item_device_img_container);
                    this.deviceImage = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_img);
                } else if(viewType == 11){
                    // 通道
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.channelIcon = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_channel_icon);
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                } else if(viewType == 12){
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.channelIcon = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_channel_icon);
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                }
                this.footView = view.findViewById(com.mm.android.devicemodule.R.id.foot_view);
            } else {
                // Grid cards, one branch for each card type created by createHomeViewHolder.
                if(viewType == 14){
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.mailText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_mail);
                    this.channelList = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_fittings);
                    this.arcFittingsContainer = view.findViewById(com.mm.android.devicemodule.R.id.item_rl_arc_fittings_container);
                    this.offlineContainer = view.findViewById(com.mm.android.devicemodule.R.id.item_rl_device_offline_container);
                    this.batteryImage = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_arc_battery_img);
                    this.linkStatusImage = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_arc_link_status_img);

                } else if(viewType == 0){
                    // 本地无通道
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                } else if(viewType == 1){
                    // 本地单通道
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.channelImage = (AppCompatImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_channel);
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                    // The single-thumbnail container width is changed in place before the first
                    // layout: 347 dp on large screens, otherwise the full parent width.
                    this.imageContainer = view.findViewById(com.mm.android.devicemodule.R.id.item_device_img_container);
                    // 单个通道：调整容器的宽度
                    ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
                    // 判断是否是中大屏，如果是使用347dp，否则占满宽度
                    if(ProviderRouter.getLocalDataProvider().isLargeScreen()){
                        layoutParams.width = DisplayUtil.dp2px(context,347);
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else if(viewType == 2){
                    // 本地多通道
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.channelList = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_channel);
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                } else if(viewType == 3){
                    // 云设备无通道
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.mailText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_mail);
                } else if(viewType == 4){
                    // 云设备单通道
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.channelImage = (AppCompatImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_channel);
                    this.mailText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_mail);
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                    // Same width rule as the local single-channel card; this card also has the
                    // offline overlay the bind step toggles.
                    this.imageContainer = view.findViewById(com.mm.android.devicemodule.R.id.item_device_img_container);
                   // 单个通道：调整容器的宽度
                    ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
                    // 判断是否是中大屏，如果是使用347dp，否则占满宽度
                    if(ProviderRouter.getLocalDataProvider().isLargeScreen()){
                        layoutParams.width = DisplayUtil.dp2px(context,347);
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    // 离线布局
                    this.offlineLayout = view.findViewById(com.mm.android.devicemodule.R.id.item_rl_device_offline_container);
                } else if(viewType == 5){
                    // 云仓多通道布局
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.mailText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_mail);
                    this.channelList = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_channel);
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                } else if(viewType == 6){
                    // 报警主机
                    this.rootView = view.findViewById(com.mm.android.devicemodule.R.id.item_cl_device_root);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.channelList = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_channel);
                    this.defaultImage = (AppCompatImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_default);
                    // The alarm host container is the view that setViewSize resizes and that
                    // reports taps for type 6.
                    this.alarmBoxContainer = view.findViewById(com.mm.android.devicemodule.R.id.item_rl_alarm_box_container);
                } else if(viewType == 7){
                    // 设备名称
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    // 更多按钮
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    // 通道list
                    this.channelList = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_channel);
                    // 全部播放
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                    // 零件获取
                    partList1 = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_part1);
                    // partList1 and partList2 are the USB and camera part lists that the XVR bind
                    // branch fills.
                    partList2 = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_part2);
                } else if (viewType == 8){
                    // 设备名称
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    // 更多按钮
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    this.accessContainer = view.findViewById(com.mm.android.devicemodule.R.id.item_rl_access_container);
                } else if (viewType == 13) { // 带配件的云XVR
                    // 设备名称
                    this.mailText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_mail);
                    this.nameText = (TextView)view.findViewById(com.mm.android.devicemodule.R.id.item_tv_device_name);
                    // 更多按钮
                    this.moreButton = (ImageView)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_more);
                    // 通道list
                    this.channelList = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_channel);
                    // 全部播放
                    this.playAllView = (RelativeLayout)view.findViewById(com.mm.android.devicemodule.R.id.item_iv_device_playall);
                    // 零件获取
                    partList1 = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_part1);
                    // The cloud XVR card has the same views as the local XVR card plus the mail
                    // text.
                    partList2 = (RecyclerView)view.findViewById(com.mm.android.devicemodule.R.id.item_rv_device_part2);
                }
            }
        }
    }

    // 展开或收起设备的子项
    public void onItemExpandClick(int position,ImageView v){
        // Position must be a valid index into displayElements; the header's own expanded flag
        // decides between collapsing and expanding.
        ListElement listElement = displayElements.get(position);
        boolean isHasExpand = false;
        for (int i = 0; i < allElements.size();i++){
            if(allElements.get(i).isExpanded()){
                isHasExpand = true;
                break;
            }
        }
        LogUtil.d(TAG,"listItemClickAction is enter isMhasChild:"+listElement.isMhasChild()+"--isExpanded:"+listElement.isExpanded());
        if(listElement.isMhasChild()){
            if (listElement.isExpanded()) {
                // Collapse next levels children
                listElement.setExpanded(false);
                List<ListElement> rmList = new ArrayList<>();
                v.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_body_up_n));
                // Collapsing removes the rows that follow, until the first row at the header's
                // level or above. Example: a level 0 header at row 2 with channels at rows 3 to 5
                // and the next header at row 6 removes rows 3, 4 and 5.
                for (int i = position + 1; i < displayElements.size(); i++) {
                    if (listElement.getLevel() >= displayElements.get(i).getLevel()) {
                        break;
                    }
                    rmList.add(displayElements.get(i));
                }
                displayElements.removeAll(rmList);
                notifyDataSetChanged();
            } else {
                // 刷新箭头
                v.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_body_down_n));
                // Expand next levels children
                listElement.setExpanded(true);
                // Expanding scans allElements backwards and inserts each match at position + 1, so
                // the children end up in their original order. Example: children c1, c2, c3 are
                // inserted as c3, then c2 in front of it, then c1, giving c1, c2, c3. Index 0 is
                // always the first header, so stopping above it skips no child.
                int level = listElement.getLevel() + 1;
                for (int i = allElements.size() - 1; i > 0; i--) {
                    int isFavorite = listElement.getIsFavorite();
                    if (listElement.getId() == allElements.get(i).getParent()
                            && allElements.get(i).getIsFavorite() == isFavorite) {
                        allElements.get(i).setLevel(level);
                        allElements.get(i).setExpanded(false);
                        displayElements.add(position + 1, allElements.get(i));
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    // 构建所有元素
    public List<ListElement> buildElements(List<Device> devices){
        if (devices == null) {
            return this.allElements;
        }
        List<Device> tempDevices = new ArrayList<>();
        tempDevices.addAll(devices);
        for (Device device : tempDevices) {
            int objectId = device.getId();
            String objectName = device.getDeviceName();
            boolean isShared = false;
            int type = -2;
            if (device.isFromCloud()) { // 云设备
                DeviceEntity entity = device.getCloudDevice();
                // Cloud elements take the cloud entity's id plus 1000000, its name, and type -5;
                // local ones keep the device id with type -2. Example: cloud entity id 42 gives
                // element id 1000042.
                objectId = entity.getId() + 1000000;
                objectName = entity.getDeviceName();
                isShared = entity.getIsShared() == 1;
                type = -5; // 云设备类型
            }
            // 一级菜单数据
            ListElement object = new ListElement(objectId, -1, objectName, false, true, type, objectName, 0, false, 1, 0, -1);
            object.setDevice(device);
            object.setShared(isShared);
            List<ListElement> child = new ArrayList<>();
            // 二级菜单数据
            if(!isSpecialDevice(device)){
                // Channels are looked up with the element id, which includes the 1000000 offset
                // for cloud devices. Device types 2, 3 and 4 get no channel children.
                List<Channel> channels = ChannelManager.instance().getChannelsByDid(objectId);
                for (Channel channel : channels) {
                    ListElement childElement = new ListElement(channel.getId(), channel.getNum(), channel.getName(), true, false, objectId, objectName, 1, false, 1, 0, -1);
                    childElement.setDevice(device);
                    if (!device.isFromCloud()) {
                        int previewenable = channel.getPreviewNo();
                        // A preview number of -1 is not stored on the channel element.
                        if (previewenable != -1) {
                            childElement.setPreviewNum(previewenable);
                        }
                        child.add(childElement);
                    } else {
                        child.add(childElement);
                    }
                }
            }

            // 网关设备：添加U盘和摄像头配件
            if (device.getType() == 0 && ((device.getGatewayCameraPartInfos() != null && device.getGatewayCameraPartInfos().size() > 0) || (device.getGatewayUsbPartInfos() != null && device.getGatewayUsbPartInfos().size() > 0))) {
                // Type 0 devices with parts get one child per USB part and then one per camera
                // part, each numbered from 0 within its own list.
                if (device.getGatewayUsbPartInfos() != null && device.getGatewayUsbPartInfos().size() > 0) {
                    for (int i = 0; i < device.getGatewayUsbPartInfos().size(); i++) {
                        ListElement childElement = new ListElement(i, objectId, true, false, 1, false, (GatewayInfo) device.getGatewayUsbPartInfos().get(i),true);
                        childElement.setDevice(device);
                        child.add(childElement);
                    }
                }
                if (device.getGatewayCameraPartInfos() != null && device.getGatewayCameraPartInfos().size() > 0) {
                    for (int i = 0; i < device.getGatewayCameraPartInfos().size(); i++) {
                        ListElement childElement = new ListElement(i, objectId, true, false, 1, false, (GatewayInfo) device.getGatewayCameraPartInfos().get(i),true);
                        childElement.setDevice(device);
                        child.add(childElement);
                    }
                }
            }
            // Only the header goes into displayElements, so every device starts collapsed;
            // allElements gets the header followed by all its children.
            displayElements.add(object);
            allElements.add(object);
            allElements.addAll(child);
        }
        return this.allElements;
    }

    /**
     * Types 2, 3 and 4 count as special and get no channel rows; a null device is not special.
     */
    public boolean isSpecialDevice(Device device){
        if(device != null){
            return device.getType() == 2 || device.getType() == 4 || device.getType() == 3;
        }
        return false;
    }
}
