/*
 * Checks the push id that AppTypeHelper builds: a JSON object whose way is google and whose token
 * is the current FirebaseInstanceId token, and that PushClient hands out exactly the same string.
 * The test runs on a plain Application, so the app's own startup plays no part in it.
 */
package com.mm.android.direct.commonmodule.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mm.android.messagemodule.common.AppTypeHelper;
import com.mm.android.messagemodule.common.PushClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The push id that a token refresh sends to the cloud: the way pushes come and this install's token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushIdTest {

    @Test
    public void thePushIdCarriesTheWayAndTheToken() throws Exception {
        String pushId = AppTypeHelper.getInstance().getAppType(RuntimeEnvironment.getApplication());
        JSONObject json = new JSONObject(pushId);
        assertEquals("google", json.getString("way"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), json.getString("token"));
        // Without this check, an empty token on both sides would still pass the equality above.
        assertFalse(json.getString("token").isEmpty());
        assertEquals(pushId, PushClient.getInstance().getPushId(RuntimeEnvironment.getApplication()));
    }
}
