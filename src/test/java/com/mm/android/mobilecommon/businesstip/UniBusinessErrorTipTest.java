/*
 * Checks how UniBusinessErrorTip.getErrorTip picks a tip. A known numeric code gets its own string
 * even when a fallback resource is given. An unknown one gets the fallback, or the generic failed
 * tip when there is no fallback, and a null context gives "". For a BusinessException, a string
 * code is looked up first and wins over errorCode. An unknown string code gives the generic
 * account tip, not the fallback. Code 23001 returns the exception's own message.
 */
package com.mm.android.mobilecommon.businesstip;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.exception.BusinessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The error tips shown for failed business calls: numeric codes, the caller's fallback tip, and
 * the server's string codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniBusinessErrorTipTest {

    /**
     * Expected tips are read through this context's getString, so the tests don't depend on the
     * translated text.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aKnownCodeShowsItsOwnTipEvenWithAFallback() {
        // 3009 maps to the device-offline tip, and the fallback passed is ignored.
        assertEquals(context.getString(R.string.mobile_common_bec_device_offline),
                UniBusinessErrorTip.getErrorTip(3009, context, R.string.mobile_common_bec_common_device_not_found));
    }

    @Test
    public void anUnknownCodeShowsTheCallersFallbackOrTheGenericTip() {
        assertEquals(context.getString(R.string.mobile_common_bec_common_device_not_found),
                UniBusinessErrorTip.getErrorTip(987654, context, R.string.mobile_common_bec_common_device_not_found));
        assertEquals(context.getString(R.string.mobile_common_bec_common_failed_tip),
                UniBusinessErrorTip.getErrorTip(987654, context));
    }

    @Test
    public void withoutAContextTheTipIsEmpty() {
        // Null context gives an empty string for both the numeric and the exception overloads.
        assertEquals("", UniBusinessErrorTip.getErrorTip(3009, null));
        assertEquals("", UniBusinessErrorTip.getErrorTip(new BusinessException(3009), null));
    }

    @Test
    public void theServersStringCodeWinsOverTheNumericCode() {
        // errorCode is also set to 3009, so a device-offline result would show the numeric code
        // had been used instead of "DV1007".
        BusinessException exception = new BusinessException("DV1007");
        exception.errorCode = 3009;
        assertEquals(context.getString(R.string.mobile_common_bec_common_device_not_found),
                UniBusinessErrorTip.getErrorTip(exception, context));
    }

    @Test
    public void anUnknownStringCodeShowsTheGenericAccountTipNotTheFallback() {
        assertEquals(context.getString(R.string.mobile_common_bec_account_save_icon_fail),
                UniBusinessErrorTip.getErrorTip(new BusinessException("XX9999"), context, R.string.mobile_common_bec_device_offline));
    }

    @Test
    public void code23001ShowsTheServersDescription() {
        // For 23001 the text passed to the exception comes back verbatim, not a resource string.
        assertEquals("try again later", UniBusinessErrorTip.getErrorTip(new BusinessException(23001, "try again later"), context));
    }

    @Test
    public void anExceptionWithoutStringCodeUsesTheNumericCodeAndFallback() {
        // With no string code the numeric code decides: 3009 is known, and 987654 falls to the
        // caller's fallback.
        assertEquals(context.getString(R.string.mobile_common_bec_device_offline),
                UniBusinessErrorTip.getErrorTip(new BusinessException(3009), context));
        assertEquals(context.getString(R.string.mobile_common_bec_common_device_not_found),
                UniBusinessErrorTip.getErrorTip(new BusinessException(987654), context, R.string.mobile_common_bec_common_device_not_found));
    }
}
