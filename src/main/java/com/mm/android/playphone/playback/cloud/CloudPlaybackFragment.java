/*
 * startPlay reads the record from the arguments and looks up its device by serial in the account's
 * device store. It chooses a key, runs it through MD5Helper.encryptPsk and passes it with the
 * record to playByParams. Nothing else is overridden.
 */
package com.mm.android.playphone.playback.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PlaybackPresenter;
import com.mm.android.sdk.ProviderRouter;

/**
 * Playback of one cloud record ("record", a RecordInfo) through the playback presenter: the player
 * gets it from PlayHelper.buildCloudPlaybackParams, with the key of its device (the cloud free
 * password, else the serial number).
 */
public class CloudPlaybackFragment<T> extends BasePlayFragment<PlaybackPresenter> {
    public static final String ARG_RECORD = "record";

    @Override
    protected PlaybackPresenter createPresenter() {
        return new PlaybackPresenter<>(this);
    }

    @Override
    protected void startPlay(Bundle args) {
        RecordInfo record = (RecordInfo) args.getSerializable(ARG_RECORD);
        DeviceEntity device = DeviceDao.getInstance(getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3))
                .getDeviceBySN(record.getDeviceSnCode());
        // The serial is the key whenever the device is not stored or its cloud free password is
        // empty. For example, a record whose device is missing from the store plays with its own
        // serial.
        String key = device == null || TextUtils.isEmpty(device.getCloudFreePwd()) ? record.getDeviceSnCode() : device.getCloudFreePwd();
        mPresenter.playByParams(PlayHelper.buildCloudPlaybackParams(record, MD5Helper.encryptPsk(key), 1));
    }
}
