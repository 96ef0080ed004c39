/*
 * Reads the infrared light mode of a device channel, named by sn and chan, from
 * "/device/InfraredLight/mode/query"; the reply gives the current mode and a list of values. build
 * snapshots data as JSON, and createResponse gives the Response that maps the reply. It shares its
 * fixed code with InfraredLightModeSet.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取红外灯模式
 */
public class InfraredLightModeGet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    /**
     * Left out of the JSON while null.
     */
    public String chan;
    } // end-of-class Content
    public final String url = "/device/InfraredLight/mode/query";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

    public String mode;
    /**
     * Gson builds through this constructor, so a reply without "values" leaves this list empty
     * rather than null.
     */
    public List<String> values;
    public ResponseData() {
      values = new ArrayList<String>();
    }
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // A reply like {"mode":"a","values":["a","b"]} gives mode "a" and two values; other keys
        // are ignored.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On bad JSON data stays null on a fresh Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public InfraredLightModeGet() {
    data = new RequestData();
  }

  public boolean build() {
    // Same fixed code as InfraredLightModeSet.
    return this.buildSaasApi("transfer.device.InfraredLightModeGet", new Gson().toJson(data), "1617688");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
