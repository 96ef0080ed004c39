/*
 * Shows the detail of one push message. It reads the message holder from the intent, shows the
 * device and channel name with the event time, and parses the event-detail JSON for a vehicle
 * plate, car type and two image URLs. When the device is known locally, it starts a scene-image
 * task (tracked with setMode) and a plate-image task (tracked with setIndex), and passes itself as
 * their listener. onResult2 updates the mode and onResult updates the index: 1 while loading, 0 on
 * success, 2 on failure or when there is no detail. loadBigPic and loadSmallPic restart the
 * downloads using the URLs from the last parse.
 */
package com.mm.android.message.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.contract.ConfirmContract;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.common.CarCaptureDownloadTask;
import com.mm.android.messagemodule.common.DataBaseImageDownloadTask;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.db.PushMsgHolder;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEventDetailPresenter<T extends ConfirmContract.View2> extends BasePresenter<T>
        implements ConfirmContract.Presenter, CarCaptureDownloadTask.CarDownloadListener, DataBaseImageDownloadTask.DataBaseDownloadListener {
    /**
     * Kept after parsing because the retry methods read its device id.
     */
    private PushMsgHolder msgHolder;
    private Context context;
    private String datetime;
    private Device mDevice;
    /**
     * Both URLs stay empty when the detail JSON lacks them, and the retries reuse whatever the
     * last parse left here.
     */
    private String sceneImageUrl = "";
    private String plateImageUrl = "";

    public PushEventDetailPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            msgHolder = (PushMsgHolder) intent.getSerializableExtra("msgHolder");
            loadEventDetail(msgHolder);
        }
    }

    private void loadEventDetail(PushMsgHolder msgHolderTemp) {
        // channelName stays empty when the device or channel is not found, so the header reads as
        // the device name followed by "-".
        String hostname = msgHolderTemp.getmStrDevName();
        String channelName = "";
        mDevice = DeviceManager.instance().getDeviceByUID(msgHolderTemp.getmStrUID());
        if (mDevice != null) {
            Channel channel = ChannelManager.instance().getChannelByDIDAndNum(mDevice.getId(), msgHolderTemp.getmRealChannelNum());
            if (channel != null) {
                channelName = channel.getName();
            }
        }
        datetime = msgHolderTemp.getmStrDateTime();
        mView.get().showPair(hostname + "-" + channelName, datetime);
        if (!TextUtils.isEmpty(msgHolderTemp.getmEventDetail())) {
            LogHelper.d("blue", "eventDetail = " + msgHolderTemp.getmEventDetail(), null);
            try {
                String state = "";
                String stateString = "";
                String carType = "";
                // Reset at each parse, so values from an earlier message do not carry over.
                sceneImageUrl = "";
                plateImageUrl = "";
                JSONObject jsonEventDetail = new JSONObject(msgHolderTemp.getmEventDetail());
                if (jsonEventDetail.has("TrafficCar")) {
                    JSONObject jsonTrafficCar = jsonEventDetail.getJSONObject("TrafficCar");
                    if (jsonTrafficCar.has("PlateNumber")) {
                        state = jsonTrafficCar.getString("PlateNumber");
                    }
                    if (jsonTrafficCar.has("CarType")) {
                        carType = jsonTrafficCar.getString("CarType");
                    }
                    if (jsonTrafficCar.has("PlateImageurl")) {
                        plateImageUrl = jsonTrafficCar.getString("PlateImageurl");
                    }
                }
                if (jsonEventDetail.has("SceneImageUrl")) {
                    sceneImageUrl = jsonEventDetail.getString("SceneImageUrl");
                }
                // A missing or unrecognised car type leaves the state text empty.
                if (carType.equalsIgnoreCase("TrustCar")) {
                    stateString = context.getString(MessageModuleResources.string.car_trust);
                } else if (carType.equalsIgnoreCase("SuspiciousCar")) {
                    stateString = context.getString(MessageModuleResources.string.car_untrust);
                } else if (carType.equalsIgnoreCase("NormalCar")) {
                    stateString = context.getString(MessageModuleResources.string.car_normal);
                }
                mView.get().showResult(state, stateString);
                // Images are fetched only when the device is known locally; otherwise the mode and
                // index are left unchanged.
                if (mDevice != null) {
                    mView.get().setMode(1);
                    CarCaptureDownloadTask carCaptureDownloadTask = new CarCaptureDownloadTask(mDevice, msgHolder.getmDeviceId(), sceneImageUrl, datetime, this);
                    // Each task gets its own new cached thread pool.
                    carCaptureDownloadTask.executeOnExecutor(Executors.newCachedThreadPool());

                    mView.get().setIndex(1);
                    DataBaseImageDownloadTask dataBaseImageDownloadTask = new DataBaseImageDownloadTask(mDevice, msgHolder.getmDeviceId(), plateImageUrl, datetime, this);
                    dataBaseImageDownloadTask.executeOnExecutor(Executors.newCachedThreadPool());
                }
            } catch (JSONException jsone) {
                // On a parse error only the header is shown.
                jsone.printStackTrace();
            }
        } else {
            // With no event detail, both image areas go straight to the failure state.
            mView.get().setMode(2);
            mView.get().setIndex(2);
        }
    }

    @Override
    public void onResult2(int code, String path) {
        // A download counts as successful only when the code is 0 and a path is returned.
        if (code == 0 && path != null) {
            mView.get().setMode(0);
            mView.get().setStateText(true, path);
        } else {
            mView.get().setMode(2);
            mView.get().setStateText(false, "");
        }
    }

    @Override
    public void onResult(int code, String path) {
        if (code == 0 && path != null) {
            mView.get().setIndex(0);
            mView.get().setResultState(true, path);
        } else {
            mView.get().setIndex(2);
            mView.get().setResultState(false, "");
        }
    }

    @Override
    public void loadBigPic() {
        // Shows the loading state again before restarting the scene download with the saved URL
        // and time.
        mView.get().setMode(1);
        CarCaptureDownloadTask carCaptureDownloadTask = new CarCaptureDownloadTask(mDevice, msgHolder.getmDeviceId(), sceneImageUrl, datetime, this);
        carCaptureDownloadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Retries the plate image download, the same way as loadBigPic does for the scene image.
     */
    @Override
    public void loadSmallPic() {
        mView.get().setIndex(1);
        DataBaseImageDownloadTask dataBaseImageDownloadTask = new DataBaseImageDownloadTask(mDevice, msgHolder.getmDeviceId(), plateImageUrl, datetime, this);
        dataBaseImageDownloadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }
}
