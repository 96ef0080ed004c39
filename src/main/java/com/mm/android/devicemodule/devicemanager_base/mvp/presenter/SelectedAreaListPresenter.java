/*
 * Fetches a device's area/room list and marks which entries were already chosen on the previous
 * screen before handing them to the view. dispatchIntentData reads the "deviceSN" extra, loads
 * that device from DeviceDao and takes the earlier choices from the serializable "selectArea"
 * extra. loadAreaRooms then queries getAreaRoomList with the device's serial, user name and
 * password. The LCBusinessHandler merges the fetched list with the stored choices, keeps only
 * enabled entries and passes them to showAreaRooms, or shows an error toast.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaRoomSelectContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;

public class SelectedAreaListPresenter<T extends AreaRoomSelectContract.View2> extends BasePresenter<T> implements AreaRoomSelectContract.Presenter {
    private String deviceSN;
    private DeviceEntity device;
    private ArrayList<AreaRoomBean> selectedAreas;
    private Context context;



    public SelectedAreaListPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }


    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceSN = intent.getStringExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceSN);
            // An entry here only counts as chosen when its own selected flag is set; loadAreaRooms
            // iterates this list, so the extra must be present before rooms are loaded.
            selectedAreas = (ArrayList<AreaRoomBean>) intent.getSerializableExtra("selectArea");
        }
    }

    @Override
    public void loadAreaRooms() {
        mView.get().showProgressDialog(AppResources.StringRes.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    ArrayList<AreaRoomBean> list = (ArrayList<AreaRoomBean>) msg.obj;
                    ArrayList<AreaRoomBean> enableList = new ArrayList<>();
                    if (list != null) {
                        for (AreaRoomBean item : list) {
                            if (item.isEnable()) {
                                // Each enabled item is compared against every stored choice, so
                                // the cost is items times choices. A match only ever sets selected
                                // to true, so an item the server already returned as selected
                                // stays selected. With choices of ids 2 and 5, both selected,
                                // fetched rooms 2 and 5 are marked and room 3 is left as it came.
                                for (AreaRoomBean area : selectedAreas) {
                                    if (area.isSelected() && item.getId() == area.getId()) {
                                        item.setSelected(true);
                                    }
                                }
                                // Disabled items are dropped even when they were among the stored
                                // choices.
                                enableList.add(item);
                            }
                        }
                        if (enableList.size() > 0) {
                            mView.get().showAreaRooms(enableList);
                        }
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String loginName = device.getUserName();
                String loginPwd = device.getRealPwd();
                ArrayList<AreaRoomBean> list = ProviderRouter.getSaasProvider().getAreaRoomList(deviceSN, loginName, loginPwd, 15000);
                handler.obtainMessage(1, list).sendToTarget();
            }
        };
        new RxThread().createThread(subscribe);
    }
}
