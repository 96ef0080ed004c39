/*
 * Sends a channel and a delay time to "/device/dormant/delay" and expects a reply with no payload.
 * build turns data into JSON at the moment it is called, and createResponse supplies the object
 * that maps the reply.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置设备休眠延迟时间
 */
public class DormantDelay extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String chan;
    /**
     * An int, so an unset delay is written as 0 rather than left out, unlike chan, which Gson
     * drops while it is null.
     */
    public int delayTime;
    } // end-of-class Content
    public final String url = "/device/dormant/delay";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    /**
     * Lives beside content, not inside it, so it is a top-level key of the JSON.
     */
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

    public int _nouse;
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // Gson ignores the reply's keys other than "_nouse", so data normally ends with _nouse =
        // 0.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse failure is printed, not thrown, and data stays null on a new Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public DormantDelay() {
    data = new RequestData();
  }

  public boolean build() {
    // Edits to data after this call are not in the JSON string it builds.
    return this.buildSaasApi("transfer.device.DormantDelay", new Gson().toJson(data), "1837274");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
