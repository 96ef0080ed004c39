/*
 * Exercises CloudServiceImpl through its DeviceCloudApi interface against CloudStandIn. Each setup
 * starts the server, seeds two accounts and one device, and configures the client through
 * notifyDeviceState and updateDeviceValue. The first argument of updateDeviceValue names the kind
 * of credential by its prefix: default/, account\ or token/. Most tests first call logIn, which
 * trades an account and password MD5 for a token and installs it, so that later calls run as that
 * account. Refusals are compared by the errorCode that codeOf extracts, and changes are checked by
 * reading the server's own records through cloud.
 */
package com.mm.android.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mm.android.cloudapi.DeviceCloudApi;
import com.mm.android.mobilecommon.entity.device.DHDeviceLite;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.share.ShareInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniLoginInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.mobilecommon.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudStandIn;

/**
 * The cloud jobs of the SaaS platform, through the provider registered at
 * /SaasModule/provider/SaasProvider and the real client, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudServiceTest {

    private static final int TIMEOUT = 5000;
    private final DeviceCloudApi api = new CloudServiceImpl();
    /**
     * The running server's handle, used to seed data and to read back what the calls changed.
     */
    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        // start returns the port the server listens on, which becomes the host below.
        int port = CloudStandIn.start();
        cloud = CloudStandIn.get();
        cloud.addAccount("ann@example.com", "secret1");
        cloud.addAccount("bob@example.com", "secret2");
        // The last argument is the device's channel count, which is why the listing later reports
        // channel ids 0,1 for this device.
        cloud.addDevice("SN100", "IPC-A1", 2);
        // the host setting, as AppProvider.removeKey hands it on, and the app's own key
        api.notifyDeviceState("127.0.0.1:" + port, 0);
        api.updateDeviceValue("default/appKey", "appSecret");
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /** The login of UserAccountManager: account key and password MD5 for a token, then the token. */
    private void logIn(String account, String password) throws BusinessException {
        // Step one sets the account credential to the lower-case MD5 of the password. getLoginInfo
        // then sends it and returns the username and token.
        api.updateDeviceValue("account\\" + account, MD5Helper.encodeToLowerCase(password));
        UniLoginInfo info = api.getLoginInfo(TIMEOUT);
        // Step two replaces the credential with the token, so every later call is made as this
        // account.
        api.updateDeviceValue("token/" + info.getUsername(), info.getToken());
        // The first call made with the token, so a token the server rejects fails logIn itself
        // rather than the test body.
        api.getUserInfo(0, 0, 0, TIMEOUT);
    }

    /**
     * Runs the call and returns its BusinessException's errorCode. A success fails the test, so
     * the final return is never reached.
     */
    private static int codeOf(ThrowingCall call) {
        try {
            call.run();
        } catch (BusinessException e) {
            return e.errorCode;
        }
        fail("expected a BusinessException");
        return 0;
    }

    /**
     * Like Runnable, but allowed to throw the checked BusinessException, so codeOf can take
     * lambdas over api calls.
     */
    private interface ThrowingCall {
        void run() throws BusinessException;
    }

    /**
     * Logs in, then binds the serial with fixed device login values and coordinates of 0.0.
     */
    private void bindAs(String account, String password, String sn) throws BusinessException {
        logIn(account, password);
        api.bindDevice(sn, "", "", "", "0.0", "0.0", "admin", "pwd", "", TIMEOUT);
    }

    /**
     * Builds an e-mail account request for the given usage with an empty area code. The caller
     * adds the password and code where the usage needs them.
     */
    private static UniAccountUniversalInfo accountInfo(String account, UniAccountUniversalInfo.Usage usage) {
        UniAccountUniversalInfo info = new UniAccountUniversalInfo();
        info.setAccount(account);
        info.setAccountType(UniAccountUniversalInfo.AccountType.Email);
        info.setUsage(usage);
        info.setAreaCode("");
        return info;
    }

    @Test
    public void registeringAndResettingAPasswordNeedTheMailedCode() throws Exception {
        UniAccountUniversalInfo info = accountInfo("dora@example.com", UniAccountUniversalInfo.Usage.Register);
        info.setPassword(StringUtils.getAccountPasswd("first1"));
        // Makes the server generate a code for the address, which the test then reads back through
        // cloud.validCode.
        assertTrue(api.sendAccountCode(info, TIMEOUT));
        // Picks a code certain to differ from the real one: if the real code is 000000 the wrong
        // one is 111111, otherwise it is 000000.
        info.setValideCode("000000".equals(cloud.validCode("dora@example.com")) ? "111111" : "000000");
        assertEquals(CloudStandIn.INVALID_VALID_CODE, codeOf(() -> api.verifyAccount(info, "US", TIMEOUT)));
        info.setValideCode(cloud.validCode("dora@example.com"));
        // With the right code verifyAccount creates the account, and the log in that follows
        // proves the password was stored.
        assertTrue(api.verifyAccount(info, "US", TIMEOUT));
        logIn("dora@example.com", "first1");

        UniAccountUniversalInfo reset = accountInfo("dora@example.com", UniAccountUniversalInfo.Usage.ResetPassword);
        api.sendAccountCode(reset, TIMEOUT);
        reset.setValideCode(cloud.validCode("dora@example.com"));
        reset.setPassword(StringUtils.getAccountPasswd("second2"));
        // addAccount with the ResetPassword usage and the fresh code sets the new password.
        // Logging in with it proves the change.
        assertTrue(api.addAccount(reset, TIMEOUT));
        logIn("dora@example.com", "second2");
    }

    @Test
    public void logInTakesTheTokenAndAWrongPasswordOrAccountIsRefused() throws Exception {
        logIn("ann@example.com", "secret1");

        // The same account with a wrong digest, then an unknown account: the two refusals carry
        // distinct codes.
        api.updateDeviceValue("account\\ann@example.com", MD5Helper.encodeToLowerCase("nope"));
        assertEquals(CloudStandIn.PASSWORD_ERROR, codeOf(() -> api.getLoginInfo(TIMEOUT)));
        api.updateDeviceValue("account\\carl@example.com", MD5Helper.encodeToLowerCase("secret1"));
        assertEquals(CloudStandIn.INVALID_ACCOUNT, codeOf(() -> api.getLoginInfo(TIMEOUT)));
    }

    @Test
    public void anExpiredTokenEndsTheSession() throws Exception {
        logIn("ann@example.com", "secret1");
        // Only the server expires the token. The client still sends it, so the next call reports
        // TOKEN_EXPIRED.
        cloud.expireTokens("ann@example.com");
        assertEquals(CloudStandIn.TOKEN_EXPIRED, codeOf(() -> api.getUserInfo(0, 0, 0, TIMEOUT)));
    }

    @Test
    public void boundDevicesAreListedPageByPage() throws Exception {
        // This second device has one channel, while the first has two.
        cloud.addDevice("SN200", "IPC-B2", 1);
        bindAs("ann@example.com", "secret1", "SN100");
        api.bindDevice("SN200", "", "", "", "0.0", "0.0", "admin", "pwd", "", TIMEOUT);

        List<Boolean> result = new ArrayList<>();
        // -1 as the cursor asks for the first page. With a page size of 128 both bound devices
        // come back, in bind order.
        List<DHDeviceLite> all = api.queryDeviceLites(result, -1L, 128, "bindAndShare", "true", TIMEOUT);
        assertEquals(Arrays.asList("SN100", "SN200"), Arrays.asList(all.get(0).getDeviceId(), all.get(1).getDeviceId()));
        assertEquals("0,1", all.get(0).getChannelIds());

        // Passing the first device's bindId as the cursor returns only the devices after it, here
        // SN200 alone.
        List<DHDeviceLite> rest = api.queryDeviceLites(result, all.get(0).getBindId(), 128, "bindAndShare", "true", TIMEOUT);
        assertEquals(1, rest.size());
        assertEquals("SN200", rest.get(0).getDeviceId());
        // Expands the two lite entries into full device entities, one per device.
        assertEquals(2, api.getDeviceAndChannelList(all, TIMEOUT).getDeviceEntities().size());
    }

    @Test
    public void aDeviceBoundByAnotherAccountIsNotBoundAgain() throws Exception {
        bindAs("ann@example.com", "secret1", "SN100");
        // Binding one's own device again is refused with its own code, distinct from the
        // other-account case below.
        assertEquals(CloudStandIn.DEVICE_ADDED_BY_SELF,
                codeOf(() -> api.bindDevice("SN100", "", "", "", "0", "0", "admin", "pwd", "", TIMEOUT)));

        logIn("bob@example.com", "secret2");
        // A second account cannot take over the device, and the owner recorded on the server stays
        // the first account.
        assertEquals(CloudStandIn.DEVICE_ADDED_BY_OTHER,
                codeOf(() -> api.bindDevice("SN100", "", "", "", "0", "0", "admin", "pwd", "", TIMEOUT)));
        assertEquals("ann@example.com", cloud.device("SN100").owner);
        // A serial the server has never seen is refused as nonexistent.
        assertEquals(CloudStandIn.DEVICE_NOT_EXIST,
                codeOf(() -> api.bindDevice("SN999", "", "", "", "0", "0", "admin", "pwd", "", TIMEOUT)));
    }

    @Test
    public void theOwnerRenamesSharesAndUnbinds() throws Exception {
        bindAs("ann@example.com", "secret1", "SN100");
        // With null as the second argument the new name lands on the device record itself.
        assertTrue(api.modifyDeviceName("SN100", null, "Garage", TIMEOUT));
        assertEquals("Garage", cloud.device("SN100").name);

        ShareInfo share = new ShareInfo();
        share.setAccount("bob@example.com");
        share.setAccountType("email");
        share.setFunctions("video");
        // The invitee's account is recorded as the device's first share.
        api.shareDevice("ann@example.com", "", "SN100", "", Collections.singletonList(share), TIMEOUT);
        assertEquals("bob@example.com", cloud.device("SN100").shares.get(0).account);
        ShareInfo stranger = new ShareInfo();
        stranger.setAccount("nobody@example.com");
        // A share to an account the server does not know is refused with SHARE_USER_NOT_EXIST.
        assertEquals(CloudStandIn.SHARE_USER_NOT_EXIST, codeOf(() ->
                api.shareDevice("ann@example.com", "", "SN100", "", Collections.singletonList(stranger), TIMEOUT)));

        // Sending the current share list back through configDeviceShare leaves the device with no
        // shares at all.
        api.configDeviceShare("SN100", "", Collections.singletonList(share), TIMEOUT);
        assertTrue(cloud.device("SN100").shares.isEmpty());

        // Unbinding clears the owner. A second unbind of the now ownerless device is refused with
        // DEVICE_NOT_ADDED.
        assertTrue(api.unbindDevice("SN100", "retain", TIMEOUT));
        assertNull(cloud.device("SN100").owner);
        assertEquals(CloudStandIn.DEVICE_NOT_ADDED, codeOf(() -> api.unbindDevice("SN100", "retain", TIMEOUT)));
    }

    @Test
    public void alarmMessagesAreListedNewestFirstAndDeleted() throws Exception {
        bindAs("ann@example.com", "secret1", "SN100");
        // Two alarms on channel 0 a day apart, and one on channel 1 that channel 0 queries never
        // return.
        long first = cloud.addAlarm("SN100", "0", "videoMotion", "2026-12-01 10:00:00");
        long second = cloud.addAlarm("SN100", "0", "human", "2026-12-02 10:00:00");
        cloud.addAlarm("SN100", "1", "human", "2026-12-02 11:00:00");

        List<UniAlarmMessageInfo> list = api.queryAlarmMessages("SN100", "0", "", "", 0, 0, 10, TIMEOUT);
        // Newest first: the later channel 0 alarm precedes the earlier one.
        assertEquals(Arrays.asList(second, first), Arrays.asList(list.get(0).getId(), list.get(1).getId()));
        // A start time on the later day keeps only the later channel 0 alarm.
        assertEquals(1, api.queryAlarmMessages("SN100", "0", "2026-12-02 00:00:00", "", 0, 0, 10, TIMEOUT).size());

        // Marking one message through updateChannelMessageState removes it from the server, so
        // three alarms become two.
        assertTrue(api.updateChannelMessageState("SN100", "0", Collections.singletonList(second), TIMEOUT, ""));
        assertEquals(2, cloud.alarmIds("SN100").size());
        assertFalse(cloud.alarmIds("SN100").contains(second));

        // A range covering the first day removes the earlier channel 0 alarm, leaving only the
        // channel 1 alarm.
        assertTrue(api.deleteAlarmMessagesByTime("SN100", "0", "2026-12-01 00:00:00", "2026-12-01 23:59:59", TIMEOUT));
        assertFalse(cloud.alarmIds("SN100").contains(first));
        assertEquals(1, cloud.alarmIds("SN100").size());
    }

    @Test
    public void changingThePasswordRetiresTheOldOne() throws Exception {
        logIn("ann@example.com", "secret1");
        String oldMd5 = MD5Helper.encodeToLowerCase("secret1");
        String newMd5 = MD5Helper.encodeToLowerCase("secret9");
        // The arguments are old then new. Swapped, the server finds the old password wrong.
        assertEquals(CloudStandIn.PASSWORD_ERROR, codeOf(() -> api.modifyPassword(newMd5, oldMd5, TIMEOUT)));
        assertTrue(api.modifyPassword(oldMd5, newMd5, TIMEOUT));

        // After the change the old digest no longer logs in, while the new password does.
        api.updateDeviceValue("account\\ann@example.com", oldMd5);
        assertEquals(CloudStandIn.PASSWORD_ERROR, codeOf(() -> api.getLoginInfo(TIMEOUT)));
        logIn("ann@example.com", "secret9");
    }
    @Test
    public void anOfferedUpgradeRunsToTheNewVersionAndThePushIdIsKept() throws Exception {
        bindAs("ann@example.com", "secret1", "SN100");
        cloud.offerUpgrade("SN100", "2.0.0", "http://127.0.0.1/fw.bin");
        api.queryUpgradeInfo("SN100", TIMEOUT);
        assertTrue(api.upgradeDevice("SN100", "http://127.0.0.1/fw.bin", TIMEOUT));
        // After two status polls the device record carries the offered version.
        api.queryUpgradeStatus("SN100", TIMEOUT);
        api.queryUpgradeStatus("SN100", TIMEOUT);
        assertEquals("2.0.0", cloud.device("SN100").version);

        // The push settings are stored under the push id, and the language sent here is among
        // them.
        assertTrue(api.updatePushId("appKey", "push-1", "en", "yyyy-MM-dd HH:mm:ss", "", 60, TIMEOUT));
        assertEquals("en", cloud.pushConfig("push-1").get("language").getAsString());
    }
}
