/*
 * Sets one gear value, named by type, for a device channel through "/device/gear/config" and
 * expects no reply payload. build turns data into JSON when called, and createResponse gives the
 * object that maps the reply.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 配置设备档位
 */
public class GearConfig extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    public String chan;
    /**
     * Names which gear to set; GearQuery's reply uses the same type/value pair.
     */
    public String type;
    /**
     * An int, so leaving it unset sends 0, not an absent key.
     */
    public int value;
    } // end-of-class Content
    public final String url = "/device/gear/config";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    /**
     * Kept outside content, so it is a top-level key of the JSON.
     */
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

    /**
     * Stays 0 unless the reply contains a "_nouse" key.
     */
    public int _nouse;
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // Gson drops every reply key that has no field here.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse failure leaves data null on a fresh Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public GearConfig() {
    data = new RequestData();
  }

  public boolean build() {
    // Shares its fixed code with GearQuery.
    return this.buildSaasApi("transfer.device.GearConfig", new Gson().toJson(data), "1679125");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
