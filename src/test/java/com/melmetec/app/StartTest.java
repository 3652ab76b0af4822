/*
 * Checks the start path in order. The Robolectric application must be the RetailApp singleton, and
 * the manifest launcher must be the help screen, whose ready button asks for LoginActivity. Once a
 * user is stored and the settings hold its id and a token, MainActivity must set up with its
 * drawer.
 */
package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.app.help.HelpOnStartActivity;
import com.melmetec.icore.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start: the Application and the launcher from the manifest, then the main screen
 * for a stored logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToLoginAndALoggedInUserReachesTheMainScreen() throws Exception {
        RetailApp app = (RetailApp) RuntimeEnvironment.getApplication();
        assertSame(app, RetailApp.getInstance());
        Host.backend(app);
        Host.bindServices(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HelpOnStartActivity.class.getName(), launch.getComponent().getClassName());
        Activity help = Robolectric.buildActivity(HelpOnStartActivity.class, launch).setup().get();
        help.findViewById(R.id.ready).performClick();
        // The next started intent is read from the shadow, so LoginActivity is checked only by
        // name and never created.
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        UserInfo user = new UserInfo();
        user.realmSet$id(5L);
        user.realmSet$name("Owner");
        app.getRepository().write(user);
        // The settings' user id matches the id of the user just written to the repository;
        // together with the token this is what isUserLogged must accept.
        app.getSettings().setUserId(5L);
        app.getSettings().setAccessToken("token");
        assertTrue(app.isUserLogged());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(main.get().findViewById(R.id.drawer));
    }
}
