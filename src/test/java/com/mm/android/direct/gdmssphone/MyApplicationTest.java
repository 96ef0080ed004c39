/*
 * Runs under the application class the manifest names, unlike the tests that override it with a
 * plain Application. It checks that getInstance returns the very object Robolectric created, that
 * the app name resolves through the noXtPlus R class, and that ARouter builds its interceptor
 * service from its route table.
 */
package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.direct.noXtPlus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pipeline: the manifest's application, resources through R, and ARouter's own services. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theManifestStartsMyApplicationWithResourcesAndRouter() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertEquals("Security", app.getString(R.string.app_name));
        // navigation() of an activity route runs through this service; without it ARouter throws
        assertNotNull((InterceptorService) ARouter.getInstance().build("/arouter/service/interceptor").navigation());
    }
}
