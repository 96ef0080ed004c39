/*
 * Sends a new infrared light mode for a device channel to "/device/InfraredLight/mode/config",
 * with the same sn and chan as InfraredLightModeGet plus mode, and expects no reply payload. build
 * snapshots data as JSON; createResponse supplies the object that maps the reply.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置红外灯模式
 */
public class InfraredLightModeSet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    public String chan;
    /**
     * While null it is left out of the JSON, so only sn and chan are sent.
     */
    public String mode;
    } // end-of-class Content
    public final String url = "/device/InfraredLight/mode/config";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    /**
     * A top-level key, not part of content.
     */
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

    /**
     * Stays 0 unless the reply has a "_nouse" key.
     */
    public int _nouse;
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // Gson drops reply keys that have no field here.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse failure is printed and data remains null.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public InfraredLightModeSet() {
    data = new RequestData();
  }

  public boolean build() {
    // Same fixed code as InfraredLightModeGet.
    return this.buildSaasApi("transfer.device.InfraredLightModeSet", new Gson().toJson(data), "1617688");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
