/*
 * Abstract dialog that runs a shift action and shows its progress step by step. onViewCreated
 * loads the device events and starts checkFiscalMode on an io thread. When the check succeeds,
 * init runs: subclasses add their step rows and then call super.init, which subscribes this dialog
 * to the action's stream. onNext updates the current step text and the matching row, onCompleted
 * dismisses the dialog, and onError keeps the error and shows the cancel and retry buttons. The
 * factory must set actionFabric, onError and onSuccess before the dialog is shown. errorReported
 * makes sure onError runs at most once.
 */
package com.melmetec.app.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.DeviceEvent;
import com.melmetec.icore.model.ErrorResult;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.CommonDialogBuilder;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observer;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class ProgressDialog extends DialogFragment implements Observer<ProgressItem> {

    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    @Bind(R.id.current_step)
    protected TextView currentStep;
    @Bind(R.id.progress_steps)
    protected LinearLayout progressSteps;
    @Bind(R.id.buttonContainer)
    protected LinearLayout buttonContainer;
    @Bind(R.id.title)
    protected TextView title;
    @Bind(R.id.loading)
    protected ProgressBar loading;
    @Bind(R.id.progressContent)
    protected ScrollView progressContent;
    /**
     * Neither callback is saved in the fragment state, so a recreated instance has them null.
     */
    protected Action1<Throwable> onError;
    protected Action1<Shift> onSuccess;
    protected View rootView;
    protected ServicesHelper.ShiftActionWrapper actionFabric;
    /**
     * Maps an event slug to its step row. The subclass init fills it and retryClicked clears it,
     * so each attempt has exactly one row per slug.
     */
    protected Map<String, ProgressView> progressStepViews = new HashMap<>();
    /**
     * Read synchronously in onViewCreated and used only to turn a processing slug into a display
     * name.
     */
    List<DeviceEvent> deviceEvents;
    /**
     * Set by onResult. When it is true, onDestroyView does not report a failure.
     */
    private boolean hasResult;
    private Throwable error;
    private boolean hasError;
    /**
     * Shared by cancelClicked and onDestroyView. Cancelling sets it and then dismisses, which
     * destroys the view, so the second path sees it and skips the report.
     */
    private boolean errorReported;
    private Subscription actionSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has lost the action and callbacks, so it closes; the destroyed
        // instance has already reported to onError in onDestroyView.
        if (actionFabric == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_progress, container, false);
        ButterKnife.bind(this, rootView);
        // This text is replaced by getTitle() in onViewCreated.
        title.setText(getString(R.string.shift_close_title));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Repository repository = App.getInstance().getRepository();
        deviceEvents = repository.readSync(DeviceEvent.class);
        title.setText(getTitle());
        startCheckingFiscalMode();
    }

    /**
     * Used for the first attempt and again for retry. doOnSuccess runs init before the success
     * handler hides the spinner. A failed check goes to onError, which shows the buttons so the
     * user can retry.
     */
    private void startCheckingFiscalMode() {
        loading.setVisibility(View.VISIBLE);
        currentStep.setText("");
        checkFiscalMode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::init)
                .subscribe(
                        fiscalMode -> loading.setVisibility(View.GONE),
                        throwable -> {
                            loading.setVisibility(View.GONE);
                            onError(throwable);
                        }
                );
    }

    protected abstract Single<Boolean> checkFiscalMode();

    /**
     * Subclasses add their rows before calling this, so progressStepViews is filled before the
     * first onNext arrives.
     */
    protected void init(Boolean fiscalMode) {
        launchAction();
    }

    @NonNull
    protected abstract String getTitle();

    @Override
    public void onResume() {
        super.onResume();
        updateCtrl();
    }

    /**
     * Passed to the action as its result callback. A null result leaves hasResult false, so
     * destroying the dialog later still reports onError. onSuccess is skipped once a failure has
     * been reported.
     */
    public void onResult(Shift result) {
        hasResult = result != null;
        if (hasResult && !errorReported && onSuccess != null) {
            onSuccess.call(result);
        }
    }

    /**
     * The dialog itself is the Observer. Its callbacks run on the main thread, so they can touch
     * views directly.
     */
    private void launchAction() {
        actionSubscription = actionFabric.call(this::onResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    /**
     * The cancel and retry buttons are shown only while an error is pending.
     */
    private void updateCtrl() {
        buttonContainer.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops onNext and onError from running against views that are gone.
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
        }
        // If no result arrived and cancelClicked has not already reported it, onError is called
        // here, and error may be null here.
        if (!hasResult && !errorReported && onError != null) {
            errorReported = true;
            onError.call(error);
        }
    }

    /**
     * Reports the stored error, which is set whenever the buttons are visible. The dismiss that
     * follows reaches onDestroyView, where errorReported blocks a second report.
     */
    @OnClick(R.id.btn_cancel)
    protected void cancelClicked() {
        if (onError != null && !errorReported) {
            errorReported = true;
            onError.call(error);
        }
        dismiss();
    }

    /**
     * Order matters. Clearing the error hides the buttons, and removing the rows keeps the next
     * init from adding them a second time. Then the fiscal check and the action start over.
     */
    @OnClick(R.id.btn_retry)
    protected void retryClicked() {
        clearError();
        clearProgressSteps();
        startCheckingFiscalMode();
    }

    /**
     * Returns the icon drawable and whether to show the spinner. For example, "processing" gives
     * (0, true), so the spinner shows and the icon is hidden. An unknown code gives (0, false),
     * which shows an icon with no image.
     */
    private Pair<Integer, Boolean> convertStatus(String code) {
        Pair<Integer, Boolean> result;
        switch (code) {
            case "error":
                result = new Pair<>(R.drawable.ic_info_view_payment_error, false);
                break;
            case "ok":
                result = new Pair<>(R.drawable.ic_info_view_payment_success, false);
                break;
            case "processing":
                result = new Pair<>(0, true);
                break;
            default:
                result = new Pair<>(0, false);
        }
        return result;
    }

    private void clearError() {
        hasError = false;
        error = null;
        updateCtrl();
    }

    private void clearProgressSteps() {
        progressSteps.removeAllViews();
        progressStepViews.clear();
    }

    /**
     * dismissAllowingStateLoss lets completion close the dialog even after the activity has saved
     * its state. The isAdded check skips a fragment that is already detached.
     */
    @Override
    public void onCompleted() {
        clearError();
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError(Throwable e) {
        hasError = true;
        error = e;
        Activity activity = getActivity();
        if (activity != null) {
            // This local holds the user-facing message from the error handler and hides the error
            // field within this block.
            String error = App.getInstance().getErrorHandler().handleError(e);
            if (e instanceof ApiClient.ApiException
                    && ((ApiClient.ApiException) e).getCode() == ErrorResult.CODE_TARIFF_NOT_PAID_INVOICE) {
                CommonDialogBuilder.showTariffNotPaidInvoiceDialog(rootView.getContext(), error);
            } else if (e instanceof RetailApp.VersionIncompatibleException) {
                String recommendedVersion = ((RetailApp.VersionIncompatibleException) e).getRecommendedVersion();
                if (currentStep != null) {
                    currentStep.setText(MessageFormat.format(getString(R.string.error_version_compatibility), recommendedVersion));
                    currentStep.setTextColor(ContextCompat.getColor(activity, R.color.red));
                }
                RetailApp.getInstance().showUpdateVersionDialog(rootView.getContext(), recommendedVersion);
            } else if (currentStep != null) {
                currentStep.setText(error);
                currentStep.setTextColor(ContextCompat.getColor(activity, R.color.red));
            }
            updateCtrl();
        }
    }

    @Override
    public void onNext(ProgressItem progressItem) {
        final Activity activity = getActivity();
        if (activity != null) {
            String currentStepText = "";
            String slug = progressItem.getEventSlug();
            String condition = progressItem.getConditionSlug();

            log.debug("ShiftService!!! {} {}", slug, condition);
            if ("processing".equals(condition)) {
                currentStepText = getEventName(slug);
            }

            log.info(currentStepText);

            if (currentStep != null) {
                this.currentStep.setText(currentStepText);
                this.currentStep.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }

            ProgressView progressView = progressStepViews.get(slug);
            if (progressView != null) {
                progressView.setState(convertStatus(condition));
            }
        }
    }

    /**
     * Scans every event, so the last one whose slug matches wins. It returns "" when the list is
     * null, empty or has no match.
     */
    @NonNull
    private String getEventName(String eventSlug) {
        log.debug(eventSlug);
        String eventName = "";
        if (deviceEvents != null && !deviceEvents.isEmpty()) {
            for (DeviceEvent event : deviceEvents) {
                if (event.getSlug().equals(eventSlug)) {
                    eventName = App.getInstance().getRepository().getLocalizableString(event.getLangData());
                }
            }
        }
        return eventName;
    }
}
