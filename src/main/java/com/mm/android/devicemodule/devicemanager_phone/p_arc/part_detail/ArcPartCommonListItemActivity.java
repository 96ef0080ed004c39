/*
 * Shows an editable single-choice list for one alarm part's launch power and saves the chosen
 * level to the device through the SaaS provider. initData reads the device, part and part-info
 * extras and builds the options, checking the one that matches the current level. The click
 * listener keeps exactly one option checked. Saving maps the checked position back to a power
 * value, sends it on a background task, and on success posts an event carrying the value before
 * closing.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.entity.CommonSpinnerItem;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.CommonSelectItemAdapter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.widget.recyclerview.OnItemClickListener;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArcPartCommonListItemActivity extends BaseMvpActivity implements View.OnClickListener {
    private ArcPartInfo partInfo;
    private DeviceEntity deviceEntity;
    private AlarmPartEntity partEntity;
    private TextView titleCenterText;
    private TextView rightTitleText;
    private SwipeRecyclerView recyclerView;
    private View noContentLayout;

    private CommonSelectItemAdapter adapter;
    /**
     * Shared by the adapter, the row click listener and the save handler, so a row's position is
     * also its index here. It is built only for the launch-power action type.
     */
    private List<CommonSpinnerItem> spinnerItems;
    /**
     * Value of the "type" extra. Only "arc_part_launch_power" fills the list and enables saving.
     */
    private String actionType;
    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_arc_part_common_list);
    }

    @Override
    protected void initView() {
        initTitleBar();
        recyclerView = findViewById(AppResources.IdRes.rv);
        noContentLayout = findViewById(AppResources.IdRes.no_content_rl);
    }

    @Override
    protected void initData() {
        // Without a bundle no items are built, and the adapter is given whatever spinnerItems
        // already holds.
        Bundle bundle = getBundle();
        if(bundle != null){
            deviceEntity = (DeviceEntity) bundle.getSerializable("device");
            partEntity = (AlarmPartEntity) bundle.getSerializable("device_part");
            partInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
            actionType = bundle.getString("type");
            if("arc_part_launch_power".equals(actionType)) {
                titleCenterText.setText(getResources().getString(AppResources.StringRes2.launch_power));
                List<String> strings = new ArrayList<>();
                // Without an ArcPartInfo extra no power level is checked.
                int rssi = partInfo != null ? partInfo.getRssi() : -1;
                strings.add(getResources().getString(AppResources.StringRes2.device_function_ring_volume_config_high));
                strings.add(getResources().getString(AppResources.StringRes2.device_function_ring_volume_config_low));
                strings.add(getResources().getString(AppResources.StringRes2.fun_alarm_trigger_auto));
                spinnerItems = new ArrayList<>();
                // Each item stores its own index, so positions 0, 1 and 2 are high, low and auto,
                // following the order the strings were added.
                for (int i = 0; i < strings.size(); i++) {
                    CommonSpinnerItem item = new CommonSpinnerItem(strings.get(i), i);
                    spinnerItems.add(item);
                }
                // Power level to list position: 3 = high, 1 = low, 0 = auto
                if(rssi == 0){
                    spinnerItems.get(2).setChecked(true);
                }else if(rssi == 1){
                    spinnerItems.get(1).setChecked(true);
                }else if(rssi == 3){
                    spinnerItems.get(0).setChecked(true);
                }
            }
        }

        adapter.setItems(spinnerItems);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonSelectItemAdapter(spinnerItems, false, this);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, int position) {
                // Tapping the option that is already checked changes nothing and skips a redraw.
                if(spinnerItems.get(position).isChecked()){
                    return;
                }
                // Clearing every item before checking the tapped one keeps the list single-choice.
                for(int i = 0; i < spinnerItems.size(); i++){
                    spinnerItems.get(i).setChecked(false);
                }
                spinnerItems.get(position).setChecked(true);
                // The whole list is redrawn so the previously checked row also shows as cleared.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Sets up the back button and a Save text button, both handled by onClick. The centre title is
     * later replaced in initData for the launch-power type.
     */
    private void initTitleBar() {

        ImageView imageView = findViewById(AppResources.IdRes.title_left_image);
        imageView.setBackgroundResource(AppResources.DrawableRes.title_manage_back_btn);
        imageView.setOnClickListener(this);
        titleCenterText = findViewById(AppResources.IdRes.title_center);
        titleCenterText.setText(AppResources.StringRes2.device_function_edit);

        rightTitleText = findViewById(AppResources.IdRes.title_right_text);
        rightTitleText.setText(getResources().getString(AppResources.StringRes2.common_save));
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == AppResources.IdRes.title_left_image) {
           finish();
        } else if (i == AppResources.IdRes.title_right_text) {
            if ("arc_part_launch_power".equals(actionType)) {
                // This inverts the mapping in initData. Example: with position 1 checked, the
                // value sent is 1. If nothing is checked, -1 is passed on.
                int type = -1;
                if(spinnerItems.get(2).isChecked){
                    type = 0;
                }else if(spinnerItems.get(1).isChecked){
                    type = 1;
                }else if(spinnerItems.get(0).isChecked){
                    type = 3;
                }
                saveLaunchPower(type);
            }
        }
    }

    /**
     * The handler runs the result back in the UI. The task runs the network call through RxThread,
     * off the UI thread, and reports the outcome to the handler as a message with what 1.
     */
    private void saveLaunchPower(final int launchPower) {

        showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // The progress dialog is hidden before any branch, so it closes on success and on
                // failure alike.
                hideProgressDialog();
                if (msg.what == 1) {
                    if ((Boolean) msg.obj) {
                        Bundle bundle = new Bundle();
                        // Listeners receive the saved level under "integer_param" with the event
                        // name, so they can update their copy without reloading.
                        bundle.putInt("integer_param", launchPower);
                        EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_powerlaunch", bundle));
                        finish();
                    } else {
                        ArcPartCommonListItemActivity.this.showToast(AppResources.StringRes2.motion_area_save_failed);
                    }
                } else {
                    ArcPartCommonListItemActivity.this.showToast(AppResources.StringRes2.motion_area_save_failed);
                }
            }
        };
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {

                // The device's serial number, user name and real password authenticate the call.
                // The part is identified by its own serial number.
                String deviceSn = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();

                boolean b = ProviderRouter.getSaasProvider().modifyArcPartLaunchPower(deviceSn, username, password, partEntity.getSn(),
                        launchPower, 15000);

                // The boolean result is boxed so the handler can read it back from msg.obj.
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(b)).sendToTarget();
                }
            }
        };
        new RxThread().createThread(task);
    }
}
