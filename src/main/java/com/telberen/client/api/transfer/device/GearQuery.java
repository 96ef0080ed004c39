/*
 * Reads gear values for a device channel from "/device/gear/query". The request carries sn, chan
 * and a list of gear type strings, and the reply lists type/value pairs. The caller sets content
 * and calls build to snapshot data as JSON; createResponse supplies the Response that fills the
 * gear list.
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
 * 查询设备档位
 */
public class GearQuery extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    public String chan;
    /**
     * A list despite the singular name; it starts empty, so nothing added sends "type":[].
     */
    public List<String> type;
    public Content() {
      type = new ArrayList<String>();
    }
    } // end-of-class Content
    public final String url = "/device/gear/query";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

      /**
       * Same type/value pair as GearConfig's content, so a read value can be copied into a config
       * request.
       */
      public static class GearElement {
          public String type;
          /**
           * An int; an entry without "value" reads as 0.
           */
          public int value;
      } // end-of-class GearElement
    public List<GearElement> gear;
    public ResponseData() {
      // Gson builds through this constructor, so a reply with no "gear" key leaves an empty list.
      gear = new ArrayList<GearElement>();
    }
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // A reply such as {"gear":[{"type":"x","value":2}]} gives one element with value 2.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On bad JSON data is not set and may be null.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public GearQuery() {
    data = new RequestData();
  }

  public boolean build() {
    // Shares its fixed code with GearConfig.
    return this.buildSaasApi("transfer.device.GearQuery", new Gson().toJson(data), "1679125");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
