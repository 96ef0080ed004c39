/*
 * Queries the information needed to bind a device through device.manager.UserDeviceInfoToBindGet,
 * keyed by the identifiers in RequestData. The caller sets whichever identifiers it has; unset
 * ones stay null, and Gson leaves them out of the JSON that build passes to buildSaasApi.
 * parseData binds the reply to a flat ResponseData of strings.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 查询二维码信息获取后创建设备
public class UserDeviceInfoToBindGet extends SaasApiRequest {

	
	public RequestData data = new RequestData();
	
	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceInfoToBindGet",gson.toJson(this.data),"1870350");
    }
    
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }
	
	public static class RequestData {

		public String imeiCode;
		public String ncCode;
		public String deviceModelName;
		public String deviceCodeModel;
		public String deviceId;
	}

	/**
	 * Every field, ports included, is a String, so numbers arrive as text and are not converted
	 * here.
	 */
	public static class ResponseData {

		public String modelName;
		public String accessType;
		public String status;
		public String wifiConfigModeOptional;
		public String deviceType;
		public String port;
		public String privateMediaPort;
		public String channelNum;
		public String type;
		public String tlsEnable;
		public String deviceExist;
		public String wifiTransferMode;
		public String ability;
		public String wifiConfigMode;
		public String userAccount;
		public String httpPort;
		public String brand;
		public String family;
		public String deviceModelNameAlias;
		public String watchSetupVideoUrl;
		public String catalog;
		/**
		 * Like deviceExist and bindStatus, this is text, so compare it as a string rather than
		 * treating it as a boolean.
		 */
		public String canBeBind;
		public String deviceModel;
		public String rtspPort;
		public String bindStatus;
		public String tlsPrivatePort;
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

        /**
         * A failure is printed and data remains null, so callers must null-check it before reading
         * any field.
         */
        @Override
        public void parseData(JSONObject jData) {
        	Gson gson = new Gson();
		    try {
				data = gson.fromJson(jData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
