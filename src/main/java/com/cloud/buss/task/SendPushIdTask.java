/*
 * Registers this client's push token with the cloud service and reports 1 or 2 to a listener.
 * clientPushId is a JSON text whose "way" field chooses which sender ID goes with its "token".
 * language and timezoneOffset are sent along with them.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;

import org.json.JSONObject;

public class SendPushIdTask extends AsyncTask<String, Integer, Integer> {

    private String appKey;
    private String clientPushId;
    private String language;
    private int timezoneOffset;
    private SendPushIdListener listener;

    public interface SendPushIdListener {
        void onSendPushIdResult(int result);
    }

    public SendPushIdTask(String appKey, String clientPushId,
                          String language,int timezoneOffset,
                          SendPushIdListener listener) {
        this.appKey = appKey;
        this.clientPushId = clientPushId;
        this.language = language;
        this.timezoneOffset = timezoneOffset;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // An empty or null id gives 2 with no parsing and no network call.
        if (TextUtils.isEmpty(clientPushId)) {
            return 2;
        }
        try {
            JSONObject jsonObject = null;
            LogHelper.i("info", "send clientPushId=" + clientPushId,null);
            // Malformed JSON, or a missing "way" or "token" key, throws, and the catch below turns
            // that into 2.
            jsonObject = new JSONObject(clientPushId);
            if(jsonObject.getString("way").equalsIgnoreCase("hw")) {
                // A "hw" way is skipped with 2 while DMSS-compatible mode is on.
                if(ProviderRouter.getDMSSCompatibleProvider().isDmssCompatible()) {
                    return 2;
                }
            }

            String pushid = "";
            // The match ignores case, so "Google" also uses the sender ID; every other way, not
            // only "hw", uses the Huawei ID.
            if(jsonObject.getString("way").equalsIgnoreCase("google")) {
                pushid = OEMMoudle.instance().getSenderID();
            }else {
                pushid = OEMMoudle.instance().getHuaweiID();
            }
            ProviderRouter.getSaasProvider().updatePushId(
                    pushid,jsonObject.getString("token"),
                    language,"yyyy-MM-dd HH:mm:ss",
                    "",timezoneOffset,15 * 1000);
            LogHelper.i("info", "send ok",null);
        } catch (Exception e) {
            return 2;
        }
        // 1 is returned only after updatePushId came back without throwing.
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (listener != null) {
            listener.onSendPushIdResult(result);
        }

    }
}
