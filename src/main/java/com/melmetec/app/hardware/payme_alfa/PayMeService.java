/*
 * Turns the callback-based PMEngine payment library into RxJava Observables. Each operation puts
 * its own PMEngineEvents handler into the static PMEngine.Events field, calls the matching engine
 * method, and passes the callbacks on to the subscriber as onNext, onCompleted or onError. Every
 * operation overwrites that one field, so operations must run one after another: a later
 * subscription takes over the callbacks of an earlier one. An instance is only created by a
 * successful login in getService, so login must succeed before any other operation can be reached.
 */
package com.melmetec.app.hardware.payme_alfa;

import android.content.Context;
import android.support.v4.util.Pair;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.elsatra.PMCore.Network.Rest.Models.Responses.GetPaymentsResponse;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.LoginResponse;
import ru.elsatra.PMCore.PMEngine;
import ru.elsatra.PMCore.PMEngineEvents;
import ru.elsatra.PMCore.PMSignatureView;
import ru.elsatra.PMCore.PMStartPurchaseModel;

import rx.Observable;

public class PayMeService {
    protected static final Logger log = LoggerFactory.getLogger(PayMeService.class);

    /**
     * Set only in loginSuccess; once it is non-null, getService skips login and emits it directly.
     */
    private static PayMeService instance = null;
    /**
     * Non-null only while a login is running, and cleared when that login ends, so the next
     * getService after a failure starts a new attempt.
     */
    private static Observable<PayMeService> pendingLogin = null;
    private LoginResponse userInfo;


    /**
     * Unchecked base type for errors that these Observables deliver through onError.
     */
    public static class PayMeException extends RuntimeException {
        PayMeException(String message) {
            super(message);
        }

        PayMeException(String message, Throwable e) {
            super(message, e);
        }
    }

    /**
     * Subclass with public constructors, so code outside this package can raise it.
     */
    public static class PayMeHumanException extends PayMeException {
        public PayMeHumanException(String message) {
            super(message);
        }

        public PayMeHumanException(String message, Throwable e) {
            super(message, e);
        }
    }

    /**
     * Wraps an errorOccured callback: desc becomes the message, and getCode returns the engine's
     * numeric code.
     */
    static class PayMeProcessingException extends PayMeException {
        private int code;

        PayMeProcessingException(int code, String desc) {
            super(desc);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private PayMeService(LoginResponse userInfo) {
        this.userInfo = userInfo;
    }

    public LoginResponse getUserInfo() {
        return this.userInfo;
    }

    /**
     * Observable.create defers its body, so nothing reaches the engine until the first
     * subscription. share() lets every subscriber to the same pendingLogin see one login result
     * rather than each starting its own.
     */
    public static Observable<PayMeService> getService() {
        // Logs in on first use; the logged-in service is cached afterwards
        if (instance == null)
            synchronized (PayMeService.class) {
                // Callers arriving while a login is in progress share that login
                if (pendingLogin == null)
                    pendingLogin = Observable.<PayMeService>create(subscriber -> {
                // Installed before init and login below so that callbacks raised by those calls
                // reach this subscriber.
                PMEngine.Events = new PMEngineEvents() {
                    @Override
                    public void loginSuccess(LoginResponse user_info) {
                        log.info(String.format(Locale.getDefault(), "login->loginSuccess: %s", user_info));
                        // Caching happens before onNext, so a subscriber that calls getService
                        // again from onNext gets the cached instance.
                        instance = new PayMeService(user_info);
                        subscriber.onNext(instance);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void errorOccured(int code, String desc) {
                        log.info(String.format(Locale.getDefault(), "login->errorOccured: %d: %s", code, desc));
                        // A failed login leaves instance null; doOnTerminate still clears
                        // pendingLogin, which lets the next caller retry.
                        subscriber.onError(new PayMeProcessingException(code, desc));
                    }
                };

                // Runs on every login attempt; the client string joins the app name and version
                // name with a single space.
                PMEngine.init(null, String.format("%s %s", RetailApp.getInstance().getString(R.string.app_name), RetailApp.getInstance().getString(R.string.version_name)), "ru");
                // Credentials are read from settings at subscription time, so changed values apply
                // to the next attempt.
                PMEngine.login(RetailApp.getInstance().getSettings().getPayMeSetting("payme_login"), RetailApp.getInstance().getSettings().getPayMeSetting("payme_password"));
            }).doOnTerminate(() -> {
                        // Runs on success and on error; the class lock keeps this reset from
                        // interleaving with the check-and-create above.
                        synchronized (PayMeService.class) {
                            pendingLogin = null;
                        }
                    }).share();
                return pendingLogin;
            }

        return Observable.just(instance);
    }

    /**
     * Emits every status with its extra info, including the final one, before completing. For
     * example, an intermediate status followed by SignatureRequired gives onNext, onNext,
     * onCompleted.
     */
    Observable<Pair<PMEngine.PMStatus, Object>> purchase(Context context, PMStartPurchaseModel model) {
        return Observable.create(subscriber -> {
            PMEngine.Events = new PMEngineEvents() {
                @Override
                public void paymentStatusUpdated(PMEngine.PMStatus status, Object addInfo) {
                    log.info(String.format(Locale.getDefault(), "purchase->paymentStatusUpdated: %s: %s", status, addInfo));
                    subscriber.onNext(new Pair<>(status, addInfo));
                    // SignatureRequired also ends this stream; the payment resumes through a
                    // continuePurchase call, which opens a new stream.
                    if (status.equals(PMEngine.PMStatus.PaymentSuccess) ||
                            status.equals(PMEngine.PMStatus.PaymentFailed) ||
                            status.equals(PMEngine.PMStatus.SignatureRequired))
                        subscriber.onCompleted();
                }

                @Override
                public void errorOccured(int code, String desc) {
                    log.info(String.format(Locale.getDefault(), "purchase->errorOccured: %d: %s", code, desc));
                    subscriber.onError(new PayMeProcessingException(code, desc));
                }
            };
            // An exception thrown while starting the purchase becomes onError, so subscribers
            // receive it the same way as an engine error.
            try {
                PMEngine.purchase(context, model);
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }


    /**
     * Resumes a purchase that stopped at SignatureRequired, using the signature from the view; it
     * ends on the same three statuses as purchase.
     */
    public Observable<Pair<PMEngine.PMStatus, Object>> continuePurchase(PMSignatureView signatureView) {
        return Observable.create(subscriber -> {
            PMEngine.Events = new PMEngineEvents() {
                @Override
                public void paymentStatusUpdated(PMEngine.PMStatus status, Object addInfo) {
                    log.info(String.format(Locale.getDefault(), "continuePurchase->paymentStatusUpdated: %s: %s", status, addInfo));
                    subscriber.onNext(new Pair<>(status, addInfo));
                    if (status.equals(PMEngine.PMStatus.PaymentSuccess) ||
                            status.equals(PMEngine.PMStatus.PaymentFailed) ||
                            status.equals(PMEngine.PMStatus.SignatureRequired))
                        subscriber.onCompleted();
                }

                @Override
                public void errorOccured(int code, String desc) {
                    log.info(String.format(Locale.getDefault(), "continuePurchase->errorOccured: %d: %s", code, desc));
                    subscriber.onError(new PayMeProcessingException(code, desc));
                }
            };

            PMEngine.continuePurchase(signatureView);
        });
    }

    /**
     * Same flow as the view overload, but hands the signature to the engine as raw bytes.
     */
    public Observable<Pair<PMEngine.PMStatus, Object>> continuePurchase(byte[] signatureBytes) {
        return Observable.create(subscriber -> {
            PMEngine.Events = new PMEngineEvents() {
                @Override
                public void paymentStatusUpdated(PMEngine.PMStatus status, Object addInfo) {
                    log.info(String.format(Locale.getDefault(), "continuePurchase->paymentStatusUpdated: %s: %s", status, addInfo));
                    subscriber.onNext(new Pair<>(status, addInfo));
                    if (status.equals(PMEngine.PMStatus.PaymentSuccess) ||
                            status.equals(PMEngine.PMStatus.PaymentFailed) ||
                            status.equals(PMEngine.PMStatus.SignatureRequired))
                        subscriber.onCompleted();
                }

                @Override
                public void errorOccured(int code, String desc) {
                    log.info(String.format(Locale.getDefault(), "continuePurchase->errorOccured: %d: %s", code, desc));
                    subscriber.onError(new PayMeProcessingException(code, desc));
                }
            };

            PMEngine.continuePurchase(signatureBytes);
        });
    }


    /**
     * Emits the single result the engine reports, then completes.
     */
    public Observable<GetPaymentsResponse> getPayments() {
        return Observable.create(subscriber -> {
            PMEngine.Events = new PMEngineEvents() {
                @Override
                public void getPaymentsResult(GetPaymentsResponse result) {
                    log.info(String.format(Locale.getDefault(), "getPayments->getPaymentsResult: %s", result));
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }

                @Override
                public void errorOccured(int code, String desc) {
                    log.info(String.format(Locale.getDefault(), "getPayments->errorOccured: %d: %s", code, desc));
                    subscriber.onError(new PayMeProcessingException(code, desc));
                }
            };

            PMEngine.getPayments();
        });
    }


    /**
     * Calls the engine when this method is invoked, not on subscription. It waits for no callback
     * and leaves the current Events handler in place, so true only means the call returned.
     */
    public Observable<Boolean> cancelPurchase() {
        PMEngine.cancelPurchase();
        return Observable.just(true);
    }


    /**
     * Emits one pair of transaction id and integer result from the engine's reply, then completes.
     */
    public Observable<Pair<String, Integer>> paymentReversal(String trans_id) {
        return Observable.create(subscriber -> {
            PMEngine.Events = new PMEngineEvents() {
                @Override
                public void reversalPaymentResult(String trans_id, int result) {
                    log.info(String.format(Locale.getDefault(), "paymentReversal->reversalPaymentResult: %s: %s", trans_id, result));
                    // trans_id here is the callback's own parameter, which shadows the method
                    // argument, so the pair holds the id the engine reported.
                    subscriber.onNext(new Pair<>(trans_id, result));
                    subscriber.onCompleted();
                }

                @Override
                public void errorOccured(int code, String desc) {
                    log.info(String.format(Locale.getDefault(), "paymentReversal->errorOccured: %d: %s", code, desc));
                    subscriber.onError(new PayMeProcessingException(code, desc));
                }
            };
            PMEngine.paymentReversal(trans_id);
        });
    }


}
