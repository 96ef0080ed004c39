/*
 * Reads a device's event whitelist from "/device/event/whitelist/query". The request carries sn
 * and two string lists, events and channels, and the reply returns events as type/value pairs and
 * channels as numbered entries, each with its own event list. build turns data into JSON when
 * called, and createResponse gives the Response whose parseData fills the nested lists. It shares
 * its fixed code with EventWhitelistSet.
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
 * 获取设备事件白名单
 */
public class EventWhitelistGet extends SaasApiRequest {
  public static class RequestData {

    public static class Content {

    public String sn;
    /**
     * Both lists start empty, so Gson writes [] for each when nothing is added rather than leaving
     * the keys out.
     */
    public List<String> events;
    public List<String> channels;
    public Content() {
      events = new ArrayList<String>();
      channels = new ArrayList<String>();
    }
    } // end-of-class Content
    public final String url = "/device/event/whitelist/query";
    public Content content;
    public RequestData() {
      content = new Content();
    }
    public String deviceId;

} // end-of-class RequestData

  public static class ResponseData {

      /**
       * One channel's entry in the reply; its id is numeric here while the request lists channels
       * as strings.
       */
      public static class ChannelsElement {
          /**
           * An int, so a reply entry with no "channelId" reads as 0, which looks the same as
           * channel 0.
           */
          public int channelId;
          public List<String> events;
          public ChannelsElement() {
              // Gson calls this constructor, so an entry without "events" has an empty list, not
              // null.
              events = new ArrayList<String>();
          }
      } // end-of-class ChannelsElement

      public static class EventsElement {
          public String type;
          public String value;
      } // end-of-class EventsElement
    /**
     * Start empty, so a reply lacking "events" or "channels" still gives lists that can be
     * iterated.
     */
    public List<EventsElement> events;
    public List<ChannelsElement> channels;
    public ResponseData() {
      events = new ArrayList<EventsElement>();
      channels = new ArrayList<ChannelsElement>();
    }
  } // end-of-class ResponseData

  public static class Response extends SaasApiResponse {

    public ResponseData data;

    public void parseData(JSONObject jo) {
      Gson gson = new Gson();
      try {
        // The whole reply is mapped at once, including the nested ChannelsElement and
        // EventsElement lists.
        data = gson.fromJson(jo.toString(), ResponseData.class);
      }
      catch (JsonParseException e) {
        // A parse error is printed and data keeps its old value, null on a new Response.
        e.printStackTrace();
      }
    }

  } // end-of-class Response

  public RequestData data;

  public EventWhitelistGet() {
    data = new RequestData();
  }

  public boolean build() {
    // Uses the same fixed code as EventWhitelistSet.
    return this.buildSaasApi("transfer.device.EventWhitelistGet", new Gson().toJson(data), "1628878");
  }

  public TelberenResponse createResponse() {
    return new Response();
  }
}
