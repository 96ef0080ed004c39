/*
 * Lets the user assign an alarm part to one subsystem of its device, or to all of them. initData
 * reads the device, part and part info from the bundle and calls loadSubSystems, which fetches the
 * device's subsystem list through the SaaS provider, puts an "all" entry with id -1 in front,
 * keeps only enabled entries and preselects those the part already belongs to. Confirm passes the
 * chosen id to saveSubSystem, which writes it to the device unless it equals selectedSubSystemId
 * and, on success, posts a "device_arc_part_modify_subsystem" event with the id before closing.
 * Both device calls report back through an LCBusinessHandler as message code 1.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.AllocationAreaAdapter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ArcControlAuthorityActivity extends BaseMvpActivity implements View.OnClickListener {
    private DeviceEntity device;
    private AlarmPartEntity alarmPart;
    private ArcPartInfo arcPartInfo;

    private TextView rightTitleText;

    private SwipeRecyclerView authorityRecyclerView;
    private View emptyView;
    private ArrayList<AreaRoomBean> areaList;
    /**
     * Holds enabled subsystems only; this is the list the adapter shows, so adapter positions
     * index into it.
     */
    private ArrayList<AreaRoomBean> selectedAreas;
    private AllocationAreaAdapter authorityAdapter;
    /**
     * Id preselected from the part info; it starts at -1, the same id as the "all" entry, so
     * choosing "all" when nothing was preselected closes the screen without a save.
     */
    private int selectedSubSystemId = -1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_arc_control_authority);
    }

    @Override
    protected void initView() {
        initTitleBar();
        authorityRecyclerView = findViewById(R.id.arc_control_authority_rv);
        authorityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here because loadSubSystems, started from initData, fills it and
        // sets its selection.
        authorityAdapter = new AllocationAreaAdapter(R.layout.allocation_area_item);
        authorityRecyclerView.setAdapter(authorityAdapter);
        emptyView = findViewById(R.id.no_content_rl);

    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            // device supplies the serial number and credentials and alarmPart the part serial for
            // both device calls; arcPartInfo only drives the preselection.
            device = (DeviceEntity) bundle.getSerializable("device");
            alarmPart = (AlarmPartEntity) bundle.getSerializable("device_part");
            arcPartInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
        }
        areaList = new ArrayList<AreaRoomBean>();
        selectedAreas = new ArrayList<AreaRoomBean>();
        loadSubSystems();

    }

    @Override
    protected void initPresenter() {
    }

    private void initTitleBar() {
        ImageView backIv = findViewById(R.id.title_left_image);
        backIv.setBackgroundResource(R.drawable.title_manage_back_btn);
        backIv.setOnClickListener(this);
        TextView textView = findViewById(R.id.title_center);
        textView.setText(R.string.control_authority);
        rightTitleText = findViewById(R.id.title_right_text);
        rightTitleText.setText(getResources().getString(R.string.common_confirm));
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            finish();

        } else if (id == R.id.title_right_text) {
            // With no row selected a failure toast shows and nothing is sent.
            if(authorityAdapter.getSelectedArea()==null){
                showToast(R.string.motion_area_save_failed);
                return;
            }
            saveSubSystem(authorityAdapter.getSelectedArea().getId());

        }
    }

    public void saveSubSystem(final int subSystemId) {
        // Saving the id already in effect is skipped: if the part sits in subsystem 2 and 2 is
        // confirmed, the screen just closes.
        if (selectedSubSystemId == subSystemId) {
            finish();
            return;
        }
        showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // The progress dialog is hidden for every reply, success or not.
                hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        boolean result = (boolean) msg.obj;
                        // A false result from the device and any message code other than 1 both
                        // end in the same failure toast and leave the screen open.
                        if (result) {
                            Bundle bundle = new Bundle();
                            // Listeners read the new subsystem id under "integer_param".
                            bundle.putInt("integer_param", subSystemId);
                            // 发送通知
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_subsystem", bundle));
                            finish();
                        } else {
                            showToast(R.string.motion_area_save_failed);
                        }
                        break;
                    default:
                        showToast(R.string.motion_area_save_failed);
                        break;
                }
            }
        };

        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {

                String sn = device.getSN();
                String userName = device.getUserName();
                String pwd = device.getRealPwd();
                boolean result = ProviderRouter.getSaasProvider().setPartSubSystem(sn, userName, pwd,
                        alarmPart.getSn(), subSystemId, 15 * 1000);
                // The boolean result is boxed into msg.obj and unboxed by the case 1 branch above.
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        RxThread thread = new RxThread();
        thread.createThread(rxOnSubscribe);
    }

    public void loadSubSystems() {
        showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                hideProgressDialog();
                switch (msg.what) {

                    case 1:
                        // A null list leaves the screen empty without showing the empty view; only
                        // message codes other than 1 show it.
                        ArrayList<AreaRoomBean> subSystems = (ArrayList<AreaRoomBean>) msg.obj;
                        if (subSystems == null) {
                            break;
                        }
                        // The "all" entry is inserted at index 0 and marked enabled, so it passes
                        // the filter below and always stays row 0. For a device returning A (id 1,
                        // enabled) and B (id 2, disabled), the rows become All (-1) and A (1).
                        AreaRoomBean bean = new AreaRoomBean();
                        bean.setId(-1);
                        bean.setEnable(true);
                        bean.setName(getResources().getString(R.string.sub_system_all));
                        subSystems.add(0, bean);
                        areaList = subSystems;
                        // selectedAreas is appended to, never cleared, so each call adds rows;
                        // loadSubSystems is only called from initData.
                        for (AreaRoomBean areaRoomBean : subSystems) {
                            if (areaRoomBean.isEnable()) {
                                selectedAreas.add(areaRoomBean);
                            }
                        }
                        authorityAdapter.refreshDatas(selectedAreas);
                        // Without part info nothing is preselected. Every listed id found in
                        // the part's subsystems is selected in turn, so the last match wins and
                        // sets selectedSubSystemId.
                        if (arcPartInfo != null && arcPartInfo.getSubSystems() != null) {
                            for (int i = 0; i < selectedAreas.size(); i++) {
                                if (arcPartInfo.getSubSystems().contains(selectedAreas.get(i).getId())) {
                                    authorityAdapter.setSelectedPosition(i);
                                    selectedSubSystemId = selectedAreas.get(i).getId();
                                }
                            }
                        }
                        break;
                    default:
                        emptyView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {

                String sn = device.getSN();
                String userName = device.getUserName();
                String pwd = device.getRealPwd();
                ArrayList<AreaRoomBean> result = ProviderRouter.getSaasProvider().getSubSystemList(sn, userName, pwd, 15 * 1000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        RxThread thread = new RxThread();
        thread.createThread(rxOnSubscribe);
    }

}
