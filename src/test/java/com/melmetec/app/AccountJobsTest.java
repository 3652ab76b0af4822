/*
 * Drives the app's account screens under Robolectric: first-run help, login with captcha and
 * device code, demo mode, two-step registration, the storage permission, password restore,
 * feedback, the lock screen, logout and help videos. Host points the app at a test back-end and
 * binds its services before each test. Each step clicks a view, then either idles the main looper
 * or polls with Host.await until the asynchronous result appears, and checks toasts, dialogs,
 * started intents, settings and the repository. Screens opened by another screen are built from
 * the recorded intent, so they see its extras.
 */
package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.app.fragments.settings.SettingsFragment;
import com.melmetec.app.help.HelpActivity;
import com.melmetec.app.help.HelpOnStartActivity;
import com.melmetec.app.help.youtube.YouTubeApi;
import com.melmetec.icore.CaptchaActivity;
import com.melmetec.icore.FeedbackActivity;
import com.melmetec.icore.PasswordRestoreActivity;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.Profile;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.videolist.VideoListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account jobs (1-10) from the screens the app opens, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private RetailApp app;

    @Before
    public void setUp() throws Exception {
        app = (RetailApp) RuntimeEnvironment.getApplication();
        Host.backend(app);
        Host.bindServices(app);
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncing enable clicks again for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started-activity intent off the shadow's queue, so each call consumes one and
     * a second call sees the following start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a fresh LoginActivity each time, fills both fields and clicks. Idling runs the work
     * the click posts to the main looper. The activity is returned for more clicks on the same
     * screen.
     */
    private static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * The index-th TextInputLayout in the dialog's view tree, in the order Host.views collects
     * them.
     */
    private static TextInputLayout field(AlertDialog dialog, int index) {
        return (TextInputLayout) Host.views(dialog.getWindow().getDecorView(), TextInputLayout.class).get(index);
    }

    /** The first run shows the help text, Ready goes to login, and later starts skip help. */
    @Test
    public void firstRunHelpThenLogin() {
        HelpOnStartActivity help = Robolectric.buildActivity(HelpOnStartActivity.class).setup().get();
        assertEquals(app.getString(R.string.help_on_start_text),
                ((TextView) help.findViewById(R.id.help_text)).getText().toString());
        help.findViewById(R.id.ready).performClick();
        assertEquals(LoginActivity.class.getName(), next(help).getComponent().getClassName());

        // Once help has been shown, a new help screen forwards to login right away and finishes
        // itself.
        HelpOnStartActivity again = Robolectric.buildActivity(HelpOnStartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Field and server errors, a phone login with its device code, then the main screen. */
    @Test
    public void loginByPhoneRegistersTheDeviceAndOpensTheMainScreen() throws Exception {
        // The empty password is caught before any request, so the toast is checked without
        // waiting.
        login("79990000001", "");
        assertEquals(app.getString(R.string.error_message_not_enough_data), ShadowToast.getTextOfLatestToast());
        login("79990000001", "wrong");
        Host.await(() -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.isUserLogged());
        // three wrong passwords for one login ask for the captcha; reCAPTCHA fails here, so it is refused
        int toasts = ShadowToast.shownToastCount();
        LoginActivity kiosk = login("kiosk@shop.test", "wrong");
        Host.await(() -> ShadowToast.shownToastCount() == toasts + 1);
        kiosk.findViewById(R.id.login).performClick();
        Host.await(() -> ShadowToast.shownToastCount() == toasts + 2);
        kiosk.findViewById(R.id.login).performClick();
        Host.await(() -> ShadowToast.shownToastCount() == toasts + 3);
        assertEquals("Enter the captcha", ShadowToast.getTextOfLatestToast());
        ((EditText) kiosk.findViewById(R.id.password)).setText("kiosk123");
        kiosk.findViewById(R.id.login).performClick();
        Intent captcha = next(kiosk);
        assertEquals(CaptchaActivity.class.getName(), captcha.getComponent().getClassName());
        CaptchaActivity check = Robolectric.buildActivity(CaptchaActivity.class, captcha).setup().get();
        Host.await(check::isFinishing);
        // The captcha screen's result is delivered back to the login screen. The fourth toast
        // still asks for the captcha, and no user is logged in.
        shadowOf(kiosk).receiveResult(captcha, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        Host.await(() -> ShadowToast.shownToastCount() == toasts + 4);
        assertEquals("Enter the captcha", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isUserLogged());

        // The phone login is accepted with +, spaces and a dash in the number, and it leads to the
        // device code dialog.
        LoginActivity login = login("+7 999 000-00-01", "owner123");
        AlertDialog code = Host.awaitDialog();
        // An empty code is rejected at once with a field error; an unknown code gets the server's
        // error in the same field.
        Host.confirm(code, "");
        assertEquals(app.getString(R.string.error_not_empty_field), field(code, 0).getError());
        Host.confirm(code, "NO-SUCH-CODE");
        Host.await(() -> "Unknown device code".equals(String.valueOf(field(code, 0).getError())));
        assertFalse(app.isUserLogged());
        Host.confirm(code, "TILL-0001");
        Host.await(app::isUserLogged);
        // A valid code stores user 1, a refresh token and device 11, and saves the user's info in
        // the repository.
        assertEquals(1L, app.getSettings().getUserId());
        assertNotNull(app.getSettings().getRefreshToken());
        assertEquals(11, app.getSettings().getDeviceId());
        assertNotNull(app.getRepository().getById(UserInfo.class, 1L));
        // the dialog recreates the login screen, which passes the logged-in user on
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.drawer));
        assertEquals("Corner Shop till", app.getRepository().getById(Channel.class, 1L).getName());
        // The profile arrives asynchronously, unlike the channel checked just before, so it is
        // polled for.
        Host.await(() -> app.getRepository().getById(Profile.class, 1L) != null);
        assertEquals("Corner Shop", app.getRepository().getById(Profile.class, 1L).getName());
    }

    /** Demo mode by e-mail, then the device code as after a login. */
    @Test
    public void demoModeByEmail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.demo_mode).performClick();
        AlertDialog email = Host.awaitDialog();
        // The e-mail format is checked in the dialog itself, with no wait.
        Host.confirm(email, "not an e-mail");
        assertEquals(app.getString(R.string.not_email), field(email, 0).getError());
        Host.confirm(email, "visitor@shop.test");
        // Waits for a second dialog, the device code one, to replace the e-mail dialog and show.
        Host.await(() -> ShadowDialog.getLatestDialog() != email && ShadowDialog.getLatestDialog().isShowing());
        Host.confirm(Host.awaitDialog(), "TILL-0001");
        Host.await(app::isUserLogged);
        assertTrue(app.getSettings().isDemoMode());
        // Demo mode logs in as user 2, apart from user 1 of the phone login.
        assertEquals(2L, app.getSettings().getUserId());
    }

    /** A merchant registers in two steps, the second with the codes sent by e-mail and SMS. */
    @Test
    public void merchantRegistersInTwoSteps() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.register_button).performClick();
        assertEquals(app.getString(R.string.error_not_empty_field),
                ((TextInputLayout) register.findViewById(R.id.email_layout)).getError());

        ((EditText) register.findViewById(R.id.name)).setText("Green Grocer");
        ((EditText) register.findViewById(R.id.email)).setText("grocer@shop.test");
        ((EditText) register.findViewById(R.id.phone)).setText("79990000009");
        ((EditText) register.findViewById(R.id.goal)).setText("Vegetables");
        // The check codes are printed to standard output during registration, so output is
        // captured until the check dialog shows and restored in finally even if the wait fails.
        PrintStream console = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));
        try {
            register.findViewById(R.id.register_button).performClick();
            Host.awaitDialog();
        } finally {
            System.setOut(console);
        }
        Matcher codes = Pattern.compile("e-mail (\\d+), SMS (\\d+)").matcher(sent.toString());
        assertTrue(codes.find());
        AlertDialog check = Host.awaitDialog();
        // Two fields: the e-mail code first, then the SMS code, matching regex groups 1 and 2
        // below.
        Host.confirm(check, "0000", "0000");
        Host.await(() -> "Wrong check code".equals(ShadowToast.getTextOfLatestToast()));
        Host.confirm(check, codes.group(1), codes.group(2));
        // the registration message, then the login screen with the new login filled in
        Host.await(() -> !"Wrong check code".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = next(register);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives the newly registered e-mail as its login extra.
        assertEquals("grocer@shop.test", login.getStringExtra(LoginActivity.EXTRA_LOGIN));
    }

    /** The login and registration screens ask for storage at start; a refusal is told. */
    @Test
    public void storageRefusalIsTold() {
        for (Activity screen : new Activity[]{Robolectric.buildActivity(LoginActivity.class).setup().get(),
                Robolectric.buildActivity(RegisterActivity.class).setup().get()}) {
            // Replays the screen's own permission request with every permission denied. Toasts are
            // reset first so the latest toast comes from this screen.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            ShadowToast.reset();
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.permission_error_write_data), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Password restore from login; reCAPTCHA is not available, so nothing is sent. */
    @Test
    public void passwordRestoreWithoutRecaptcha() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.recover_password).performClick();
        Intent restore = next(login);
        assertEquals(PasswordRestoreActivity.class.getName(), restore.getComponent().getClassName());
        PasswordRestoreActivity activity = Robolectric.buildActivity(PasswordRestoreActivity.class, restore).setup().get();
        ((EditText) activity.findViewById(R.id.emailOrPhone)).setText("owner@shop.test");
        activity.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog at all must appear after Send.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Feedback from the login screen reaches the back-end. */
    @Test
    public void feedbackFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.feedback).performClick();
        Intent intent = next(login);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_subject)).setText("Printer");
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("The receipt is cut too early");
        shadowOf(Looper.getMainLooper()).idle();
        // Selects the toolbar's first menu item directly, which sends the feedback.
        feedback.onOptionsItemSelected(((android.support.v7.widget.Toolbar) feedback.findViewById(R.id.tool_bar))
                .getMenu().getItem(0));
        AlertDialog sent = Host.awaitDialog();
        assertTrue(Host.views(sent.getWindow().getDecorView(), TextView.class).stream().anyMatch(
                t -> app.getString(R.string.feedback_success).equals(((TextView) t).getText().toString())));
    }

    /** The till locks, a cashier signs in by PIN, and the about screen shows them. */
    @Test
    public void lockSignInByPinAndAbout() throws Exception {
        Host.loggedIn(app);
        Host.fullSync(app);
        // The lock screen is started from the application, so its intent is read from the app's
        // shadow rather than an activity's.
        app.blockApp(true);
        Intent locked = shadowOf(app).getNextStartedActivity();
        assertEquals(BlockActivity.class.getName(), locked.getComponent().getClassName());
        assertFalse(app.isEmployeeSignIn());

        BlockActivity block = Robolectric.buildActivity(BlockActivity.class, locked).setup().get();
        EditText pin = block.findViewById(R.id.pin);
        pin.setText("9999");
        block.findViewById(R.id.sign_in).performClick();
        // A wrong PIN leaves the cashier signed out and shows the error on the PIN field.
        assertEquals(app.getString(R.string.block_wrong_pin), pin.getError().toString());
        pin.setText("1111");
        block.findViewById(R.id.sign_in).performClick();
        // PIN 1111 signs in employee 21 and opens the main screen.
        assertEquals(21L, app.getSettings().getEmployeeId());
        Intent main = next(block);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The about screen shows the profile name, so the profile must be loaded before it opens.
        Host.await(() -> app.getRepository().getById(Profile.class, 1L) != null);
        mainActivity.findViewById(R.id.info).performClick();
        Intent aboutIntent = next(mainActivity);
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, aboutIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isFinishing());
        // The about screen hosts a preference fragment in android.R.id.content, and its summaries
        // show profile, cashier and device.
        android.support.v7.preference.PreferenceFragmentCompat info = (android.support.v7.preference.PreferenceFragmentCompat)
                about.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Corner Shop", info.findPreference("profileName").getSummary());
        assertEquals("Anna Petrova", info.findPreference("cashierName").getSummary());
        assertEquals("Till 1", info.findPreference("deviceName").getSummary());
    }

    /** Log out from the settings, back to the login screen. */
    @Test
    public void logoutReturnsToLogin() throws Exception {
        Host.loggedIn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what the drawer's settings item does
        SettingsFragment settings = (SettingsFragment) main.replaceFragment(SettingsFragment::new, MainActivity.FRAGMENT_SETTINGS_TAG);
        shadowOf(Looper.getMainLooper()).idle();
        settings.onPreferenceClick(settings.findPreference("key_logout"));
        Host.awaitDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isUserLogged());
        // Logging out finishes the main screen and starts login from the application.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The help videos come from the video list API and the instructions open in a viewer. */
    @Test
    public void helpVideosAndInstructions() throws Exception {
        // The endpoint returned by VideoListServer.start is stored before HelpActivity is built,
        // so the playlist loads from that server.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(YouTubeApi.PREF_ENDPOINT, VideoListServer.start(0)).commit();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView playlist = help.findViewById(R.id.playlist_view);
        Host.await(() -> playlist.getAdapter() != null);
        assertEquals(3, playlist.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, playlist.getVisibility());
        // A RecyclerView creates no child views until it is measured and laid out, and
        // getChildAt(0) needs one.
        playlist.measure(0, 0);
        playlist.layout(0, 0, 320, 470);
        assertEquals("Logging in and registering the till",
                ((TextView) playlist.getChildAt(0).findViewById(R.id.playlist_item_title)).getText().toString());

        help.findViewById(R.id.instruction_button).performClick();
        Intent instructions = next(help);
        assertEquals(Intent.ACTION_VIEW, instructions.getAction());
        assertTrue(instructions.getData().toString().startsWith("http://wiki."));
    }
}
