/*
 * Debug screen that fakes push messages. One button builds a synthetic PushMsgHolder for a device
 * and stores it through AlarmKeyManager; another clears the stored push messages for that same
 * device. Both actions re-read the device list on each click, always use its first entry, and stop
 * with a toast when the list is empty.
 */
package com.mm.android.phone.me.checkTool;

import android.view.View;
import android.widget.Toast;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.db.AlarmKeyManager;
import com.mm.db.PushMsgHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnalogMsgInsertActivity extends BaseMvpActivity implements View.OnClickListener {

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.analog_msg_insert_layout);
    }

    @Override
    protected void initView() {
        findViewById(R.id.title_left_image).setOnClickListener(this);
        findViewById(R.id.analog_msg_insert).setOnClickListener(this);
        findViewById(R.id.analog_msg_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_image) {
            this.finish();
        } else if (i == R.id.analog_msg_insert) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date();//获取当前时间
            // The current local time, formatted as yyyy-MM-dd HH:mm:ss, becomes the message's
            // date-time field.
            String str = formatter.format(curDate);
            //添加一条推送消息到列表
            List<Device> devices = DeviceManager.instance().getAllDevice(0);
            if (devices.size() <= 0) {
                this.showToast("#请先添加任意CCTV设备", Toast.LENGTH_SHORT);
                return;
            }
            Device device = devices.get(0);
            // The alarm type is passed as the literal string FaceComparision, exactly as spelled.
            insertAnalogMessage(device, str, "FaceComparision");
        } else if (i == R.id.analog_msg_clear) {
            // 清空该设备的推送列表
            List<Device> devices = DeviceManager.instance().getAllDevice(0);
            if (devices.size() <= 0) {
                this.showToast("#请先添加任意CCTV设备", Toast.LENGTH_SHORT);
                return;
            }
            Device device = devices.get(0);
            // Clears by UID, the same value insertAnalogMessage stores in mStrUID, so messages
            // inserted here are the ones removed.
            AlarmKeyManager.getInstance().clearPushMsgs(device.getUid());
        }
    }

    /**
     * Fills the holder with fixed values; only the UID, device id, alarm type and time come from
     * the arguments.
     */
    private void insertAnalogMessage(Device device, String dataTime, String strType) {
        PushMsgHolder pushMsgHolder = new PushMsgHolder();
        pushMsgHolder.mStrDevName = "AnalogDevice";
        pushMsgHolder.mStrUID = device.getUid();
        pushMsgHolder.mStrChnNum = String.valueOf(0);
        pushMsgHolder.mStrAlarmType = strType;
        pushMsgHolder.mStrDateTime = dataTime;
        pushMsgHolder.mRealChannelNum = 0;
        pushMsgHolder.mDeviceId = device.getId();
        pushMsgHolder.objectType = "test1";
        pushMsgHolder.smallImage = "test2";
        pushMsgHolder.bigImage = "test3";
        pushMsgHolder.mIsBelong = true;
        pushMsgHolder.mMode = "1";
        // Joins 24 segments with "::". The concatenated null becomes the text "null" and false
        // becomes "false", giving for example
        // AnalogDevice::<id>::0::FaceComparision::<time>::291::0::…
        pushMsgHolder.mParseMsg = pushMsgHolder.mStrDevName + "::" + pushMsgHolder.mDeviceId + "::" +
                pushMsgHolder.mStrChnNum + "::" + pushMsgHolder.mStrAlarmType + "::" +
                pushMsgHolder.mStrDateTime + "::" + 291 + "::" + 0 + "::" +
                0 + "::" + 0 + "::" + false + "::" + null + "::" + "test2" + "::" + "test3" + "::" +
                0 + "::" + 0 + "::" + 0 + "::" + 0 + "::" + 1 + "::" + 0 + "::"
                + 0 + "::" + 0 + "::" + 0 + "::" + 0 + "::" + 0;
        pushMsgHolder.setmBelongType(0);
        // Stores the finished holder through the AlarmKeyManager singleton, the same manager the
        // clear button uses.
        AlarmKeyManager.getInstance().insertPushMsg(pushMsgHolder);
    }
}
