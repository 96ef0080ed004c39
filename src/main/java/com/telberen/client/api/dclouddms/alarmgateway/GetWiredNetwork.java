/*
 * Wraps the GetWiredNetwork call, which reads the wired interface settings. The request holds only
 * device and user credentials. The reply is bound to a ResponseData with a DHCP flag, the address,
 * mask and gateway strings, and a list of DNS servers.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetWiredNetwork extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // The body is built from data at this moment. Any null credential field is left out of the
        // JSON.
        return buildSaasApi("dclouddms.alarmgateway.GetWiredNetwork", new Gson().toJson(data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJO) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataJO.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * dhcpEnable is a primitive, so a reply without that key reads as false. The address strings
     * stay null in the same case.
     */
    public static class ResponseData {
    /**
     * 是否启用DHCP
     */
     public boolean dhcpEnable;

    /**
     * 有线网卡IP地址
     */
     public String ipAddress;

    /**
     * 子网掩码
     */
     public String subnetMask;

    /**
     * 默认网关
     */
     public String defaultGateway;

    /**
     * DNS服务器
     */
     public List<String> dnsServers;

        {
            // Pre-created so a reply without dnsServers still gives an empty list.
            dnsServers = new ArrayList<>();
        }

    }
    public static class RequestData {
    /**
     * 设备UUID
     */
     public String deviceId;

    /**
     * 登录用用户ID
     */
     public String userId;

    /**
     * 设备用户名
     */
     public String devUser;

    /**
     * 密码
     */
     public String devPassword;

    /**
     * 对接用户ID
     */
     public String authUserId;

    }
}
