/*
 * Parses the build's config resource into the OEMMoudle singleton, then checks the values it
 * leaves there. Each test calls parseConfigXml itself before reading, so neither test depends on
 * the other having run.
 */
package com.mm.android.mobilecommon.nosaas.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The OEM config of the build, read from R.raw.config at start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigParserTest {

    @Test
    public void theServersOfTheConfigAreThisMachine() {
        ConfigParser.parseConfigXml(RuntimeEnvironment.getApplication());
        OEMMoudle oem = OEMMoudle.instance();
        // All four server addresses come from the config as the same local address. The HTTP token
        // port is returned as a string, while the open-API port is an int.
        assertEquals("127.0.0.1", oem.getTokenSvrAddr());
        assertEquals("127.0.0.1", oem.getTokenSvrAddrDCloud());
        assertEquals("127.0.0.1", oem.getOpenApiAddr());
        assertEquals("127.0.0.1", oem.getAndroidPushServer());
        assertEquals("80", oem.getTokenSvrAddrPortHttp());
        assertEquals(80, oem.getOpenPort());
    }

    @Test
    public void typedTagsAreConvertedAndSettingsMissingFromTheConfigKeepTheirDefaults() {
        ConfigParser.parseConfigXml(RuntimeEnvironment.getApplication());
        OEMMoudle oem = OEMMoudle.instance();
        // A boolean tag is read as true. Settings the config does not set keep the singleton's
        // defaults, which these assertions pin.
        assertTrue(oem.isEnableDoorAlarm());
        assertEquals("", oem.getApiKey());
        assertEquals("0", oem.getHttpsEnable());
        assertTrue(oem.isNeedCloudAccount());
        assertEquals("Channel", oem.getDefaultChnName());
    }
}
