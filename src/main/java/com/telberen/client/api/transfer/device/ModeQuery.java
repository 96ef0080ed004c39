/*
 * Reads modes of a device channel from "/device/mode/query". The request carries sn, chan and a
 * list of type strings, and the reply returns one entry per type with its current mode and the
 * list of modes. The caller fills content and calls build to snapshot data as JSON; createResponse
 * supplies the Response that fills the nested lists.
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
 * 查询设备模式
 */
public class ModeQuery extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    public String chan;
    public List<String> types;
    public Content() {
      // Starts empty, so nothing added sends "types":[] rather than dropping the key.
      types = new ArrayList<String>();
    }
    } // end-of-class Content
    public final String url = "/device/mode/query";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

      /**
       * Pairs a type with its current mode, the same strings ModeConfig sends.
       */
      public static class TypesElement {
      public String mode;
      public String type;
      public List<String> modes;
      public TypesElement() {
          // Gson calls this constructor, so an entry without "modes" has an empty list, not null.
          modes = new ArrayList<String>();
      }
      } // end-of-class TypesElement
    public List<TypesElement> types;
    public ResponseData() {
      // A reply without "types" leaves this list empty.
      types = new ArrayList<TypesElement>();
    }
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // A reply like {"types":[{"type":"t","mode":"m","modes":["m"]}]} gives one TypesElement.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On bad JSON data keeps its prior value, null on a new Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public ModeQuery() {
    data = new RequestData();
  }

  public boolean build() {
    // The JSON is built from data at this call.
    return this.buildSaasApi("transfer.device.ModeQuery", new Gson().toJson(data), "1691599");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
