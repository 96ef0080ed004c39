/*
 * Uploads locally added devices to the cloud account from a full-screen dialog, showing progress
 * and letting the user pause, resume or stop. onCreate gathers the devices whose
 * getFromCloudLocal() is 0 from the three lists DeviceManager returns for 0, 1 and 2.
 * onViewCreated then starts a SyncThread that sends one device at a time to the Saas provider. The
 * thread and the UI share the device list and the success and failure counters, and the pause and
 * stop flags carry the user's choice from the stop dialog back to the loop. A result dialog then
 * posts a SynchronizeDeviceEvent and closes this fragment.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.LocalDeviceToCloudEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventbus.event.SynchronizeDeviceEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mm.db.DoorDevice;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DeviceManagerSynchronizeFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Filled once in onCreate and read by both the worker thread and the result dialog. Its size
     * is the denominator for the percentage and for the remaining count.
     */
    private List<Device> devices;
    private View rootLayout;
    private TextView progressText;

    /**
     * Incremented only on the worker thread and read on the UI thread when the result text is
     * built.
     */
    private int successCount;
    private int failCount;
    private SyncThread syncThread;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Devices are collected before any view exists, so the list is ready when startSync runs
        // from onViewCreated.
        collectDevices();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside does not close the dialog, so the sync can only end through its own
        // dialogs.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(AppResources.Layout.device_module_device_manager_synchronize_layout, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The thread starts only after bindViews has set progressText and rootLayout, which the
        // progress updates and the result dialog use.
        startSync();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window feature is requested before the super call, so it is set before the dialog's
        // content is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background and match-parent size make the layout fill the screen.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void collectDevices() {
        successCount = 0;
        failCount = 0;
        devices = new ArrayList<>();
        List<Device> wifiDeviceList = DeviceManager.instance().getAllDevice(0);
        for (Device device : wifiDeviceList) {
            // 0 marks a device that has not been uploaded yet. After a successful upload the loop
            // sets it to 1 and saves it, so a later run skips that device.
            if (device.getFromCloudLocal() == 0) {
                devices.add(device);
            }
        }
        List<Device> door800DeviceList = DeviceManager.instance().getAllDevice(1);
        for (Device device : door800DeviceList) {
            if (device.getFromCloudLocal() == 0) {
                devices.add(device);
            }
        }
        List<Device> IPDeviceList = DeviceManager.instance().getAllDevice(2);
        for (Device device : IPDeviceList) {
            if (device.getFromCloudLocal() == 0) {
                devices.add(device);
            }
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(AppResources.IdRes.synchronize_root_layout);
        view.findViewById(AppResources.IdRes.stop_synchronize_btn).setOnClickListener(this);
        progressText = (TextView) view.findViewById(AppResources.IdRes.import_progress);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.stop_synchronize_btn) {
            // Pausing only sets a flag: the worker finishes the device in progress, then waits in
            // its pause loop until the user picks continue or stop in the dialog.
            syncThread.pause();
            showResultDialog(true);
        }
    }

    private void startSync() {
        syncThread = new SyncThread();
        syncThread.start();
    }

    private class SyncThread extends Thread {
        private final Object lock = new Object();
        // written from the UI thread, read by the sync loop
        private volatile boolean paused = false;
        private volatile boolean stopped = false;

        public void pause() {
            paused = true;
        }

        public void stopSync() {
            stopped = true;
        }

        public void resumeSync() {
            paused = false;
        }

        @Override
        public void run() {
            super.run();

            // Without a login token the thread returns at once, uploading nothing and showing no
            // result dialog.
            if (TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken())) {
                return;
            }

            if (devices != null && devices.size() > 0) {
                for (int i = 0; i < devices.size(); i++) {
                    // The user id comes from the user provider and the other fields are copied
                    // from the local device; the three door-specific fields are set below when
                    // they apply.
                    LocalDeviceToCloudEntity localDeviceToCloudEntity = new LocalDeviceToCloudEntity(ProviderRouter.getUserProvider().getUserId(),
                            devices.get(i).getDeviceType(), devices.get(i).getType(), (devices.get(i)).getIp(),
                            devices.get(i).getPort(), devices.get(i).getUserName(), devices.get(i).getPassWord(),
                            devices.get(i).getDeviceName(), devices.get(i).getChannelCount(), devices.get(i).getPreviewType(), devices.get(i)
                            .getPlaybackType(), 0, "", "");
                    // Type 1 devices that are DoorDevice instances also carry sound-only and
                    // room-name settings. A soundOnly value of 0 is sent as "false" and any other
                    // value as "true".
                    if (devices.get(i).getType() == 1 && devices.get(i) instanceof DoorDevice) {
                        localDeviceToCloudEntity.setSoundOnly(((DoorDevice) devices.get(i)).getSoundOnly() == 0 ? "false" : "true");
                        localDeviceToCloudEntity.setRoomName(((DoorDevice) devices.get(i)).getmRoomNo());
                        localDeviceToCloudEntity.setShowRoomName(((DoorDevice) devices.get(i)).getmShowRoomNo());
                    }

                    try {
                        // A true result counts as a success and marks the device as synced in the
                        // local database; false counts as a failure.
                        boolean syncResult = ProviderRouter.getSaasProvider().addLocalDeviceToCloud(localDeviceToCloudEntity, 15000);
                        LogHelper.d("blue", "device i = " + i + "result = " + syncResult, null);
                        if (syncResult) {
                            successCount++;
                            Device device = devices.get(i);
                            device.setFromCloudLocal(1);
                            DeviceManager.instance().updateDevice(device);
                        } else {
                            failCount++;
                        }

                        // Progress is the share of devices handled so far, using integer division:
                        // the third of four devices gives 3*100/4 = 75, and the first of three
                        // gives 33.
                        final int percent = (i + 1) * 100 / devices.size();
                        final FragmentActivity activity = getActivity();
                        // If the fragment is no longer attached, the thread ends here without
                        // further uploads or a result dialog.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressText.setText(getString(AppResources.StringRes2.device_manager_synchronize_progress) + percent + "%...");
                            }
                        });
                    } catch (BusinessException e) {
                        e.printStackTrace();
                        // A BusinessException counts as a failure and skips the progress update
                        // for that device, but the loop still moves on to the next one.
                        failCount++;
                    }

                    // idleWait is empty, so this spins at full CPU until resumeSync clears the
                    // flag or stopSync ends the thread.
                    while (paused) {
                        if (stopped) {
                            return;
                        }
                        idleWait();
                    }
                }

                // Not reached after the user chose to stop, since the loop returns once stopped.
                showResultDialog(false);
            } else {
                LogHelper.d("blue", "no device", null);
                // An empty list closes the dialog straight away, without any result message.
                dismiss();
            }
        }

        void idleWait() {
        }
    }

    /**
     * true shows the stop confirmation with done and remaining counts, and false shows the final
     * success and failure counts. Both hide the progress layout first and post to the UI thread,
     * because the worker thread also calls this method.
     */
    private void showResultDialog(boolean isStopProgress) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.GONE);
                if (isStopProgress) {
                    // The first argument is the number of devices handled so far and the second is
                    // the number left: with 10 devices, 2 uploaded and 1 failed, it reads 3 and 7.
                    String s = String.format(Locale.US, getString(AppResources.StringRes2.device_manager_confirm_stop_synchronize),
                            successCount + failCount, devices.size() - successCount - failCount);
                    new CommonAlertDialog.Builder(getActivity()).setMessage(s)
                            .setPositiveButton(AppResources.StringRes2.device_manager_continue_synchronize, new CommonAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog dialog, int which) {
                                    dialog.dismiss();
                                    rootLayout.setVisibility(View.VISIBLE);
                                    // Continue brings the progress layout back and clears paused,
                                    // letting the worker leave its wait loop and go on to the next
                                    // device.
                                    syncThread.resumeSync();
                                }
                            })
                            .setNegativeButton(AppResources.StringRes2.device_manager_stop_synchronize, new CommonAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog dialog, int which) {
                                    //更新设备列表UI
                                    EventBus.getDefault().post(new SynchronizeDeviceEvent(""));
                                    // Setting stopped while paused is still true makes the worker
                                    // return from its wait loop, so no further devices are sent.
                                    syncThread.stopSync();
                                    dialog.dismiss();
                                    dismiss();
                                }
                            })
                            .show();
                } else {
                    //显示结果
                    String result = String.format(Locale.US, getString(AppResources.StringRes2.device_manager_synchronize_result), successCount, failCount);
                    new CommonAlertDialog.Builder(getActivity()).setMessage(result)
                            .setPositiveButton(AppResources.StringRes2.common_confirm, new CommonAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog dialog, int which) {
                                    //更新UI
                                    EventBus.getDefault().post(new SynchronizeDeviceEvent(""));
                                    dialog.dismiss();
                                    dismiss();
                                }
                            }).show();
                }
            }
        });
    }
}
