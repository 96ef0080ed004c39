/*
 * Writes a device's event whitelist to "/device/event/whitelist/config", using the reply shape of
 * EventWhitelistGet with an added enable flag on each channel entry. The caller fills sn, events
 * and channels, then calls build, which snapshots data as JSON; createResponse supplies the object
 * that maps a reply with no payload.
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
 * 设置设备事件白名单
 */
public class EventWhitelistSet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

      public static class ChannelsElement {
      /**
       * An int, so a channel entry with no id set is sent as channel 0.
       */
      public int channelId;
      /**
       * A primitive boolean, so every added channel is sent with "enable":false unless it is set
       * to true.
       */
      public boolean enable;
      public List<String> events;
      public ChannelsElement() {
          // Starts empty, so a channel with no events is sent with "events":[].
          events = new ArrayList<String>();
      }
      } // end-of-class ChannelsElement

      public static class EventsElement {
      public String type;
      public String value;
      } // end-of-class EventsElement
    /**
     * Left out of the JSON while null.
     */
    public String sn;
    /**
     * Both lists start empty, so an untouched request sends [] for each rather than dropping the
     * keys.
     */
    public List<EventsElement> events;
    public List<ChannelsElement> channels;
    public Content() {
      events = new ArrayList<EventsElement>();
      channels = new ArrayList<ChannelsElement>();
    }
    } // end-of-class Content
    public final String url = "/device/event/whitelist/config";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

    public int _nouse;
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // Reply keys other than "_nouse" are ignored.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // On bad JSON data stays null on a new Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public EventWhitelistSet() {
    data = new RequestData();
  }

  public boolean build() {
    // Shares its fixed code with EventWhitelistGet.
    return this.buildSaasApi("transfer.device.EventWhitelistSet", new Gson().toJson(data), "1628878");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
