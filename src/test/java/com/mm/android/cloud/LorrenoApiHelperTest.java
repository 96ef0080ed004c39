/*
 * Tests how the open API helper turns a reply's result code into a returned response or a
 * BusinessException. A local HttpServer answers every request with one fixed JSON reply whose
 * result code is the field code, so each test sets the code before calling. A few codes return the
 * typed response, and every other code is thrown as an app error number. A refused connection
 * keeps its original cause. encryptContent's output is checked by decrypting it.
 */
package com.mm.android.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.lorreno.opensdk.api.bean.DeviceOpenList;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * How the open API helper reads a reply's result code, against a server that answers every call
 * with the code the test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorrenoApiHelperTest {

    private HttpServer server;
    /**
     * volatile because the handler runs on the server's thread and must read the latest value the
     * test wrote.
     */
    private volatile String code = "0";

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port, which init reads back, and a backlog of 0 uses the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The reply wraps id and result, and data.count is 1 so that the typed response can be
            // checked.
            byte[] body = ("{\"id\":\"1\",\"result\":{\"code\":\"" + code + "\",\"msg\":\"m\",\"data\":{\"count\":1}}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact byte length is declared, so the client reads the whole body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        LorrenoApiHelper.init("127.0.0.1:" + server.getAddress().getPort(), "appId", "appSecret");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private int failureFor(String apiCode) {
        code = apiCode;
        try {
            LorrenoApiHelper.execute(new DeviceOpenList(), 5000);
        } catch (BusinessException e) {
            return e.errorCode;
        }
        fail("expected a failure for " + apiCode);
        return 0;
    }

    @Test
    public void successAndTheDeviceStatusCodesReturnTheResponse() throws Exception {
        // Besides 0, the codes DV1001, DV1003 and OP1009 also return normally. The HTTP status
        // stays 200 and the API code is kept on the response.
        for (String ok : new String[]{"0", "DV1001", "DV1003", "OP1009"}) {
            code = ok;
            BaseResponse response = LorrenoApiHelper.execute(new DeviceOpenList(), 5000);
            assertEquals(ok, response.getApiRetCode());
            assertEquals(200, response.getCode());
        }
        code = "0";
        // The same reply parses into DeviceOpenList.Response, whose data.count is 1.
        DeviceOpenList.Response list = LorrenoApiHelper.execute(new DeviceOpenList(), 5000);
        assertEquals(1, list.data.count);
    }

    @Test
    public void theOtherCodesMapToTheAppsErrors() {
        // Several codes can share one app error: TK1002, TK1003 and 12001 all give 2027. XX9999,
        // like OP1001, gives 23011.
        assertEquals(3009, failureFor("DV1007"));
        assertEquals(3036, failureFor("DV1025"));
        assertEquals(3048, failureFor("DV1042"));
        assertEquals(2003, failureFor("SM1001"));
        assertEquals(23021, failureFor("SM1002"));
        assertEquals(2030, failureFor("SM1006"));
        assertEquals(2027, failureFor("TK1002"));
        assertEquals(2027, failureFor("TK1003"));
        assertEquals(2027, failureFor("12001"));
        assertEquals(23011, failureFor("OP1001"));
        assertEquals(23011, failureFor("XX9999"));
    }

    @Test
    public void aRefusedConnectionKeepsTheWrappersCode() {
        // With the server stopped the connect fails. The cause is the ConnectException class
        // itself, not a subclass or another wrapper.
        server.stop(0);
        try {
            LorrenoApiHelper.execute(new DeviceOpenList(), 2000);
            fail("nobody listens");
        } catch (BusinessException e) {
            assertSame(java.net.ConnectException.class, e.getCause().getClass());
        }
    }

    @Test
    public void aPasswordWithMoreBytesThanCharactersIsSealedWhole() throws Exception {
        String password = "Kennw\u00f6rt1234567"; // 15 characters, 16 bytes
        // The second argument is passed again, unchanged, to the decryption below.
        String sealed = LorrenoApiHelper.encryptContent(password, "4K1061");
        // 64 bytes leaves room for the 16-byte result, and length[0] receives its real size.
        byte[] out = new byte[64];
        int[] length = {0};
        // A return of 0 counts as success. The whole password, including its two-byte character,
        // must come back.
        assertEquals(0, LCOpenSDK_Crypter.decryptDeviceInfo("ENCRYPT_KEY_PLACEHOLDER", sealed, "4K1061", out, length));
        assertEquals(password, new String(out, 0, length[0], StandardCharsets.UTF_8));
    }
}
