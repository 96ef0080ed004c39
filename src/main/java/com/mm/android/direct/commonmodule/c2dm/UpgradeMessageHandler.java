/*
 * Turns upgrade-result push JSON into two EventBus events. It handles four message types: upgrade
 * success and fail, and access-upgrade success and fail. Both events carry one Bundle with
 * upgradeState, devSN and channelNum.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeMessageHandler {
    /**
     * Created on first getInstance call, which is synchronized.
     */
    private static UpgradeMessageHandler instance = null;

    public static synchronized UpgradeMessageHandler getInstance() {
        if (null == instance) {
            instance = new UpgradeMessageHandler();
        }
        return instance;
    }

    public void handleUpgradeMessage(Context context, String message, int... needDel) {
        try{
            JSONObject json = new JSONObject(message);
            // optString yields an empty string for a missing key, so an absent msgType matches
            // none of the four types and nothing is posted.
            String msgType = json.optString("msgType");
            if(UniAlarmMessageType.upgradeSuccess.name().equalsIgnoreCase(msgType) ||
                    UniAlarmMessageType.upgradeFail.name().equalsIgnoreCase(msgType) ||
                    UniAlarmMessageType.accessUpgradeSuccess.name().equalsIgnoreCase(msgType) ||
                    UniAlarmMessageType.accessUpgradeFail.name().equalsIgnoreCase(msgType)){
                String did = json.optString("did");
                String channelNum = json.optString("cid");
                // Both did and cid must be non-empty; a message missing either is ignored.
                if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(channelNum) && !TextUtils.isEmpty(msgType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("upgradeState", msgType);
                    bundle.putString("devSN", did);
                    bundle.putString("channelNum", channelNum);

                    // The same Bundle instance is shared by the UpgradeEvent and the
                    // DEVICE_CLOUD_UPGRAD common event, so a subscriber that changes it affects
                    // the other.
                    UpgradeEvent upEvent = new UpgradeEvent(bundle);
                    upEvent.setCode("upgradeComplete");
                    EventBus.getDefault().post(upEvent);

                    DMSSCommonEvent commonEvent = new DMSSCommonEvent(DMSSCommonEvent.DEVICE_CLOUD_UPGRAD);
                    commonEvent.setBundle(bundle);
                    EventBus.getDefault().post(commonEvent);
                }
            }
        }catch (JSONException jsonExp){
            jsonExp.printStackTrace();
        }
    }

}
