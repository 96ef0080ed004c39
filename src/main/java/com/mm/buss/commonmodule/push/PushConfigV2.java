/*
 * Overrides only buildRequest, which takes the params built as version 2 and adds three keys to
 * them. buildRequestV3 is inherited unchanged, so it sends version 3 without configName, appId or
 * noAnsweredNumbers.
 */
package com.mm.buss.commonmodule.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push subscription of protocol version 2: version 1's content under a named configuration,
 * with the app id and the numbers to call when an alarm goes unanswered.
 */
public class PushConfigV2 extends PushConfigV1 {
    public String configName;
    public String appId;
    public String noAnsweredNumbers;

    @Override
    public String buildRequest() {
        JSONObject params = params(2);
        try {
            params.put("configName", configName).put("appId", appId).put("noAnsweredNumbers", noAnsweredNumbers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request("mobilePush.setConfig", params);
    }
}
