/*
 * Shows one incoming payment's detail screen: it reads a numeric id or a string inner id from the
 * launching intent, fetches the detail through the app's API client behind a progress dialog, and
 * then builds three KeyValueView sections (base data, processing, times) inside the details
 * container. The fetched PaymentInDetail sits in a field that the three update methods read, so
 * init and every update run only after a successful load. A pull-to-refresh fetches the detail
 * again the same way and redraws the existing sections in place. A missing identifier or a failed
 * first load closes the screen.
 */
package com.melmetec.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.icore.ActionObserver;
import com.melmetec.icore.App;
import com.melmetec.icore.model.payments.PaymentInDetail;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.StatusRepresentationHelper;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.KeyValueView;

import rx.Observable;

public class PaymentInDetailActivity extends CheckEmployeeSavedActivity {

    /**
     * Callers pass a numeric payment id under the first key or a string inner id under the second;
     * when both are present the numeric id is used.
     */
    public static final String EXTRA_PAYMENT_IN_ID = "paymentInId";
    public static final String EXTRA_PAYMENT_IN_INNER_ID = "paymentInInnerId";

    @Bind(R.id.tool_bar) Toolbar toolbar;
    @Bind(R.id.details) ViewGroup details;
    @Bind(R.id.swipeToRefresh) SwipeRefreshLayout swipeRefreshLayout;

    private StatusRepresentationHelper statusRepresentationHelper = new StatusRepresentationHelper();

    /**
     * Set only by the load callbacks and null until the first load succeeds, which is why the
     * update methods are called only from init and the refresh callback.
     */
    private PaymentInDetail detail;
    /**
     * -1 marks "no id in the intent", because getLongExtra returns the given default when the key
     * is absent.
     */
    private long paymentInId;
    private String paymentInInnerId;

    /**
     * Created once in init and kept, so a refresh clears and refills the same views instead of
     * adding new ones to details.
     */
    private KeyValueView baseView;
    private KeyValueView processingView;
    private KeyValueView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_in_detail);
        // Binding has to come before any use of toolbar, details or swipeRefreshLayout; the
        // ViewBinder fills those fields from the layout set just above.
        ButterKnife.bind(this);

        setTitle(getString(R.string.payment_in_detail_title));

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        loadDetailsAndInit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDetailsAndInit() {
        paymentInId = getIntent().getLongExtra(EXTRA_PAYMENT_IN_ID, -1);
        paymentInInnerId = getIntent().getStringExtra(EXTRA_PAYMENT_IN_INNER_ID);
        // With neither identifier there is nothing to fetch, so the screen closes without making a
        // request.
        if(paymentInId == -1 && paymentInInnerId == null) {
            finish();
        } else {
            ProgressDialog progress = CommonDialogBuilder.showProgressDialog(this, getString(R.string.payment_in_detail_loading));

            Observable<PaymentInDetail> paymentInDetailObservable;

            // Any id other than -1 queries by id alone, even if an inner id was also passed; only
            // -1 falls back to the configured channel id plus inner id.
            if (paymentInId!=-1) {
                paymentInDetailObservable = App.getInstance().getApiClient().getPaymentInDetail(paymentInId);
            } else {
                paymentInDetailObservable = App.getInstance().getApiClient()
                        .getPaymentInDetail(App.getInstance().getSettings().getChannelId(), paymentInInnerId);
            }

            // Both callbacks dismiss the progress dialog first; on error the activity finishes, so
            // no sections are ever built from a missing detail.
            paymentInDetailObservable
                    .subscribe(new ActionObserver<>((PaymentInDetail loadedDetail) -> {
                                progress.dismiss();
                                detail = loadedDetail;
                                init();
                            }, (Throwable throwable) -> {
                                progress.dismiss();
                                finish();
                            })
                    );
        }
    }

    private void init() {
        // The listener is registered only after a successful first load, so a refresh always finds
        // the three views and a prior detail to replace.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Reload the same way the detail was first loaded: by id, or by inner id when no id was given
            Observable<PaymentInDetail> refreshObservable = paymentInId != -1
                    ? App.getInstance().getApiClient().getPaymentInDetail(paymentInId)
                    : App.getInstance().getApiClient()
                            .getPaymentInDetail(App.getInstance().getSettings().getChannelId(), paymentInInnerId);
            // Success swaps in the new detail and redraws all three sections; both paths clear the
            // refreshing indicator, and a failure is only logged, leaving the previous data on
            // screen.
            refreshObservable
                .subscribe(new ActionObserver<>((PaymentInDetail loadedDetail) -> {
                    detail = loadedDetail;
                    updateBaseView(baseView);
                    updateProcessingView(processingView);
                    updateTimeView(timeView);
                    swipeRefreshLayout.setRefreshing(false);
                }, (Throwable c) -> {
                    logger.error("get payment in detail", c);
                    swipeRefreshLayout.setRefreshing(false);
                }));
        });

        // Sections are added to details in this order, so base data appears first, then
        // processing, then times.
        baseView = new KeyValueView(this);
        details.addView(baseView);
        updateBaseView(baseView);

        processingView = new KeyValueView(this);
        details.addView(processingView);
        updateProcessingView(processingView);

        timeView = new KeyValueView(this);
        details.addView(timeView);
        updateTimeView(timeView);
    }

    private void updateTimeView(KeyValueView timeView) {
        timeView.clearContent();
        timeView.setTitle(getString(R.string.payment_in_detail_time));
        Repository repository = App.getInstance().getRepository();
        // Each timestamp shows "-" when null and otherwise is formatted with seconds; for example,
        // a missing unfreeze time appears as "-".
        timeView.addKeyValue(repository.getLocalizableString("report.time_send_to_server"), detail.getCrtime() == null ? "-": Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(detail.getCrtime()));
        timeView.addKeyValue(repository.getLocalizableString("report.during_operation"), detail.getDoneTime() == null ? "-": Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(detail.getDoneTime()));
        timeView.addKeyValue(repository.getLocalizableString("report.defrosting_time"), detail.getUnfreezeTime() == null ? "-": Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(detail.getUnfreezeTime()));
    }

    private void updateProcessingView(KeyValueView processingView) {
        processingView.clearContent();
        processingView.setTitle(getString(R.string.payment_in_detail_processing));
        Repository repository = App.getInstance().getRepository();
        processingView.addKeyValue(repository.getLocalizableString("status"), statusRepresentationHelper.representPaymentStatus(detail.getStatus()));
        // The service row is added for every typeIn value except 2 and 3.
        if (detail.getTypeIn() != 2 && detail.getTypeIn() != 3)
            processingView.addKeyValue(repository.getLocalizableString("report.service"),repository.getLocalizableString("lk.transfer_to_pi_po"));
        // String concatenation turns the id into text for the value column.
        processingView.addKeyValue(repository.getLocalizableString("report.id_gate"), ""+detail.getId());
    }

    private void updateBaseView(KeyValueView baseView) {
        baseView.clearContent();
        baseView.setTitle(getString(R.string.payment_in_detail_base));
        Repository repository = App.getInstance().getRepository();
        // The order number is built by the payment_in_id_temlate format string from the user's
        // inner id followed by the inner id.
        baseView.addKeyValue(repository.getLocalizableString("report.order_number"), String.format(getString(R.string.payment_in_id_temlate), detail.getInnerIdUser(), detail.getInnerId()));
        // A present group is itself used as a localization key, so its localized text is shown.
        baseView.addKeyValue(repository.getLocalizableString("report.source"), detail.getGroup() == null ? "-" : repository.getLocalizableString(detail.getGroup()));
        baseView.addKeyValue(repository.getLocalizableString("report.sum"), Util.representAmount(detail.getSumBigDecimal(), detail.getIdCurrency()));
        // Paid shows "-" when the total is null, while the commission row below is left out
        // entirely when null; all amounts use the payment's currency id.
        baseView.addKeyValue(repository.getLocalizableString("report.paid"), detail.getTotalPayedBigDecimal() == null ? "-" : Util.representAmount(detail.getTotalPayedBigDecimal(), detail.getIdCurrency()));
        if (detail.getComissionBigDecimal() != null) baseView.addKeyValue(repository.getLocalizableString("report.commission"), Util.representAmount(detail.getComissionBigDecimal(), detail.getIdCurrency()));
        baseView.addKeyValue(repository.getLocalizableString("report.notice"), detail.getDescr());
        baseView.addKeyValue(repository.getLocalizableString("report.payer"), detail.getCrUser());
    }
}
