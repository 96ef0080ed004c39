/*
 * Writes a device's IDA plan to "/device/IDA/plan/config" as sn plus a list of rules, each with
 * period, beginTime and endTime strings, and expects no reply payload. The caller adds rules to
 * content, then calls build, which turns data into JSON at that moment; createResponse gives the
 * object that maps the reply.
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
 * 配置设备IDA计划
 */
public class IDAPlanSet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

      /**
       * Same fields as IDAPlanGet's reply rule; a null field in a rule is left out of that rule's
       * JSON.
       */
      public static class RulesElement {
      public String period;
      public String beginTime;
      public String endTime;
      } // end-of-class RulesElement
    public String sn;
    public List<RulesElement> rules;
    public Content() {
      // Starts empty, so a request with no rules added sends "rules":[].
      rules = new ArrayList<RulesElement>();
    }
    } // end-of-class Content
    public final String url = "/device/IDA/plan/config";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    /**
     * A top-level key next to content; skipped while null.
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
        // Reply keys other than "_nouse" are dropped by Gson.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse error leaves data null on a new Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public IDAPlanSet() {
    data = new RequestData();
  }

  public boolean build() {
    // Its fixed code differs from IDAPlanGet's.
    return this.buildSaasApi("transfer.device.IDAPlanSet", new Gson().toJson(data), "1597916");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
