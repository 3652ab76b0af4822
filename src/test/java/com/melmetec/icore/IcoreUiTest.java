/*
 * Runs icore activities and views under Robolectric against a local back-end started before each
 * test, with both TestApp clients pointed at its URL. Requests run on rx io threads while results
 * arrive on the main looper, so tests poll with await and then inspect toasts, dialogs and field
 * errors. The helpers collect views of a type from a tree and rebuild the password-restore screen
 * as if its code dialog had been open. The last test drives the custom keyboards and input views
 * directly, with no back-end.
 */
package com.melmetec.icore;

import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i_retail.i_core.R;
import com.melmetec.backend.BackendServer;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.keyboards.CustomKeyboard;
import com.melmetec.icore.keyboards.MoneyKeyboardActionListener;
import com.melmetec.icore.keyboards.SumKeyboardActionListener;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.views.KeyValueView;
import com.melmetec.icore.views.NumberPickerView;
import com.melmetec.icore.views.PhoneView;

import net.garvetra.sdk.ClientFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The icore screens against the back-end stand-in, and the custom keyboards and input views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class IcoreUiTest {

    private TestApp app;

    @Before
    public void setUp() throws Exception {
        // results come back on the main looper, as in the app (other tests may have hooked it)
        RxAndroidPlugins.getInstance().reset();
        // Resetting both the hook and the cached schedulers makes the main-thread scheduler the
        // real main looper again, even if an earlier test hooked it onto the calling thread.
        AndroidSchedulers.reset();
        // start(0) returns the base URL that both clients below are pointed at.
        String url = BackendServer.start(0);
        app = (TestApp) App.getInstance();
        app.apiClient = new ApiClient(url, "retail-android", "local-secret", null);
        app.pipoClient = ClientFactory.initPipoClient(ClientFactory.initHttpClient(true, null, 0),
                () -> { }, null, 0L, null, url);
    }

    @After
    public void tearDown() {
        AndroidSchedulers.reset();
    }

    /** Runs the main looper until the condition holds (the requests run on rx io threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms sleep, about 5 seconds in all, before the final assertion
        // fails with its message; the condition is checked before each round, so one that already
        // holds costs no sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first walk that adds the root itself and every descendant that is an instance of the
     * type, subclasses included, in layout order; the tests rely on that order to tell the
     * dialog's fields apart.
     */
    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    private static PasswordRestoreActivity restoreWithCheckCodeDialog(String login) {
        Bundle state = new Bundle();
        // The saved-state flag makes the activity treat its check-code dialog as open, as after a
        // configuration change.
        state.putBoolean("checkCodeDialogShowed", true);
        org.robolectric.android.controller.ActivityController<PasswordRestoreActivity> controller =
                Robolectric.buildActivity(PasswordRestoreActivity.class).create(state);
        ((EditText) controller.get().findViewById(R.id.emailOrPhone)).setText(login);
        // The login is typed after create but before restoreInstanceState and postCreate, so it is
        // already in the field when the remaining lifecycle steps run.
        controller.start().restoreInstanceState(state).postCreate(state).resume().visible();
        return controller.get();
    }

    @Test
    public void passwordRestore() throws Exception {
        PasswordRestoreActivity activity = Robolectric.setupActivity(PasswordRestoreActivity.class);
        activity.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // reCAPTCHA is not available here, so no code is requested and no code dialog opens
        assertNull(ShadowDialog.getLatestDialog());

        // the check-code dialog, as restored after a rotation: an empty login gets the back-end's error
        restoreWithCheckCodeDialog("");
        await(() -> "User not found".equals(toast()));

        // Clearing the toast record keeps the earlier message from satisfying a later wait.
        ShadowToast.reset();
        restoreWithCheckCodeDialog("owner@shop.test");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> layouts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextInputLayout.class, layouts);
        // Three input layouts are expected; the texts typed below show that the first is the new
        // password, the second its repeat and the third the code.
        assertEquals(3, layouts.size());
        // the expiry of the code sent to this login comes from the back-end and starts the countdown
        List<View> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, texts);
        // The string resource becomes a pattern by replacing its %d with \d+, so a format such as
        // "left %d s" matches any shown count, like "left 42 s".
        String countdown = app.getString(R.string.payout_seconds_remain).replace("%d", "\\d+");
        await(() -> texts.stream().anyMatch(t -> ((TextView) t).getText().toString().matches(countdown)));

        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // With every field empty, the first click puts the empty-field error on the first layout.
        assertEquals(app.getString(R.string.error_not_empty_field), ((TextInputLayout) layouts.get(0)).getError());
        ((TextInputLayout) layouts.get(0)).getEditText().setText("new-pass");
        ((TextInputLayout) layouts.get(1)).getEditText().setText("other-pass");
        ((TextInputLayout) layouts.get(2)).getEditText().setText("123456");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Filled but differing passwords get the mismatch error on the second layout before
        // anything is sent.
        assertEquals(app.getString(R.string.error_passwords_do_not_match), ((TextInputLayout) layouts.get(1)).getError());
        ((TextInputLayout) layouts.get(1)).getEditText().setText("new-pass");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // no code was requested, so the back-end refuses the change and the dialog stays for a retry
        await(() -> "Wrong confirmation code".equals(toast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        TextInputLayout subjectLayout = activity.findViewById(R.id.feedback_subject_layout);
        TextInputLayout textLayout = activity.findViewById(R.id.feedback_text_layout);
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar's first menu item serves as the send action and is passed straight to
        // onOptionsItemSelected.
        android.view.MenuItem send = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().getItem(0);
        activity.onOptionsItemSelected(send);
        // With both fields empty, one send marks each layout with its own error.
        assertEquals(app.getString(R.string.feedback_subject_error), subjectLayout.getError());
        assertEquals(app.getString(R.string.feedback_text_error), textLayout.getError());

        ((EditText) activity.findViewById(R.id.feedback_subject)).setText("Printer");
        ((EditText) activity.findViewById(R.id.feedback_text)).setText("The receipt is cut too early");
        assertNull(subjectLayout.getError());
        activity.onOptionsItemSelected(send);
        // The wait ends only once the latest dialog is a showing AlertDialog; its texts must then
        // include the success string.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        List<View> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, texts);
        assertTrue(texts.stream().anyMatch(t -> app.getString(R.string.feedback_success).equals(((TextView) t).getText().toString())));
    }

    @Test
    public void keyboardsAndInputViews() {
        // A bare Activity hosts a hand-built layout with one EditText and a KeyboardView, so the
        // keyboards are tested without any app screen.
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        LinearLayout root = new LinearLayout(activity);
        EditText field = new EditText(activity);
        KeyboardView keyboardView = new KeyboardView(activity, null);
        keyboardView.setId(View.generateViewId());
        root.addView(field);
        root.addView(keyboardView);
        activity.setContentView(root);

        // The keyboard finds its KeyboardView by the generated id, which is why setId has to run
        // first.
        CustomKeyboard money = new CustomKeyboard(activity, root, keyboardView.getId(), R.xml.money_keyboard);
        MoneyKeyboardActionListener moneyListener = new MoneyKeyboardActionListener();
        money.setOnKeyboardActionListener(moneyListener);
        money.registerEditText(field);
        // Focusing a registered field is what must bring the keyboard up.
        field.requestFocus();
        assertTrue(money.isCustomKeyboardVisible());
        // Keys are fed to the listener directly; the whole sequence must leave the field showing
        // 270 in the AMOUNT format.
        for (int code : new int[]{'1', '2', '5', Keyboard.KEYCODE_DELETE, '0', 55001, 55002}) {
            moneyListener.onKey(code, null);
        }
        assertEquals(Formats.AMOUNT.format(new BigDecimal(270)), field.getText().toString());
        moneyListener.onKey(Keyboard.KEYCODE_DONE, null);
        assertFalse(money.isCustomKeyboardVisible());

        SumKeyboardActionListener sum = new SumKeyboardActionListener();
        new CustomKeyboard(activity, root, keyboardView.getId(), R.xml.sum_keyboard).setOnKeyboardActionListener(sum);
        field.setText("2");
        // The cursor is placed after the 2 before the keys arrive.
        field.setSelection(1);
        for (int code : new int[]{55002, 55001, '5'}) {
            sum.onKey(code, null);
        }
        // After the keys, the hint holds 2000 in the AMOUNT format while the text is just 5, so
        // hint and text carry separate values.
        assertEquals(Formats.AMOUNT.format(new BigDecimal(2000)), field.getHint().toString());
        assertEquals("5", field.getText().toString());
        // Code 55003 must clear both the hint and the text.
        sum.onKey(55003, null);
        assertNull(field.getHint());
        assertEquals("", field.getText().toString());

        NumberPickerView picker = new NumberPickerView(activity);
        picker.setMaxValue(new BigDecimal(10));
        EditText value = picker.findViewById(R.id.value);
        value.setText("7");
        // compareTo is used because BigDecimal.equals also compares scale, so 10 and 10.00 would
        // count as different.
        assertEquals(0, new BigDecimal(7).compareTo(picker.getCurrentValue()));
        value.setText("25");
        // Typing 25 above the maximum of 10 is clamped to 10, and subtract then steps it down by
        // one to 9.
        assertEquals(0, new BigDecimal(10).compareTo(picker.getCurrentValue()));
        picker.findViewById(R.id.subtract).performClick();
        assertEquals(0, new BigDecimal(9).compareTo(picker.getCurrentValue()));

        PhoneView phone = new PhoneView(activity);
        phone.setPhoneNumber("+7 999 000-00-01");
        assertEquals("+7 999 000-00-01", phone.getText());
        assertFalse(phone.isInputEmpty());

        KeyValueView block = KeyValueView.createKeyValueBlockView(activity, "Order",
                Arrays.asList(new android.support.v4.util.Pair<>("Total", "270.00")));
        List<View> texts = new ArrayList<>();
        collect(block, TextView.class, texts);
        assertTrue(texts.stream().anyMatch(t -> "270.00".equals(((TextView) t).getText().toString())));
        block.setClosable(true);
        block.toggleListVisibility();
        assertEquals(KeyValueView.KeyValueState.CLOSED, block.getOpenState());
    }
}
