/*
 * Robolectric tests of the request and response behaviour shared by SaaS beans, with
 * BindDeviceBasicListGet as the example. The request test calls build and then reads the API name,
 * version id and JSON body. A Response from createResponse parses the JSON reply and returns true
 * only for the success code; it fills data then and leaves it null on any other code or on text
 * that is not JSON.
 */
package com.telberen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telberen.client.api.device.list.BindDeviceBasicListGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that every SaaS bean inherits: its API name and body, and how a reply is read. */
@RunWith(RobolectricTestRunner.class)
public class SaasApiBeanTest {

    @Test
    public void aBuiltRequestCarriesItsApiNameVersionAndDataAsJson() {
        BindDeviceBasicListGet request = new BindDeviceBasicListGet();
        assertTrue(request.build());
        assertEquals("device.list.BindDeviceBasicListGet", request.getApiName());
        assertEquals("1942746", request.getVersionId());
        // With no fields set, the body is still not an empty object: it holds "_nouse":0.
        assertEquals("{\"_nouse\":0}", request.getBody());
    }

    @Test
    public void aSuccessfulReplyFillsTheDataObject() {
        // createResponse returns the general response type, hence the cast to the bean's own
        // Response.
        BindDeviceBasicListGet.Response response = (BindDeviceBasicListGet.Response) new BindDeviceBasicListGet().createResponse();
        assertTrue(response.parse("{\"code\":10000,\"msg\":\"ok\",\"data\":{\"deviceList\":"
                + "[{\"deviceId\":\"SN1\",\"name\":\"Door\",\"channelNum\":\"2\"}]}}"));
        assertEquals(SaasApiResponse.SUCCESS, response.getApiRetCode());
        assertEquals(1, response.data.deviceList.size());
        assertEquals("SN1", response.data.deviceList.get(0).deviceId);
        assertEquals("2", response.data.deviceList.get(0).channelNum);

        BindDeviceBasicListGet.Response empty = (BindDeviceBasicListGet.Response) new BindDeviceBasicListGet().createResponse();
        // A success reply with no data key still yields a non-null data object with an empty
        // deviceList.
        assertTrue(empty.parse("{\"code\":10000}"));
        assertNotNull(empty.data);
        assertTrue(empty.data.deviceList.isEmpty());
    }

    @Test
    public void aFailedOrUnreadableReplyLeavesTheDataUnset() {
        BindDeviceBasicListGet.Response response = (BindDeviceBasicListGet.Response) new BindDeviceBasicListGet().createResponse();
        // Code 11004 makes parse return false; the code and message are still kept, but data stays
        // null even though the reply carries one.
        assertFalse(response.parse("{\"code\":11004,\"msg\":\"token expired\",\"data\":{\"deviceList\":[]}}"));
        assertEquals(11004, response.getApiRetCode());
        assertEquals("token expired", response.getApiRetMsg());
        assertNull(response.data);

        BindDeviceBasicListGet.Response garbled = (BindDeviceBasicListGet.Response) new BindDeviceBasicListGet().createResponse();
        // Text that is not JSON also returns false, without throwing, and leaves data null.
        assertFalse(garbled.parse("<html>"));
        assertNull(garbled.data);
    }
}
