/*
 * Paged list request for "dclouduser.abnormal.AbnormalList": the caller sets userAccount and
 * paging in data, build() serializes it with Gson for buildSaasApi, and the Response from
 * createResponse() parses the reply into page counters plus a list of PageDataElement rows.
 */
package com.telberen.client.api.dclouduser.abnormal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AbnormalList extends SaasApiRequest {
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.abnormal.AbnormalList", new Gson().toJson(data), "211061");
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {   
        public String userAccount;
        /**
         * pageSize and pageNum are strings, so a value such as "20" goes out as a quoted JSON
         * string, while the reply's pageSize comes back as an int.
         */
        public String pageSize;
        public String pageNum;
    }
    
    public static class Response extends SaasApiResponse {
        public ResponseData data;
    
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int currentPage;
        public int pageSize;
        public int totalPage;
        public int totalRows;
        /**
         * Starts as an empty list so a reply without a pageData key still gives a non-null list;
         * when the key is present Gson builds a new list in its place.
         */
        public List<PageDataElement> pageData = new ArrayList<PageDataElement>();
    
        /**
         * One row of the page, holding the same fields as AbnormalDetails.ResponseData except
         * abnormalTypeInfo, exceptionTypeStr, handleTime and proposeInfo.
         */
        public static class PageDataElement {
            public String abnormalBeginTime;
            public String abnormalHandleTime;
            public String abnormalType;
            public String appraise;
            public int companyId;
            public long createTime;
            public String createUser;
            public String devSource;
            public String deviceId;
            public String deviceType;
            public String deviceName;
            public long dmssTime;
            public String exceptionType;
            public String handleUser;
            public String handlingTime;
            public int id;
            public String isCheck;
            public String propose;
            public String solved;
            public String source;
            public long updateTime;
            public String updateUser;
            public String userAccount;
            public String userName;
        }
    }
}
