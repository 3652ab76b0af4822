/*
 * Saves label maps for two languages, switches between them with updateLocalization and reads
 * labels back. This covers the markup-stripping default of getLocalizableString and the reload
 * request raised for an unknown key. The test object itself subscribes to the EventBus only around
 * the missing-label check and counts NeedToLoadLocalization events in reloadRequests.
 */
package com.melmetec.icore.repository;

import com.melmetec.icore.App;
import com.melmetec.icore.TestApp;
import com.melmetec.icore.events.NeedToLoadLocalization;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RepositoryLocalizationTest {

    /**
     * JUnit creates a fresh instance for each test method, so the count starts at zero and exactly
     * one event is expected.
     */
    private int reloadRequests;

    @Subscribe
    public void onNeedToLoadLocalization(NeedToLoadLocalization event) {
        reloadRequests++;
    }

    @Test
    public void localizationIsStoredPerLanguageAndLoadedIntoMemory() {
        Repository repository = App.getInstance().getRepository();
        HashMap<String, String> en = new HashMap<>();
        en.put("title", "Hello <b>cashier</b>");
        HashMap<String, String> ru = new HashMap<>();
        ru.put("title", "Привет");
        repository.saveLangData("en", en);
        repository.saveLangData("ru", ru);
        assertNull(repository.getLangHash());
        // The hash is stored apart from the label data: saving labels leaves it null until it is
        // set.
        repository.setLangHash("h1");
        assertEquals("h1", repository.getLangHash());

        repository.updateLocalization("en");
        // The one-argument lookup strips tags; passing false returns the stored markup.
        assertEquals("Hello cashier", repository.getLocalizableString("title"));
        assertEquals("Hello <b>cashier</b>", repository.getLocalizableString("title", false));
        repository.updateLocalization("ru");
        assertEquals("Привет", repository.getLocalizableString("title"));

        // a missing label shows its key and asks for the labels to be loaded again
        EventBus.getDefault().register(this);
        try {
            // An unknown key comes back as itself and posts one NeedToLoadLocalization event,
            // which reaches this object because it is registered.
            assertEquals("menu.exit", repository.getLocalizableString("menu.exit"));
            assertEquals(1, reloadRequests);
        } finally {
            // Unregistering in finally keeps this object off the default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
