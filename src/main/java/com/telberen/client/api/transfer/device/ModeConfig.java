/*
 * Sets a mode of a given type for a device channel through "/device/mode/config" and expects no
 * reply payload. ModeQuery's reply uses the same type and mode strings. build turns data into JSON
 * when called, and createResponse gives the object that maps the reply.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 配置设备模式
 */
public class ModeConfig extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    public String chan;
    public String type;
    /**
     * type picks which mode is set; any null field among these four is left out of the JSON.
     */
    public String mode;
    } // end-of-class Content
    public final String url = "/device/mode/config";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    /**
     * A top-level key next to content and url.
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
        // Reply keys other than "_nouse" are dropped.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse failure leaves data null on a fresh Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public ModeConfig() {
    data = new RequestData();
  }

  public boolean build() {
    // Its fixed code differs from ModeQuery's.
    return this.buildSaasApi("transfer.device.ModeConfig", new Gson().toJson(data), "1679117");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
