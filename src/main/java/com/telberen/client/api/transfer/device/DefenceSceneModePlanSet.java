/*
 * Sends a list of time rules for a device's armed scene-mode plan to the
 * "/device/scenemode/plan/config" path and reads back a reply with no payload. The caller fills
 * data and then calls build, which turns the whole RequestData tree into one JSON string at that
 * moment, so later edits to data are not in that string. createResponse supplies the Response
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
 * 设置布防场景模式计划
 */
public class DefenceSceneModePlanSet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

      public static class RulesElement {
        public String period;
        public String beginTime;
        public String endTime;

    } // end-of-class RulesElement
      /**
       * Starts as an empty list, so Gson writes "rules":[] when no rule is added instead of
       * leaving the key out.
       */
      public List<RulesElement> rules;
      public Content() {
          rules = new ArrayList<RulesElement>();
      }
    } // end-of-class Content
    /**
     * A final instance field rather than a static one, so Gson writes it into the JSON and the
     * path travels inside the request body.
     */
    public final String url = "/device/scenemode/plan/config";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    /**
     * Gson skips null fields by default, so an unset id is left out of the JSON entirely.
     */
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

    /**
     * The reply carries no fields; Gson ignores unknown keys, so this stays 0 unless the reply has
     * a "_nouse" key.
     */
    public int _nouse;
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // The reply object is turned back into text and mapped field by field onto ResponseData.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On malformed JSON the exception is printed and data keeps its prior value, which is null
        // on a fresh Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public DefenceSceneModePlanSet() {
    data = new RequestData();
  }

  public boolean build() {
    // The JSON is made from data at this call; the third argument is a fixed code passed through
    // as is.
    return this.buildSaasApi("transfer.device.DefenceSceneModePlanSet", new Gson().toJson(data), "1651276");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
