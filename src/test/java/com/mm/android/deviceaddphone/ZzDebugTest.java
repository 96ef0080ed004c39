package com.mm.android.deviceaddphone;

import com.mm.android.cloud.CloudClient;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        AddDeviceFlowTest.startApp();
        try {
            ProviderRouter.getSaasProvider().init(ProviderRouter.getAppProvider().getHost(), "phone", "", "", "", "1.0", 1);
            System.out.println("DBG host " + ProviderRouter.getAppProvider().getHost() + " client " + CloudClient.getInstance().getHost() + " platform " + ProviderRouter.getAppProvider().getAppPlatform());
            Object provider = ProviderRouter.getUserProvider();
            java.lang.reflect.Method m = provider.getClass().getDeclaredMethod("manager");
            m.setAccessible(true);
            Object manager = m.invoke(provider);
            try {
                Object r = manager.getClass().getMethod("login", String.class, String.class, double.class, double.class, boolean.class).invoke(manager, "ann@example.com", "secret12", 0d, 0d, true);
                System.out.println("DBG login " + r);
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("DBG login failed");
                e.getCause().printStackTrace(System.out);
                if (e.getCause() instanceof com.mm.android.mobilecommon.exception.BusinessException) {
                    System.out.println("DBG code " + ((com.mm.android.mobilecommon.exception.BusinessException) e.getCause()).errorCode);
                }
            }
        } finally {
            CloudStandIn.stop();
        }
    }
}
