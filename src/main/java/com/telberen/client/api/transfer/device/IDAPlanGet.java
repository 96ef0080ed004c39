/*
 * Reads a device's IDA plan from "/device/IDA/plan/query": the request carries only sn, and the
 * reply is a list of rules with period, beginTime and endTime strings. That rule shape matches
 * IDAPlanSet's RulesElement, but the two are separate classes, so read rules must be copied field
 * by field into a set request. build snapshots data as JSON and createResponse supplies the
 * mapping object.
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
 * 拉取设备IDA计划
 */
public class IDAPlanGet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    /**
     * The only content field; while null Gson sends content as {}.
     */
    public String sn;
    } // end-of-class Content
    public final String url = "/device/IDA/plan/query";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

      /**
       * All three fields are strings and are kept exactly as the reply gives them.
       */
      public static class RulesElement {
      public String period;
      public String beginTime;
      public String endTime;
      } // end-of-class RulesElement
    public List<RulesElement> rules;
    public ResponseData() {
      // Starts empty, so a reply with no "rules" key leaves an empty list rather than null.
      rules = new ArrayList<RulesElement>();
    }
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // Each element of the reply's "rules" array becomes one RulesElement.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On bad JSON data keeps its earlier value, null on a fresh Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public IDAPlanGet() {
    data = new RequestData();
  }

  public boolean build() {
    // Uses a different fixed code from IDAPlanSet.
    return this.buildSaasApi("transfer.device.IDAPlanGet", new Gson().toJson(data), "1583728");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
