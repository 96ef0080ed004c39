/*
 * Configures the ring sound of the device in devSN. loadRings and selectRing open a progress
 * dialog and call DoorbellRingsModel with type 6, and the two handler fields close the dialog and
 * show the outcome. deleteRing previews one of three bundled raw sounds through a single
 * MediaPlayer, created along with the presenter. Both handlers count a reply as success only when
 * what == 20000.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RingsListContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DoorbellRingsContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DoorbellRingsModel;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;

public class RingSoundConfigPresenter<T extends RingsListContract.View2, F extends DoorbellRingsContract> extends
        BasePresenter<T> implements RingsListContract.Presenter {

    private F model;

    /**
     * Filled by ringListHandler after a successful load.
     */
    private ArrayList<RingsInfo> ringList;

    /**
     * A single player is reused for every preview, so each preview replaces the previous one.
     */
    private MediaPlayer mediaPlayer;

    private String devSN;

    public RingSoundConfigPresenter(T mView) {
        super(mView);
        model = (F) new DoorbellRingsModel();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (null != intent) {
            devSN = intent.getStringExtra("devSN");
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (null != bundle) {
            devSN = bundle.getString("devSN");
        }
    }

    @Override
    public void loadRings() {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        // The reply goes to ringListHandler, which closes the dialog opened just above.
        model.loadRings(6, devSN, ringListHandler);
    }

    @Override
    public void selectRing(int selectIndex) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        // selectIndex is sent unchanged; saveHandler handles the reply.
        model.saveRingSetting(6, devSN, selectIndex, saveHandler);
    }

    @Override
    public void deleteRing(int selectIndex) {
        // Plays the built-in ring tone that belongs to the given index
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            LogHelper.d("AudioPlayer", "DeviceRingSoundConfigAdapter, path:" + selectIndex, null);
            // reset() puts the player back to idle, so setDataSource can be called again after an
            // earlier preview.
            mediaPlayer.reset();
            // Indexes 0, 1 and 2 map to three bundled raw sounds; any other index leaves voiceId
            // at 0.
            int voiceId = 0;
            if (selectIndex == 0) {
                voiceId = R.raw.call_phone_ring_1;
            } else if (1 == selectIndex) {
                voiceId = R.raw.call_smartphone_ringtone_2;
            } else if (2 == selectIndex) {
                voiceId = R.raw.call_dingdong_3;
            }
            String uriPath = "android.resource://" + mView.get().getContextInfo().getPackageName() + "/raw/" + voiceId;
            Uri uri = Uri.parse(uriPath);
            mediaPlayer.setDataSource(mView.get().getContextInfo(), uri);
            // prepare() is synchronous, so the sound is loaded before start() is reached.
            mediaPlayer.prepare();
        } catch (Exception e) {
            LogHelper.d("AudioPlayer", "DeviceRingSoundConfigAdapter, exception...", null);
            e.printStackTrace();
        }
        mediaPlayer.start();
    }


    Handler ringListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mView.get().hideProgressDialog();
            // On success obj is stored as the ring list and handed to showRings; anything else
            // shows the get-config-failed toast.
            if (msg.what == 20000) {
                ringList = (ArrayList<RingsInfo>) msg.obj;
                mView.get().showRings(ringList);
            } else {
                mView.get().showToastInfo(R.string.common_msg_get_cfg_failed, 0);
            }
        }
    };

    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mView.get().hideProgressDialog();
            // A save counts only if what is 20000 and obj is true. Any other reply, including a
            // false result, shows common_msg_get_cfg_failed.
            if (msg.what == 20000 && (Boolean) msg.obj) {
                mView.get().showToastInfo(R.string.common_msg_save_cfg_success, 20000);
                mView.get().showEmpty();
            } else {
                mView.get().showToastInfo(R.string.common_msg_get_cfg_failed, 0);
            }
        }
    };
}
