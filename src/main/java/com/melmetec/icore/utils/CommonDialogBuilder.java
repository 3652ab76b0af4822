/*
 * Builds and shows AlertDialog prompts for Android screens. Static helpers create progress,
 * message and two-button dialogs that run optional Action0 callbacks. An instance adds form rows
 * (text, money, date, spinner, countdown labels, custom views) to a vertical LinearLayout body and
 * keeps named inputs in the fields map. create() wraps the body in a ScrollView; each
 * positive-button tap gathers current values into a new map and passes it, with an ErrorCreator
 * that marks errors on those same views, to an OnPositiveClickListener. Countdown rows share one
 * daemon Timer whose tasks tick each second and post text changes to the main looper, until
 * stopExpiredCheckCodeTimer cancels it.
 */
package com.melmetec.icore.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.i_retail.i_core.R;
import com.melmetec.icore.App;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.garvetra.sdk.model.ExpiresTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CommonDialogBuilder {
    /**
     * Shared by every countdown row of this builder. Each startExpiredTimer call schedules another
     * one-second task on it, and stopExpiredCheckCodeTimer ends all of them at once.
     */
    private Timer expiredCheckCodeTimer;
    private Context context;
    private AlertDialog.Builder builder;
    /**
     * Maps each name given to an add method to its view. Adding twice under one name replaces the
     * map entry, but both views stay in the body. createFields and ErrorCreator read this map.
     */
    private Map<String, View> fields;
    /**
     * Bottom spacing in pixels, read from a dimension resource and applied below text inputs and
     * spinners.
     */
    private int formItemVerticalPadding;
    /**
     * Holds every added row in call order. create() attaches it to the dialog only when it has at
     * least one child.
     */
    private LinearLayout body;

    /**
     * The dialog is returned even when the activity is finishing and it was never shown, so
     * callers can always dismiss what they get back.
     */
    public static ProgressDialog showProgressDialog(@NonNull final Activity activity, String message) {
        ProgressDialog progressDialog = createProgressDialog(activity, message);
        progressDialog.setOwnerActivity(activity);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    @NonNull
    private static ProgressDialog createProgressDialog(@NonNull final Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Has no owner activity and only an OK button, since both callbacks are null;
     * setCancelable(false) in createMessageDialog blocks back and outside dismissal.
     */
    public static AlertDialog showMessageDialog(Context context, CharSequence message) {
        AlertDialog dialog = createMessageDialog(context, message, null, null);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showMessageDialog(Activity activity, String message) {
        return showMessageDialog(activity, message, null);
    }

    public static AlertDialog showMessageDialog(Activity activity, String message, final Action0 onPositiveClick) {
        return showMessageDialog(activity, message, onPositiveClick, null);
    }

    /**
     * A Cancel button appears only when onNegativeClick is non-null.
     */
    public static AlertDialog showMessageDialog(Activity activity, String message, final Action0 onPositiveClick, final Action0 onNegativeClick) {
        AlertDialog dialog = createMessageDialog(activity, message, onPositiveClick, onNegativeClick);
        dialog.setOwnerActivity(activity);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmDialog(Activity activity, String message, final Action0 onYesClicked) {
        return showConfirmDialog(activity, message, null, onYesClicked, null);
    }

    /**
     * A null title gives the dialog no title text; Cancel only dismisses.
     */
    public static AlertDialog showOkCancelDialog(Activity activity, String message, final Action0 onOkClicked) {
        return showOkCancelDialog(activity, message, null, onOkClicked, null);
    }

    public static AlertDialog showConfirmDialog(Activity activity, String message, String title, final Action0 onYesClicked) {
        return showConfirmDialog(activity, message, title, onYesClicked, null);
    }

    /**
     * Yes and No labels come from string resources; either callback may be null.
     */
    public static AlertDialog showConfirmDialog(Activity activity, String message, String title, final Action0 onYesClicked, final Action0 onNoClicked) {
        return showPositiveNegativeDialog(activity, message, activity.getString(R.string.button_yes),
                activity.getString(R.string.button_no), title, onYesClicked, onNoClicked);
    }

    public static AlertDialog showContinueCancelDialog(Activity activity, String message, String title, final Action0 onYesClicked, final Action0 onNoClicked) {
        return showPositiveNegativeDialog(activity, message, activity.getString(R.string.action_continue),
                activity.getString(R.string.action_cancel), title, onYesClicked, onNoClicked);
    }

    public static AlertDialog showOkCancelDialog(Activity activity, String message, String title, final Action0 onYesClicked, final Action0 onNoClicked) {
        return showPositiveNegativeDialog(activity, message, activity.getString(R.string.button_ok),
                activity.getString(R.string.button_cancel), title, onYesClicked, onNoClicked);
    }

    /**
     * Both buttons dismiss before the callback runs, so a callback can open another dialog
     * cleanly. The builder keeps its default cancelable state, so a back press closes the dialog
     * without calling either callback.
     */
    public static AlertDialog showPositiveNegativeDialog(Activity activity, String message,
                                                         String buttonPositiveText, String buttonNegativeText, String title, final Action0 onYesClicked, final Action0 onNoClicked) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonPositiveText, (clickedDialog, which) -> {
                    clickedDialog.dismiss();
                    if (onYesClicked != null) {
                        onYesClicked.call();
                    }
                })
                .setNegativeButton(buttonNegativeText, (clickedDialog, which) -> {
                    clickedDialog.dismiss();
                    if (onNoClicked != null) {
                        onNoClicked.call();
                    }
                })
                .create();
        dialog.setOwnerActivity(activity);

        dialog.show();
        return dialog;
    }

    /**
     * Unlike showPositiveNegativeDialog, the callback runs before dismiss here.
     */
    private static AlertDialog createMessageDialog(Context context, CharSequence message, final Action0 onPositiveClick, final Action0 onNegativeClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.button_ok), (dialog, which) -> {
                    if (onPositiveClick != null) {
                        onPositiveClick.call();
                    }
                    dialog.dismiss();
                });
        if (onNegativeClick != null) {
            builder.setNegativeButton(context.getString(R.string.button_cancel), (dialog, which) -> {
                onNegativeClick.call();
                dialog.dismiss();
            });
        }
        return builder.create();
    }

    /**
     * The inflated layout's root must be a TextView. The message is parsed as HTML, and
     * LinkMovementMethod makes its links tappable. The only button just closes the dialog.
     */
    public static void showTariffNotPaidInvoiceDialog(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView errorView = (TextView) inflater.inflate(R.layout.dialog_tariff_not_paid_invoice, null, false);
        errorView.setMovementMethod(LinkMovementMethod.getInstance());
        errorView.setText(Html.fromHtml(message));
        new AlertDialog.Builder(context)
                .setTitle("Касса заблокирована")
                .setView(errorView)
                .setCancelable(true)
                .setPositiveButton(R.string.button_ok, (dialog, which) ->  {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Returns the dialog without showing it or setting an owner. The lambdas do not dismiss, but
     * buttons set through the builder close the dialog on their own after the listener runs.
     */
    public static AlertDialog createPositiveNegativeDialog(Context context, String message,
                                                         String buttonPositiveText, String buttonNegativeText, String title, final Action0 onYesClicked, final Action0 onNoClicked) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonPositiveText, (clickedDialog, which) -> {
                    if (onYesClicked != null) {
                        onYesClicked.call();
                    }
                })
                .setNegativeButton(buttonNegativeText, (clickedDialog, which) -> {
                    if (onNoClicked != null) {
                        onNoClicked.call();
                    }
                })
                .create();
    }

    /**
     * The Timer is created as a daemon, so its thread does not keep the process alive. The body is
     * built at once so the add methods can append to it.
     */
    public CommonDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        fields = new HashMap<>();
        formItemVerticalPadding = (int) context.getResources()
                .getDimension(R.dimen.form_item_vertical_padding);
        expiredCheckCodeTimer = new Timer(true);
        initBody(context);

    }

    public CommonDialogBuilder setTitle(String title) {
        this.builder.setTitle(title);
        return this;
    }

    public CommonDialogBuilder setMessage(int messageResId) {
        this.builder.setMessage(messageResId);
        return this;
    }

    public CommonDialogBuilder setMessage(String message) {
        this.builder.setMessage(message);
        return this;
    }

    /**
     * The null listener is replaced in create()'s show listener. This button must be set for that
     * listener to run, because getButton returns null when no positive button exists.
     */
    public CommonDialogBuilder setPositiveButton(String text) {
        this.builder.setPositiveButton(text,null);
        return this;
    }

    /**
     * With no listener, tapping only closes the dialog.
     */
    public CommonDialogBuilder setNegativeButton(String text) {
        this.builder.setNegativeButton(text,null);
        return this;
    }

    public CommonDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * The view is stored before it is added, so the map and the body hold the same instance.
     */
    public CommonDialogBuilder addEditText(String name, String text, String hint, int inputType) {
        fields.put(name, createTextInputLayout(text, hint, inputType));
        body.addView(fields.get(name));
        return this;
    }

    /**
     * Passes -1 as input type, so the money layout keeps its own input type.
     */
    public CommonDialogBuilder addMoneyText(String name, String text, String hint) {
        fields.put(name, createMoneyTextInputLayout(text, hint));
        body.addView(fields.get(name));
        return this;
    }

    public CommonDialogBuilder addEditText(String name, String text, String hint) {
        return addEditText(name, text, hint, InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Starts the field with empty text.
     */
    public CommonDialogBuilder addEditText(String name, String hint, int inputType) {
        return addEditText(name, "", hint, inputType);
    }

    public CommonDialogBuilder addEditText(String name, String hint) {
        return addEditText(name, "", hint);
    }

    /**
     * The chosen Date is kept in the layout's tag, so createFields returns a Date for this name.
     * It returns the text only while the tag is null, that is, when initDate was null and nothing
     * has been picked yet.
     */
    public CommonDialogBuilder addDatePicker(String name, String hint, @Nullable Date initDate, DateFormat dateFormat) {
        fields.put(name, createDatePicker(hint, initDate, dateFormat));
        body.addView(fields.get(name));
        return this;
    }

    /**
     * The title label is a separate body child and is not tracked in fields. defaultPosition must
     * be valid for the adapter.
     */
    public CommonDialogBuilder addSpinner(String name, String title, SpinnerAdapter adapter, int defaultPosition) {
        body.addView(createSpinnerTitle(title));
        Spinner spinner = (Spinner) createSpinner(adapter);
        spinner.setSelection(defaultPosition);
        fields.put(name, spinner);
        body.addView(spinner);
        return this;
    }

    public CommonDialogBuilder addSpinner(String name, String title, SpinnerAdapter adapter) {
        return addSpinner(name, title, adapter, 0);
    }

    /**
     * The value emitted by recreateCheckCode is ignored; only a successful emission restarts the
     * countdown.
     */
    public <T> CommonDialogBuilder addExpiredTimer(Observable<ExpiresTime> expiresTimeObservable,
                                                   Observable<T> recreateCheckCode,
                                                   String secondsRemainMessage,
                                                   String recreateMessage) {
        body.addView(createExpiredTimer(expiresTimeObservable,
                recreateCheckCode,
                secondsRemainMessage, recreateMessage));
        return this;
    }

    /**
     * delayTime is in milliseconds and the countdown starts as soon as the row is created.
     */
    public <T> CommonDialogBuilder addDelayedAction(long delayTime,
                                                   Observable<T> action,
                                                   String prefix,
                                                   String suffix,
                                                   String afterActionMessage) {
        body.addView(createDelayedAction(delayTime,
                action,
                prefix,
                suffix,
                afterActionMessage));
        return this;
    }

    public CommonDialogBuilder setCancelable(boolean cancelable) {
        this.builder.setCancelable(cancelable);
        return this;
    }

    /**
     * Each call shares this builder's body, fields and timer with the returned dialog.
     */
    public AlertDialog create(OnPositiveClickListener onPositiveClickListener) {
        // Message-only dialogs skip the ScrollView and keep the default AlertDialog layout.
        if (body.getChildCount() > 0) {
            this.builder.setView(createScrollView(body));
        }

        final AlertDialog builderDialog = this.builder.create();

        final ErrorCreator errorCreator = new ErrorCreator();
        // Buttons exist only once the dialog is shown, so the click handler is attached here.
        // Replacing the button's OnClickListener skips the automatic dismiss, so the dialog stays
        // open for validation until the listener dismisses it.
        builderDialog.setOnShowListener(dialog -> {
            Button positive = builderDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setOnClickListener((view) -> {
                    if (onPositiveClickListener != null) {
                        // createFields builds a new snapshot on every tap, so values reflect the
                        // current input.
                        onPositiveClickListener.onPositiveClick(builderDialog, createFields(), errorCreator);
                    }
                });
            }
        });

        // Returns focus to the container, as initBody set it at the start.
        builderDialog.setOnDismissListener(dialog -> {
            if (CommonDialogBuilder.this.body != null) {
                CommonDialogBuilder.this.body.requestFocus();
            }
        });
        return builderDialog;
    }

    /**
     * Lets long forms scroll inside the dialog.
     */
    private View createScrollView(LinearLayout body) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(body);
        return scrollView;
    }

    /**
     * Inflating with body as parent, but not attaching, gives LinearLayout params, which makes the
     * cast below valid.
     */
    private View createSpinner(SpinnerAdapter adapter) {
        Spinner spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.underlined_spinner, body, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spinner.getLayoutParams();
        layoutParams.bottomMargin = formItemVerticalPadding;
        spinner.setAdapter(adapter);
        return spinner;
    }

    private View createSpinnerTitle(String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView textView = (TextView) inflater.inflate(R.layout.simple_label, body, false);
        textView.setText(title);
        return textView;
    }

    /**
     * The label counts down from delayTime, then shows prefix and becomes enabled. A tap disables
     * it and runs action. On success the text becomes afterActionMessage and stays disabled; on
     * error the label is enabled again and the error is toasted.
     */
    private <T> View createDelayedAction(long delayTime,
                                       Observable<T> action,
                                       String prefix,
                                       String suffix,
                                       String afterActionMessage) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView delayedText = (TextView) inflater.inflate(R.layout.expires_timer, body, false);

        // The pattern is prefix, " %d ", suffix. With prefix "Resend in" and suffix "s" the ticks
        // read "Resend in 12 s", and at zero the label shows just "Resend in".
        createExpiredTimeUpdating(Observable.just(createExpiresTime(delayTime)),
                delayedText,
                prefix + " %d " + suffix,
                prefix);

        delayedText.setOnClickListener( view -> {
            delayedText.setEnabled(false);
            action.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> delayedText.setText(afterActionMessage),
                            throwable -> {
                                delayedText.setEnabled(true);
                                App.getInstance().getErrorHandler().toastError(throwable);
                            });
        });
        return delayedText;
    }

    /**
     * Both values are in whole seconds, because only their difference is used later. With
     * delayTime 30000 at 1_700_000_000_500 ms, current becomes 1_700_000_000 and expired
     * 1_700_000_030, a 30 s span.
     */
    private ExpiresTime createExpiresTime(long delayTime) {
        ExpiresTime expiresTime = new ExpiresTime();
        long current = System.currentTimeMillis();
        long expires = current + delayTime;
        expiresTime.setCurrent(current / 1000);
        expiresTime.setExpired(expires / 1000);
        return expiresTime;
    }

    /**
     * A tap disables the label and runs recreateCheckCode. On success expiresTimeObservable is
     * subscribed again, which fetches a new expiry and starts another timer task. On failure the
     * label is enabled again so the user can retry.
     */
    private <T> View createExpiredTimer(Observable<ExpiresTime> expiresTimeObservable,
                                        Observable<T> recreateCheckCode,
                                        String secondsRemainMessage,
                                        String recreateMessage) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView expiredTimerText = (TextView) inflater.inflate(R.layout.expires_timer, body, false);
        createExpiredTimeUpdating(expiresTimeObservable, expiredTimerText, secondsRemainMessage, recreateMessage);
        expiredTimerText.setOnClickListener(view -> {
            expiredTimerText.setEnabled(false);
            recreateCheckCode.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer ->
                            createExpiredTimeUpdating(expiresTimeObservable,
                                    expiredTimerText, secondsRemainMessage,
                                    recreateMessage),
                            throwable -> {
                                expiredTimerText.setEnabled(true);
                                App.getInstance().getErrorHandler().toastError(throwable);
                            });
        });
        return expiredTimerText;
    }

    /**
     * Only the difference between expired and current is used, added to the device clock, so a
     * clock gap between source and device does not shift the deadline. With current 100 and
     * expired 160 at device time 5_000 ms, the deadline is 65_000 ms. Every emission starts its
     * own timer task.
     */
    private void createExpiredTimeUpdating(Observable<ExpiresTime> expiresTimeObservable, TextView description,
                                            String secondsRemainMessage, String recreateMessage) {
        expiresTimeObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(expiresTime -> {
                            long current = Calendar.getInstance().getTimeInMillis();
                            long expired = 1000 * (expiresTime.getExpired() - expiresTime.getCurrent()) + current;
                            startExpiredTimer(expired, description, secondsRemainMessage,
                                    recreateMessage);
                        },
                        throwable -> App.getInstance().getErrorHandler().toastError(throwable));
    }

    /**
     * The task runs at once and then every 1000 ms on the timer thread. View updates are posted to
     * the main looper because TextView may only be changed on the UI thread.
     */
    private void startExpiredTimer(Long expired,
                                                TextView description,
                                                String secondsRemainMessage,
                                                String recreateMessage) {

        expiredCheckCodeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Long cur = Calendar.getInstance().getTimeInMillis();
                // Remaining time is clamped at zero, so a deadline already passed shows the final
                // message on the first run.
                Long remainTime = (expired - cur) < 0 ? 0L : (expired - cur);
                if (remainTime <= 0) {
                    // Cancelling stops later runs, but this run still posts the final message
                    // below.
                    this.cancel();
                }

                new Handler(Looper.getMainLooper()).post(() -> {
                    String message;
                    if (remainTime <= 0) {
                        message = recreateMessage;
                        description.setEnabled(true);
                    } else {
                        // Seconds are rounded down: 59_400 ms left shows 59. The label stays
                        // disabled while counting, so taps cannot restart it early.
                        message = String.format(secondsRemainMessage,remainTime / 1000);
                        description.setEnabled(false);
                    }
                    description.setText(message);
                });
            }
        }, 0, 1000);

    }

    /**
     * Call when the dialog is finished. A cancelled Timer rejects new tasks with
     * IllegalStateException, so countdown rows cannot be started again on this builder afterwards.
     */
    public void stopExpiredCheckCodeTimer() {
        try {
            if (expiredCheckCodeTimer != null) {
                expiredCheckCodeTimer.cancel();
                expiredCheckCodeTimer.purge();
            }
        } catch (IllegalStateException e) {
            //ignored
        }
    }


    /**
     * Tapping the field opens a picker instead of the keyboard. The picked Date is kept in the
     * layout's tag, and one Calendar, set to now at creation, is reused on every tap.
     */
    private TextInputLayout createDatePicker(String hint, @Nullable Date initDate, @NonNull DateFormat dateFormat) {

        Calendar calendar = Calendar.getInstance();
        String initDateText = "";
        if (initDate != null) {
            initDateText = dateFormat.format(initDate);
        }
        TextInputLayout dateInputLayout = createTextInputLayout(initDateText, hint, InputType.TYPE_CLASS_TEXT);

        EditText editText = ((EditText) dateInputLayout.findViewById(R.id.edit_text));
        editText.setClickable(true);
        editText.setFocusable(false);

        dateInputLayout.setTag(initDate);

        editText.setOnClickListener(v -> {
            Date date = (Date) dateInputLayout.getTag();
            // With no date yet, the picker opens on the calendar's time, which is the creation
            // time on first use or the last value set.
            if (date == null) date = calendar.getTime();

            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                    (view1, selectedYear, selectedMonth, selectedDay) -> {
                        // set changes only year, month and day, so the time of day stays as it was
                        // on the calendar.
                        calendar.set(selectedYear, selectedMonth, selectedDay);
                        Date selectedDate = calendar.getTime();
                        if (dateInputLayout.getEditText() != null) {
                            dateInputLayout.getEditText().setText(dateFormat.format(selectedDate));
                        }
                        dateInputLayout.setTag(selectedDate);
                    }, year, month, day
            );

            datePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorSuccess));
            // The context must be an Activity, because the picker is shown through its fragment
            // manager.
            datePickerDialog.show(((Activity) context).getFragmentManager(), "DatePickerDialog");
        });

        return dateInputLayout;
    }

    /**
     * Uses the plain text layout and applies the given input type.
     */
    private TextInputLayout createTextInputLayout(String text, String hint, int inputType) {
        return createTextInputLayout(text, hint, inputType, R.layout.simple_edit_text_layout);
    }

    /**
     * -1 is the sentinel that createTextInputLayout uses to keep the layout's own input type.
     */
    private TextInputLayout createMoneyTextInputLayout(String text, String hint) {
        return createTextInputLayout(text, hint, -1, R.layout.money_edit_text_layout);
    }

    /**
     * The layout must contain a view with id edit_text. The listener is added before setText, so
     * setting the first text also runs the error clearing, which does nothing at that point.
     */
    private TextInputLayout createTextInputLayout(String text, String hint, int inputType, int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextInputLayout textInputLayout = (TextInputLayout) inflater.inflate(resId, body, false);
        EditText editText = textInputLayout.findViewById(R.id.edit_text);
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        editText.addTextChangedListener(clearError(textInputLayout));

        editText.setText(text);
        textInputLayout.setHint(hint);
        // Only the bottom padding is replaced; the other sides keep the layout's values.
        textInputLayout.setPadding(textInputLayout.getPaddingLeft(), textInputLayout.getPaddingTop(),
                textInputLayout.getPaddingRight(), formItemVerticalPadding);
        return textInputLayout;
    }

    /**
     * A TextInputLayout with a tag gives the tag (the Date of a date picker), otherwise its text.
     * A Spinner gives its selected item, which is null when the adapter is empty. Any other view,
     * such as most custom views, is left out.
     */
    private Map<String, Object> createFields() {
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, View> e : this.fields.entrySet()) {
            if (e.getValue() instanceof TextInputLayout) {
                TextInputLayout textInputLayout = ((TextInputLayout) e.getValue());
                if (textInputLayout.getTag() != null) {
                    fields.put(e.getKey(), textInputLayout.getTag());
                } else {
                    fields.put(e.getKey(), textInputLayout.getEditText().getText().toString());
                }
            } else if (e.getValue() instanceof Spinner) {
                fields.put(e.getKey(), ((Spinner) e.getValue()).getSelectedItem());
            }
        }
        return fields;
    }

    /**
     * Any edit hides an error set through ErrorCreator, so the message stays only until the user
     * types.
     */
    private TextWatcher clearError(TextInputLayout textInputLayout) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textInputLayout.setError(null);
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }


    /**
     * Runs on each positive tap. It must dismiss the dialog itself, because create() removes the
     * automatic dismiss.
     */
    public interface OnPositiveClickListener {
        void onPositiveClick(AlertDialog dialog, Map<String, Object> fields, ErrorCreator errorCreator);
    }

    /**
     * Names not in fields, or views that are not TextInputLayout, are ignored without notice.
     */
    public class ErrorCreator {
        public void setError(String name, String errorMessage) {
            View view = CommonDialogBuilder.this.fields.get(name);
            if (view != null && view instanceof TextInputLayout) {
                ((TextInputLayout) view).setError(errorMessage);
            }
        }
    }


    /**
     * Padding comes from the dialog_padding dimension. Making the container focusable lets it take
     * focus instead of the first input row.
     */
    private void initBody(Context context) {
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) context.getResources().getDimension(R.dimen.dialog_padding);
        body.setPadding(padding, padding, padding, padding);
        //the container itself takes the initial focus
        body.setFocusable(true);
        body.setFocusableInTouchMode(true);
        body.setClickable(true);
        body.requestFocus();
    }

    /**
     * Stored under name, but createFields adds a value only for TextInputLayout or Spinner views.
     */
    public CommonDialogBuilder addCustomView(String name, @NonNull final View view) {
        fields.put(name, view);
        body.addView(fields.get(name));
        return this;

    }

    /**
     * Reuses this builder, so a message, cancelable flag or buttons set earlier carry over. The
     * view is set on the created dialog, and the body is not attached.
     */
    public AlertDialog createCustomViewDialog(@NonNull final View view,@Nullable String title, @NonNull String negativeButtonText) {
        AlertDialog alertDialog =
                builder
                        .setTitle(title)
                        .setNegativeButton(negativeButtonText, null).create();
        alertDialog.setView(view);
        return alertDialog;
    }

    /**
     * The positive listener is set through the builder, so the dialog closes after it runs, unlike
     * create().
     */
    public AlertDialog createCustomViewDialog(@NonNull final View view,@Nullable String title, @NonNull String negativeButtonText,
                                              @NonNull String positiveButtonText, @NonNull DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog =builder.setTitle(title).setNegativeButton(negativeButtonText, null)
                .setPositiveButton(positiveButtonText, onClickListener)
                .create();
        alertDialog.setView(view);
        return alertDialog;
    }

}
