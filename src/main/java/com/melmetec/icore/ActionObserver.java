package com.melmetec.icore;

import rx.Observer;
import rx.functions.Action1;

/**
 * Observer that hands each item to an action and shows each error to the user through the app's
 * error handler before handing it to the optional error action. Completion is ignored.
 */
public class ActionObserver<T> implements Observer<T> {

    private final Action1<T> onNext;
    private final Action1<Throwable> onError;

    public ActionObserver(Action1<T> onNext) {
        this(onNext, null);
    }

    public ActionObserver(Action1<T> onNext, Action1<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        App.getInstance().getErrorHandler().toastError(e);
        if (onError != null) {
            onError.call(e);
        }
    }

    @Override
    public void onNext(T t) {
        onNext.call(t);
    }
}
