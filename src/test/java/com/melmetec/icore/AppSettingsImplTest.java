/*
 * Writes settings through one AppSettingsImpl and reads them back through a second one built on
 * the same application. This shows the values live in storage shared by both instances, not in
 * either object. It also pins the defaults, -1 for the device id and null for the token, and how
 * null values read back.
 */
package com.melmetec.icore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AppSettingsImplTest {

    @Test
    public void settingsOutliveTheInstanceThatWroteThem() {
        AppSettingsImpl written = new AppSettingsImpl(RuntimeEnvironment.getApplication());
        assertEquals(-1, written.getDeviceId());
        assertNull(written.getAccessToken());
        Date online = new Date(1_500_000_000_000L);
        written.setDeviceId(12);
        written.setChannelId(5L);
        written.setDeviceCode("dev-12");
        written.setAccessToken("A1");
        // The key written with setApiKey is the one getPipoApiKey returns.
        written.setApiKey("pipo-key");
        written.setDeviceFiscalMode(true);
        written.setOnlineDate(online);
        written.setOfflineDate(null);

        AppSettings read = new AppSettingsImpl(RuntimeEnvironment.getApplication());
        assertEquals(12, read.getDeviceId());
        assertEquals(5L, read.getChannelId());
        assertEquals("dev-12", read.getDeviceCode());
        assertEquals("pipo-key", read.getPipoApiKey());
        assertTrue(read.getDeviceFiscalMode());
        assertEquals(online, read.getOnlineDate());
        // A null offline date reads back as the epoch, Date(0), not as null.
        assertEquals(new Date(0), read.getOfflineDate());
        assertTrue(App.getInstance().isUserLogged());

        // Clearing the fiscal mode through the reader is seen by the writer at once, and null
        // reads back as false.
        read.setDeviceFiscalMode(null);
        assertFalse(written.getDeviceFiscalMode());
    }
}
