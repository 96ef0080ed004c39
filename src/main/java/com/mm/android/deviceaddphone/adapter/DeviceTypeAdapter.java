/*
 * Fills a cell for each manual device-type choice. The item is a type string, and bindTypeView
 * matches it against DeviceAddManager constants to pick a background drawable and a name string.
 * convert is the base adapter's per-row hook; it casts the item to String and delegates. When the
 * local data provider's getDeviceAddProvider() is true and the constructor got a nonzero height,
 * each cell's container is resized from that height before the type is matched.
 */
package com.mm.android.deviceaddphone.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.resource.R;
import com.mm.android.sdk.ProviderRouter;

public class DeviceTypeAdapter extends DHBaseAdapter{

    /**
     * 0 means no height was given, which turns off the resizing in bindTypeView.
     */
    private int itemHeight = 0;

    public DeviceTypeAdapter(Context context, int resId, int height) {
        super(context, resId);
        this.itemHeight = height;
    }

    @Override
    public void convert(DHBaseViewHolder dhBaseViewHolder, Object item, int position, ViewGroup parent) {
        bindTypeView(dhBaseViewHolder,(String) item,position,parent);
    }

    public void bindTypeView(DHBaseViewHolder viewHolder,String type, int position, ViewGroup parent) {
        LinearLayout itemContainer = (LinearLayout) viewHolder.findViewById(R.id.item_container);
        ImageView itemImage = (ImageView) viewHolder.findViewById(R.id.type_img);
        TextView itemName = (TextView) viewHolder.findViewById(R.id.type_text);
        // The height override applies only when this flag is true; otherwise the cell keeps the
        // sizes from its layout.
        if(ProviderRouter.getLocalDataProvider().getDeviceAddProvider()){
            if(itemHeight!=0){
                // The cast holds only if the container sits in a LinearLayout, since
                // getLayoutParams returns the params type of the parent ViewGroup.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)itemContainer.getLayoutParams();
                // Cell height is 60 percent of the given height split four ways. For example, 1000
                // px gives 1000 * 0.6 / 4 = 150 px. The margins are zeroed so cells sit flush, and
                // setLayoutParams applies the change.
                params.height = (int)(itemHeight * 0.6/4);
                params.topMargin = 0;
                params.bottomMargin = 0;
                itemContainer.setLayoutParams(params);
            }
        }
        // equals is called on the item, so the type string must not be null. The chain is checked
        // top to bottom and stops at the first match.
        if(type.equals(DeviceAddManager.WIRED_CAMERA)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_wired_camera_n);
            itemName.setText(R.string.device_type_wired_camera);
        }else if(type.equals(DeviceAddManager.NVR_DEVICES)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_nvr_n);
            itemName.setText(R.string.device_type_dvr);
        }else if(type.equals(DeviceAddManager.DVR_XVR_DEVICES)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_xvr_n);
            itemName.setText(R.string.device_type_xvr);
        }else if(type.equals(DeviceAddManager.IVSS)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_ivss_n);
            itemName.setText(R.string.device_type_ivss);
        }else if(type.equals(DeviceAddManager.WIRELESS_CAMERA)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_wifi_camera_n);
            itemName.setText(R.string.device_type_wiless_camera);
        }else if(type.equals(DeviceAddManager.DOOR_DEVICES)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_vto_n);
            itemName.setText(R.string.device_add_type_vto);
        }else if(type.equals(DeviceAddManager.DOORBELL)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_doorbell_n);
            itemName.setText(R.string.push_type_door_bell);
        }
        else if (type.equals(DeviceAddManager.DOOR_ACCESS)) {
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_access_n);
            itemName.setText(R.string.device_type_door_access);
        }
        else if(type.equals(DeviceAddManager.ALARM_BOX)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_alarmbox_n);
            itemName.setText(R.string.device_type_alarm_hub);
        }else if(type.equals(DeviceAddManager.ALARM_HOST)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_alarm_host_n);
            itemName.setText(R.string.device_type_alarm_main);
        }else if(type.equals(DeviceAddManager.MODEL_L26)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_l26_n);
            itemName.setText(R.string.device_type_l26);
        }else if(type.equals(DeviceAddManager.MODEL_C26)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_c26_n);
            itemName.setText(R.string.device_type_c26);
        }else if(type.equals(DeviceAddManager.BELL_RING)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_ds11_n);
            itemName.setText(R.string.device_add_bellring);
        }else if(type.equals(DeviceAddManager.MODEL_ARD323)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_gatemagnetism_n);
            itemName.setText(R.string.gatemagnetism_detector);
        }else if(type.equals(DeviceAddManager.MODEL_ARD1233)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_pir_n);
            itemName.setText(R.string.gatepir_detector);
        }else if(type.equals(DeviceAddManager.MODEL_ARA12)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_warning_n);
            itemName.setText(R.string.gatewarning_detector);
        }else if(type.equals(DeviceAddManager.MODEL_ARA24)){
            itemImage.setBackgroundResource(R.drawable.devicemanager_manual_choice_control_n);
            itemName.setText(R.string.gatecontrol_detector);
        }
    }
}
