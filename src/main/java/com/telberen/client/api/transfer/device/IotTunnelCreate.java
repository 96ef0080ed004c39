/*
 * Asks "/device/iottunnel/create" to open a tunnel to a device port and reads back the session id,
 * address, port, digest and TLS port, all as strings. The caller sets content.port and deviceId,
 * calls build to snapshot data as JSON, and uses the Response from createResponse to map the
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
 * 创建设备IoT隧道
 */
public class IotTunnelCreate extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    /**
     * A String, so Gson writes it in quotes, for example "80"; while null it is left out.
     */
    public String port;
    } // end-of-class Content
    public final String url = "/device/iottunnel/create";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  /**
   * Has no constructor and no lists; each field stays null when the reply lacks its key.
   */
  public static class ResponseData {

    public String tunnelSessionId;
    public String addr;
    /**
     * Both ports are strings, so the caller must parse them before using them as numbers.
     */
    public String port;
    public String digest;
    public String tlsPort;
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // The whole reply object is mapped; keys with no field here are ignored.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On bad JSON the exception is printed and data stays null on a new Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public IotTunnelCreate() {
    data = new RequestData();
  }

  public boolean build() {
    // The JSON is taken from data at this call.
    return this.buildSaasApi("transfer.device.IotTunnelCreate", new Gson().toJson(data), "1964721");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
