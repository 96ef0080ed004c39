/*
 * Requests a share QR code under the share.ag method from deviceId, apId and functions. build
 * turns the public data object into Gson JSON and passes it to buildSaasApi, and createResponse
 * supplies the Response whose parseData maps the reply into code, type and expireTime.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GenerateQRCode extends SaasApiRequest
{
    /**
     * Fill these fields before calling build, which serializes them only at that moment; default
     * Gson leaves out any field that is still null.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("share.ag.GenerateQRCode", new Gson().toJson(data), "1854579");
    }

    @Override
    public TelberenResponse createResponse()
    {
        return new Response();
    }
    
    public static class RequestData
    {
        public String deviceId;
        public String apId;
        
        public String functions;
    }

    public static class ResponseData
    {
        public String code;
        
        /**
         * Declared long, so both a JSON number and a numeric string parse, while a non-numeric
         * value makes fromJson throw and the catch below leaves data unset.
         */
        public long expireTime;
        public String type;
    }

    public static class Response extends SaasApiResponse
    {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1)
        {
            Gson gson = new Gson();
            try
            {
                
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            }
            catch (JsonParseException e)
            {
                 e.printStackTrace();
            }
        }
    }
}
