/*
 * Shows the storage disks of one device and lets the user format them. initView resolves the
 * device, and initData reads the disk data passed in the intent extras and builds one row per disk
 * in the container, or a single row without name and status for a one-channel device. The format
 * button opens a password dialog; once the password matches the device's stored password,
 * formatting goes either to the presenter's serial-number call or through a rights query followed
 * by one formatDisk call per disk. The presenter answers through the show callbacks, which hide
 * the progress dialog and copy each formatted row's total into its free field.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.remoteconfig.disk;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.NetSDK.SDK_HARDDISK_STATE;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DiskStateContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DiskStatePresenter;
import com.mm.android.devicemodule.devicemanager_phone.bean.SingleChannelDisk;
import com.mm.android.devicemodule.devicemanager_phone.widget.DiskFormatDialog;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.params.OUT_QueryRights;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

import java.util.Locale;

/**
 * 硬盘信息（录像硬盘管理）
 */
public class DiskStateActivity<T extends DiskStateContract.Presenter> extends BaseMvpActivity<T> implements
        View.OnClickListener, DiskStateContract.View2 {

    private Device device;
    private LinearLayout diskContainer;
    private LayoutInflater inflater;
    private RoundTextView formatButton;
    /**
     * Per-disk state read from the intent extra "disk_info"; its free and volume fields are
     * treated as megabytes, as the conversions below show.
     */
    private SDK_HARDDISK_STATE diskInfo;
    /**
     * Bytes per gigabyte and per megabyte, used to turn the byte counts of singleDisk into display
     * values.
     */
    private Double gigabyteUnit = 1024.0 * 1024.0 * 1024.0;
    private Double megabyteUnit = 1024.0 * 1024.0;
    /**
     * Free and total space in bytes for the one-channel case, from the extra
     * "pass_single_channel_disk" or built from diskInfo.
     */
    private SingleChannelDisk singleDisk;

    @Override
    protected void onDestroy() {
        if (diskContainer != null) {
            diskContainer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_disk_state);
        // The add methods inflate rows with this inflater, so it must be set before initData runs.
        inflater = LayoutInflater.from(this);

    }

    @Override
    protected void initView() {
        // A missing extra yields -1, which takes the DeviceManager lookup path.
        int deviceId = getIntent().getIntExtra("deviceId", -1);
        // a cloud device (ids from 1000000) is not kept by DeviceManager: its screen hands it over
        device = deviceId >= 1000000 ? (Device) getIntent().getSerializableExtra("device") : DeviceManager.instance().getDeviceByID(deviceId);

        initTitleBar();

        diskContainer = (LinearLayout) findViewById(AppResources.IdRes.disk_layout_parent);
        formatButton = (RoundTextView) findViewById(AppResources.IdRes.rtv_format);

        formatButton.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView titleTV = (TextView) findViewById(AppResources.IdRes.title_center);
        titleTV.setText(device == null ? "" : device.getDeviceName());
        ImageView backTV = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        backTV.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new DiskStatePresenter<>(this);
    }

    @Override
    public void initData() {
        // A negative channel count leaves the container empty and the button text unchanged.
        if (device.getChannelCount() < 0) {
            return;
        }
        diskInfo = (SDK_HARDDISK_STATE) getIntent().getSerializableExtra("disk_info");
        singleDisk = (SingleChannelDisk) getIntent().getSerializableExtra("pass_single_channel_disk");

        //多硬盘
        if (diskInfo != null && device.getChannelCount() > 1) {
            addDiskItems();
        } else if (device.getChannelCount() == 1) {//单硬盘
            // Multiplying by 1024 * 1024 turns the first disk's megabyte values into bytes,
            // matching what addSingleDiskItem divides by; an extra that is passed in is used as it
            // is.
            if (singleDisk == null && diskInfo != null) {
                //从设备获取的data
                singleDisk = new SingleChannelDisk();
                singleDisk.setTotalSpace(diskInfo.stDisks[0].dwVolume * 1024 * 1024L);
                singleDisk.setFreeSpace(diskInfo.stDisks[0].dwFreeSpace * 1024 * 1024L);
            }
            addSingleDiskItem();
        }
    }

    //多硬盘时显示处理
    private void addDiskItems() {
        String[] status = {getString(AppResources.StringRes2.hdd_report_disk_status_offline),
                getString(AppResources.StringRes2.hdd_report_disk_status_running),
                getString(AppResources.StringRes2.hdd_report_disk_status_other)};
        // Rows are added in disk order, so child index i of the container is disk i, which
        // copyTotalToFree relies on.
        for (int i = 0; i < diskInfo.dwDiskNum; i++) {
            View diskItem = inflater.inflate(AppResources.Layout.device_module_disk_state_item, null);

            TextView numTV = (TextView) diskItem.findViewById(AppResources.IdRes.disk_item_name_value);
            // bDiskNum is zero-based; for bDiskNum 0 the label ends in " 01".
            numTV.setText(
                    String.format(Locale.US, getString(AppResources.StringRes2.hdd_report_disk) + " %02d", (diskInfo.stDisks[i].bDiskNum + 1)));

            TextView statusTV = (TextView) diskItem.findViewById(AppResources.IdRes.disk_item_status_value);
            // The low four bits of dwStatus select the offline, running or other label.
            statusTV.setText(status[diskInfo.stDisks[i].dwStatus & 0xF]);

            TextView freeTV = (TextView) diskItem.findViewById(AppResources.IdRes.disk_item_free_value);
            // A whole gigabyte or more is shown in G with two decimals, less in plain M: 2048
            // gives "2.00 G", 500 gives "500 M" because 500 / 1024 is 0 in integer division.
            freeTV.setText(
                    diskInfo.stDisks[i].dwFreeSpace / 1024 > 0 ? String.format(Locale.US, "%.2f", ((float) diskInfo.stDisks[i].dwFreeSpace / 1024)) + " G" :
                            diskInfo.stDisks[i].dwFreeSpace + " M");

            TextView totalTV = (TextView) diskItem.findViewById(AppResources.IdRes.disk_item_total_value);
            totalTV.setText(
                    diskInfo.stDisks[i].dwVolume / 1024 > 0 ? String.format(Locale.US,
                            "%.2f", ((float) diskInfo.stDisks[i].dwVolume / 1024)) + " G" : diskInfo.stDisks[i].dwVolume +
                            " M");

            diskContainer.addView(diskItem);
        }
    }

    //单硬盘显示
    private void addSingleDiskItem() {
        // Only the one-disk layout relabels the button; rows here hide their name and status
        // parts.
        formatButton.setText(getString(AppResources.StringRes2.disk_format_storage));
        View diskItem = inflater.inflate(AppResources.Layout.device_module_disk_state_item, null);
        diskItem.findViewById(AppResources.IdRes.disk_item_name_layout).setVisibility(View.GONE);
        diskItem.findViewById(AppResources.IdRes.disk_item_status_layout).setVisibility(View.GONE);

        TextView freeTV = (TextView) diskItem.findViewById(AppResources.IdRes.disk_item_free_value);

        String value = "";
        if (singleDisk != null) {
            // The comparison is strict, so exactly 1 GiB (1073741824 bytes) is shown as "1024.00
            // M", and 512 MiB is shown as "512.00 M".
            if ((singleDisk.getFreeSpace() / gigabyteUnit) > 1) {
                value = String.format(Locale.US, "%.2f", (singleDisk.getFreeSpace() / gigabyteUnit)) + " G";
            } else {
                value = String.format(Locale.US, "%.2f", (singleDisk.getFreeSpace() / megabyteUnit)) + " M";
            }
        }
        freeTV.setText(value);

        TextView totalTV = (TextView) diskItem.findViewById(AppResources.IdRes.disk_item_total_value);
        // value keeps the free text when singleDisk is null, but both branches only run when it is
        // set, so both fields stay empty then.
        if (singleDisk != null) {
            if ((singleDisk.getTotalSpace() / gigabyteUnit) > 1) {
                value = String.format(Locale.US, "%.2f", (singleDisk.getTotalSpace() / gigabyteUnit)) + " G";
            } else {
                value = String.format(Locale.US, "%.2f", (singleDisk.getTotalSpace() / megabyteUnit)) + " M";
            }
        }
        totalTV.setText(value);
        diskContainer.addView(diskItem);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.rtv_format) {
            DiskFormatDialog dialog = new DiskFormatDialog(this);
            dialog.show();
            dialog.setOnConfirmListener(new DiskFormatDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String pwd) {//确认删除
                    // The typed password is compared with the password stored on the device before
                    // any request is sent.
                    if (device.getPassWord().equals(pwd)) {
                        showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
                        //平台单通道设备按序列号格式化
                        if (ProviderRouter.getUserProvider().supportsCloudFormat()) {
                            if (device.getCloudDevice() != null && device.getCloudDevice().getSN() != null &&
                                    device.getChannelList() != null && device.getCloudDevice().getDevPlatform() == 2 && device.getChannelCount() == 1) {
                                mPresenter.formatStorage(device.getCloudDevice().getSN(), 0);
                                return;
                            }
                        }
                        // The result arrives in showRights or showQueryRightsFailed; the progress
                        // dialog stays open until then.
                        mPresenter.queryRights(device, "MHardisk", "AuthStoreCfg");
                    } else {
                        //密码错误
                        showToast(getResources().getString(AppResources.StringRes2.mobile_common_bec_account_password_error));
                    }
                }//确认删除

            });
            setDialogAttribute(dialog);
        }
    }


    @Override
    public void showFormatStorageResult(String type) {
        hideProgressDialog();
        // Only "format" (the name of FormatStatus.format) or "start-recover", in any case, counts
        // as success; any other non-empty value just closes the progress dialog.
        if (!TextUtils.isEmpty(type)) {
            if (FormatStatus.format.name().equalsIgnoreCase(type) || "start-recover"
                    .equalsIgnoreCase(type)) {
                showToastInfo(AppResources.StringRes2.dev_sdcard_format_success);
                refreshDiskItem(0);
            }
        }
    }

    @Override
    public void showFormatStorageFailed() {
        hideProgressDialog();
        showToast(getString(AppResources.StringRes2.device_manager_format_fail));
    }

    @Override
    public void showRights(OUT_QueryRights rights) {
        if (rights.nHasRight) {
            // Without diskInfo there is nothing to format per disk, so this is reported as a
            // failure.
            if (diskInfo == null) {
                hideProgressDialog();
                showToast(getString(AppResources.StringRes2.device_manager_format_fail));
                return;
            }
            //有硬盘操作权限，逐个格式化
            for (int i = 0; i < diskInfo.dwDiskNum; i++) {
                // Each call reports back with its index i through showDiskFormatted or
                // showDiskFormatFailed.
                mPresenter.formatDisk(i, device, diskInfo.stDisks[i]);
            }
        } else {
            hideProgressDialog();
            showToast(getString(AppResources.StringRes2.common_msg_no_permission));
        }
    }

    @Override
    public void showQueryRightsFailed() {
        hideProgressDialog();
        showToast(getString(AppResources.StringRes2.device_manager_format_fail));
    }

    @Override
    public void showDiskFormatted(int pos) {
        // The progress dialog is closed only by the callback for the last index; callbacks for
        // earlier disks leave it open.
        if ((pos + 1) == diskInfo.dwDiskNum) {
            hideProgressDialog();
        }
        showToastInfo(AppResources.StringRes2.dev_sdcard_format_success);
        refreshDiskItem(pos);
    }

    @Override
    public void showDiskFormatFailed(int pos) {
        if ((pos + 1) == diskInfo.dwDiskNum) {
            hideProgressDialog();
        }
        showToast(getString(AppResources.StringRes2.device_manager_format_fail));
    }

    /**
     * A one-channel device has a single row, so row 0 is refreshed whatever pos is.
     */
    private void refreshDiskItem(int pos) {
        if (device.getChannelCount() == 1) {
            copyTotalToFree(0);
        } else {
            copyTotalToFree(pos);
        }
    }

    /**
     * After a format the disk is shown as fully free by copying the total text into the free field
     * rather than querying the device again.
     */
    private void copyTotalToFree(int pos) {
        View diskView = diskContainer.getChildAt(pos);
        TextView freeTV = (TextView) diskView.findViewById(AppResources.IdRes.disk_item_free_value);
        TextView totalTV = (TextView) diskView.findViewById(AppResources.IdRes.disk_item_total_value);
        freeTV.setText(totalTV.getText().toString());
    }


    /**
     * Status names for a format reply; showFormatStorageResult compares the reply against format's
     * name.
     */
    public static enum FormatStatus {
        format, formating, formated;
    }

}
