/*
 * Previews one of three bundled ringtones through a single MediaPlayer and asks the model to apply
 * the chosen ring to the device. The device serial and ring list arrive through either an Intent
 * or a Bundle. start() stops and releases the player.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.StartContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RingSoundModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RingSoundModelImpl;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;

public class RingSoundPresenter<T extends StartContract.View2, F extends RingSoundModel>
        extends BasePresenter<T> implements StartContract.Presenter {

    /**
     * start() releases this player and no code here creates a new one, so playRing only works
     * before start().
     */
    private MediaPlayer player = new MediaPlayer();
    private ArrayList<String> ringList;
    private F model;
    private String devSn;

    public RingSoundPresenter(T view) {
        super(view);
        // The unchecked cast means model is always a RingSoundModelImpl, whatever F is.
        model = (F) new RingSoundModelImpl();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // The key here is "devSN". A null source leaves both fields as they were, and either
            // source overwrites both.
            devSn = intent.getStringExtra("devSN");
            ringList = intent.getStringArrayListExtra("aboutedRingList");
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            devSn = bundle.getString("devSN");
            ringList = bundle.getStringArrayList("aboutedRingList");
        }
    }

    public void playRing(int position) {
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            LogHelper.d("AudioPlayer", "DeviceRingSoundConfigAdapter, path:" + position, null);
            // reset returns the player to idle so that it can take a new data source for each
            // preview.
            player.reset();
            int raw = 0;
            // Positions 0, 1 and 2 choose the three rings. Any other position leaves raw at 0.
            if (position == 0) {
                raw = AppResources.RawRes.call_phone_ring_1;
            } else if (1 == position) {
                raw = AppResources.RawRes.call_smartphone_ringtone_2;
            } else if (2 == position) {
                raw = AppResources.RawRes.call_dingdong_3;
            }
            Uri uri = Uri.parse("android.resource://" + mView.get().getContextInfo().getPackageName() + "/raw/" + raw);
            player.setDataSource(mView.get().getContextInfo(), uri);
            player.prepare();
        } catch (Exception e) {
            LogHelper.d("AudioPlayer", "DeviceRingSoundConfigAdapter, exception...", null);
            e.printStackTrace();
        }
        // This sits outside the try, so it runs even when preparation threw.
        player.start();
    }


    @Override
    public void start() {
        // The player is stopped only if it is playing, then released in both cases.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    public void applyRingSound(int position) {
        // With a null or empty ring list nothing happens, and no dialog is shown.
        if (ringList != null && ringList.size() > 0) {
            mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            // The no-argument Handler binds to the calling thread's Looper, so this method must be
            // called on a thread that has one, such as the UI thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    mView.get().hideProgressDialog();
                    // Only code 20000 counts as success, and it shows nothing. Every other code
                    // shows the save-failed toast.
                    if (msg.what != 20000) {
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, Toast.LENGTH_SHORT);
                    }
                }
            };
            // The dialog is hidden only in handleMessage, so it stays up until a message reaches
            // this handler.
            model.setRingSound(devSn, position, ringList, handler);
        }
    }
}
