/*
 * Sends a new name for a prompt sound, picked by ringIndex together with relateType, sn and chan,
 * to "/device/modify/sound" and expects no reply payload. The caller fills content and calls
 * build, which turns data into JSON at that moment; createResponse gives the object that maps the
 * reply.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 修改提示音名称
 */
public class ModifySound extends SaasApiRequest {
  public static class RequestData {

    public static class Content {
    public String newname;
    /**
     * An int, so an unset index is sent as 0 rather than left out, unlike the string fields, which
     * are dropped while null.
     */
    public int ringIndex;
    public String relateType;
    public String sn;
    public String chan;
    } // end-of-class Content
    public final String url = "/device/modify/sound";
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
        // Gson ignores reply keys that have no field here.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse failure is printed and data stays null on a fresh Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public ModifySound() {
    data = new RequestData();
  }

  public boolean build() {
    // Later edits to data are not in the JSON string made here.
    return this.buildSaasApi("transfer.device.ModifySound", new Gson().toJson(data), "1864602");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
