/*
 * Parses a siren-light push as JSON and forwards its msgType and did fields in a Bundle as a
 * SIREN_LIGHT_MSG_RECEIVED common event. Malformed JSON is printed and dropped.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.content.Context;
import android.os.Bundle;

import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.utils.CommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SirenLightMessageHandler {
    /**
     * Created on first getInstance call, which is synchronized.
     */
    private static volatile SirenLightMessageHandler instance = null;

    public static synchronized SirenLightMessageHandler getInstance() {
        if (null == instance) {
            instance = new SirenLightMessageHandler();
        }
        return instance;
    }

    public void handleSirenLightMessage(Context context, String message, int ... needDel){
        try {
            JSONObject json = new JSONObject(message);
            // Missing keys become empty strings, so the event is sent even without msgType or did.
            String msgType = json.has("msgType") ? json.getString("msgType") : "";
            String did = json.has("did") ? json.getString("did") : "";

            Bundle bundle = new Bundle();
            bundle.putString("msgType", msgType);
            bundle.putString("did", did);

            CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.SIREN_LIGHT_MSG_RECEIVED, bundle);
        }catch (JSONException jsonExp){
            jsonExp.printStackTrace();
        }
    }
}
