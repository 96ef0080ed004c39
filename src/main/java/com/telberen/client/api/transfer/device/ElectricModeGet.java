/*
 * Asks "/device/electric/mode/query" for the power mode of one device channel, named by sn and
 * chan, and reads back the current mode and a list of modes. The caller sets content, calls build
 * to turn data into JSON, and uses the Response from createResponse to map the reply. It passes
 * the same fixed code to buildSaasApi as ElectricModeSet.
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
 * 获取设备耗电模式
 */
public class ElectricModeGet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    /**
     * Both strings are left out of the JSON while null, so an unset channel is absent rather than
     * empty.
     */
    public String chan;
    } // end-of-class Content
    public final String url = "/device/electric/mode/query";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

    public String mode;
    /**
     * Gson builds ResponseData through this constructor, so when the reply has no "modes" key the
     * list stays empty instead of null.
     */
    public List<String> modes;
    public ResponseData() {
      modes = new ArrayList<String>();
    }
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // A reply like {"mode":"a","modes":["a","b"]} gives mode "a" and a two-item list; other
        // keys are ignored.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On bad JSON data is not replaced, so callers may see null.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public ElectricModeGet() {
    data = new RequestData();
  }

  public boolean build() {
    // The third argument matches ElectricModeGet's.
    return this.buildSaasApi("transfer.device.ElectricModeGet", new Gson().toJson(data), "1719903");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
