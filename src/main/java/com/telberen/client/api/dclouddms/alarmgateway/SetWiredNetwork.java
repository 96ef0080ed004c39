/*
 * Wraps the SetWiredNetwork call. It sends the DHCP flag, address, mask, gateway and DNS server
 * list with the device and user fields. The reply is bound to a placeholder-only ResponseData.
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

public class SetWiredNetwork extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        // dhcpEnable is boxed and the address fields are Strings, so any left null are omitted
        // from the JSON. Only the fields a caller sets are sent.
        return buildSaasApi("dclouddms.alarmgateway.SetWiredNetwork", new Gson().toJson(data), "210707");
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
    public static class ResponseData {
    /**
     * 占位标识
     */
     public int _nouse;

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

    /**
     * 是否启用dhcp
     */
     public Boolean dhcpEnable;

    /**
     * 有线网卡的ip地址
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
     * 主用dns和备用dns地址
     */
     public List<String> dnsServers;

        {
            // Callers add the DNS addresses in order to this list. An untouched list goes out as
            // [].
            dnsServers = new ArrayList<>();
        }

    }
}
