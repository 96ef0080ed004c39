/*
 * Fetches operation records of a lock device from "/device/Intelligentlock/notes". content carries
 * only two ints, count and index, and no sn, so deviceId is the only device key in the request.
 * The reply is a list of detail entries made of string fields. build snapshots data as JSON and
 * createResponse gives the object that maps the reply.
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
 * 获取智能锁操作记录
 */
public class GetIntelligentlockNotes extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public int count;
    /**
     * Both are ints, so an unset request sends "count":0 and "index":0 rather than leaving them
     * out.
     */
    public int index;
    } // end-of-class Content
    public final String url = "/device/Intelligentlock/notes";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    /**
     * Top-level key; left out of the JSON while null.
     */
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

      /**
       * All five fields are strings, time and localTime included, so any parsing of times is left
       * to the caller.
       */
      public static class DetailElement {
      public String keyType;
      public String localTime;
      public String name;
      public String operateType;
      public String time;
      } // end-of-class DetailElement
    public List<DetailElement> detail;
    public ResponseData() {
      // Gson calls this constructor, so a reply without "detail" leaves an empty list rather than
      // null.
      detail = new ArrayList<DetailElement>();
    }
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // Each object in the reply's "detail" array becomes one DetailElement; keys with no
        // matching field are dropped.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse failure is printed and data stays null on a new Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public GetIntelligentlockNotes() {
    data = new RequestData();
  }

  public boolean build() {
    // The JSON is built from data at this call.
    return this.buildSaasApi("transfer.device.GetIntelligentlockNotes", new Gson().toJson(data), "1583447");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
