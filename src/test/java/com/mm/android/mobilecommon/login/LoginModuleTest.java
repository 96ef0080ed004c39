/*
 * Exercises the login cache against the device SDK as the Robolectric run provides it.
 * getLoginHandle returns a login that is reused per device id until LoginManager.release or
 * LoginModule.logOut drops it. Reading channel names and querying PTZ rights both need a valid
 * handle from that login. The singletons keep their state across tests in the same run, so each
 * test uses its own device id and address and logs out at the end.
 */
package com.mm.android.mobilecommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.channelname.ChannelNameModule;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.commonconfig.CommonConfigServer;
import com.mm.android.mobilecommon.mm.params.IN_QueryRights;
import com.mm.android.mobilecommon.mm.params.OUT_QueryRights;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Logins to local devices, kept per device until logged out, and what depends on a login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginModuleTest {

    /**
     * Builds a device with a fixed port, user name and four channels, varying only the id, address
     * and password. The tests release and log out by this id.
     */
    private static Device device(int id, String ip, String password) {
        Device device = new Device();
        device.setId(id);
        device.setIp(ip);
        device.setPort("37777");
        device.setUserName("admin");
        device.setPassWord(password);
        device.setChannelCount(4);
        return device;
    }

    @Test
    public void aLoginIsKeptForTheDeviceUntilItIsLoggedOut() {
        // A successful login gives a non-zero handle and takes its channel count from the device,
        // here 4.
        LoginHandle first = LoginModule.instance().getLoginHandle(device(101, "10.1.0.1", "pw"));
        assertNotEquals(0, first.handle);
        assertEquals(4, first.channelNumber);
        // A second call for an equal device with id 101 returns the same handle, so the cached
        // login is reused rather than repeated.
        assertEquals(first.handle, LoginModule.instance().getLoginHandle(device(101, "10.1.0.1", "pw")).handle);

        // After release drops the login for "101", the next call logs in again and must get a
        // different handle.
        LoginManager.instance().release("101");
        LoginHandle again = LoginModule.instance().getLoginHandle(device(101, "10.1.0.1", "pw"));
        assertNotEquals(first.handle, again.handle);
        LoginModule.instance().logOut(101);
    }

    @Test
    public void aWrongPasswordGivesNoHandleAndTheDevicesError() {
        // First logs in with the right password on this address and logs out. Then a different id
        // on the same address tries a wrong password, which fails with handle 0 and the SDK's
        // ERR_PASSWORD in errorCode.
        LoginModule.instance().getLoginHandle(device(102, "10.1.0.2", "right"));
        LoginModule.instance().logOut(102);
        LoginHandle failed = LoginModule.instance().getLoginHandle(device(103, "10.1.0.2", "wrong"));
        assertEquals(0, failed.handle);
        assertEquals(INetSDK.ERR_PASSWORD, failed.errorCode);
    }

    @Test
    public void theChannelNamesAreThoseTheDeviceHolds() {
        LoginHandle handle = LoginModule.instance().getLoginHandle(device(105, "10.1.0.5", "pw"));
        ChannelNameModule.ChannelTitles titles = new ChannelNameModule.ChannelTitles();
        titles.names = new String[]{"Gate", "Yard"};
        // Packs two titles into a 64 KiB char buffer and writes them as the ChannelTitle config
        // through the live handle. getChannelNames then reads back exactly these two names.
        char[] buffer = new char[64 * 1024];
        assertTrue(INetSDK.PacketData("ChannelTitle", titles, buffer, buffer.length));
        assertTrue(INetSDK.SetNewDevConfig(handle.handle, "ChannelTitle", -1, buffer, buffer.length, 0, 0, 5000));

        List<String> names = new ArrayList<String>();
        // getChannelNames returns 0 on success and fills the list in stored order, so index 1
        // holds the second title.
        assertEquals(0, ChannelNameModule.instance().getChannelNames(handle, -1, names));
        assertEquals(2, names.size());
        assertEquals("Yard", names.get(1));
        LoginModule.instance().logOut(105);
    }

    @Test
    public void withoutALoginRightsAndChannelNamesAreNotRead() {
        LoginHandle none = new LoginHandle();
        OUT_QueryRights out = new OUT_QueryRights();
        IN_QueryRights in = new IN_QueryRights();
        in.nUserName = "admin";
        in.right = "MPTZ";
        // With handle 0 the rights query returns false and sets nErrorCode to -7777.
        assertFalse(CommonConfigServer.instance().queryPTZRights(0, in, out));
        assertEquals(-7777, out.nErrorCode);

        List<String> names = new ArrayList<String>();
        // An empty LoginHandle returns -1. So does a real login to a device that holds no channel
        // titles, and in both cases the list stays empty. With that real handle the rights query
        // then succeeds.
        assertEquals(-1, ChannelNameModule.instance().getChannelNames(none, -1, names));
        LoginHandle handle = LoginModule.instance().getLoginHandle(device(104, "10.1.0.4", "pw"));
        assertEquals(-1, ChannelNameModule.instance().getChannelNames(handle, -1, names));
        assertTrue(names.isEmpty());
        assertTrue(CommonConfigServer.instance().queryPTZRights(handle.handle, in, out));
        LoginModule.instance().logOut(104);
    }
}
