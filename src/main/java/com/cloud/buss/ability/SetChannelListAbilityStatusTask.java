/*
 * Turns a map of boolean switches per channel into the cloud's on/off text form and sends it all
 * in one background request. doInBackground builds the AbilityStatusInfo and reduces the outcome
 * to a single int. onPostExecute then hands that int, the serial and the caller's original boolean
 * map back to the listener on the main thread.
 */
package com.cloud.buss.ability;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.sdk.ProviderRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches abilities of a device's channels on or off in the cloud: channel number to ability name
 * to enabled. The listener hears 20000 on success, -1 when the cloud refused, or the error code.
 */
public class SetChannelListAbilityStatusTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Passed to setAbilityStatus as its timeout value.
     */
    private static final int TIME_OUT = 15 * 1000;
    private final SetChannelAbilityStatusListener mListener;
    private final String mSn;
    private final HashMap<Integer, HashMap<String, Boolean>> mChannelListStatus;

    public interface SetChannelAbilityStatusListener {
        void setChannelAbilityStatusResult(int result, String sn, HashMap<Integer, HashMap<String, Boolean>> data);
    }

    public SetChannelListAbilityStatusTask(SetChannelAbilityStatusListener listener, String sn, HashMap<Integer, HashMap<String, Boolean>> channelListStatus) {
        mListener = listener;
        mSn = sn;
        mChannelListStatus = channelListStatus;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        // Keyed by channel number. For example, {1: {motion: true, audio: false}} becomes channel
        // 1 → {motion: "on", audio: "off"}.
        SparseArray<HashMap<String, String>> channels = new SparseArray<>();
        for (Map.Entry<Integer, HashMap<String, Boolean>> channel : mChannelListStatus.entrySet()) {
            HashMap<String, String> status = new HashMap<>();
            for (Map.Entry<String, Boolean> ability : channel.getValue().entrySet()) {
                status.put(ability.getKey(), ability.getValue() ? "on" : "off");
            }
            channels.put(channel.getKey(), status);
        }
        AbilityStatusInfo info = new AbilityStatusInfo();
        info.setChannelArray(channels);
        try {
            // The listener tells the outcomes apart only by this number: 20000 when the call
            // returns true and -1 when it returns false.
            return ProviderRouter.getSaasProvider().setAbilityStatus(mSn, "-1", info, TIME_OUT) ? 20000 : -1;
        } catch (BusinessException e) {
            e.printStackTrace();
            // A failed request reports the exception's own code instead of -1, so the listener can
            // tell a refusal from an error.
            return e.errorCode;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // With no listener the request is still sent, but its result is dropped.
        if (mListener != null) {
            mListener.setChannelAbilityStatusResult(result, mSn, mChannelListStatus);
        }
    }
}
