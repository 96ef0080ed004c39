/*
 * Tests how the transport turns SaaS result codes into results or BusinessExceptions, against a
 * local CloudStandIn server. Setup starts the server on a free port, seeds one account and points
 * the shared CloudClient singleton at that port. failureOf runs a token request and returns the
 * thrown errorCode. The first test covers server-side refusals and success. The second covers
 * failures of the transport itself.
 */
package com.mm.android.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.telberen.client.api.common.validcode.GetValidCode;
import com.telberen.client.api.user.account.GetToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.cloud.CloudStandIn;

/** The SaaS result-code handling of the transport, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudClientTest {

    private int port;

    @Before
    public void startCloud() {
        port = CloudStandIn.start();
        CloudStandIn.get().addAccount("ann@example.com", "secret1");
        // CloudClient is a single shared instance, so its host must be set again in each setup to
        // reach this test's port.
        CloudClient.getInstance().setHost("127.0.0.1:" + port, 0);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /**
     * Returns the errorCode of the BusinessException that execute throws. A success fails the
     * test, and the final return only satisfies the method's int type.
     */
    private static int failureOf(GetToken request) {
        try {
            CloudClient.getInstance().execute(request, 5000);
        } catch (BusinessException e) {
            return e.errorCode;
        }
        fail("expected a failure");
        return 0;
    }

    @Test
    public void code10000IsSuccessAndAnyOtherCodeIsThrownAsTheServerGaveIt() throws Exception {
        CloudClient client = CloudClient.getInstance();
        // The right account with a digest the server does not accept yields PASSWORD_ERROR.
        client.setAuth("account\\ann@example.com", "5b8a7e8e8fbb5b1b36a0e8e4a0e3b3b7");
        assertEquals(CloudStandIn.PASSWORD_ERROR, failureOf(new GetToken()));

        // An account the server never registered yields INVALID_ACCOUNT, whatever secret goes with
        // it.
        client.setAuth("account\\bob@example.com", "anything");
        assertEquals(CloudStandIn.INVALID_ACCOUNT, failureOf(new GetToken()));

        // The accepted secret is the lower-case hex MD5 of the plain password.
        client.setAuth("account\\ann@example.com", MD5Helper.encodeToLowerCase("secret1"));
        GetToken.Response ok = (GetToken.Response) client.execute(new GetToken(), 5000);
        assertNotNull(ok.data.token);
        // 10000 is the code that counts as success, and the response keeps it.
        assertEquals(10000, ok.getApiRetCode());
    }

    @Test
    public void transportFailuresHaveTheirOwnCodes() {
        CloudClient client = CloudClient.getInstance();
        client.setAuth("default\\appKey", "appSecret");
        // The anonymous subclass overrides build to name an API the server lacks, so the request
        // arrives and is answered with a 404.
        GetValidCode unknown = new GetValidCode() {
            @Override
            public boolean build() {
                return buildSaasApi("no.such.Api", "{}", "1");
            }
        };
        try {
            client.execute(unknown, 5000);
            fail("an unknown API is a 404");
        } catch (BusinessException e) {
            assertEquals(5, e.errorCode);
        }
        // With the server stopped the connection is refused. The refused connection and the empty
        // host that follows both come back as code 12.
        CloudStandIn.stop();
        try {
            client.execute(new GetValidCode(), 2000);
            fail("nobody listens any more");
        } catch (BusinessException e) {
            assertEquals(12, e.errorCode);
        }
        client.setHost("", 0);
        try {
            client.execute(new GetValidCode(), 2000);
            fail("no address is set");
        } catch (BusinessException e) {
            assertEquals(12, e.errorCode);
        }
    }
}
