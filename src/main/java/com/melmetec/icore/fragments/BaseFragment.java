package com.melmetec.icore.fragments;

import android.support.v4.app.Fragment;

import com.melmetec.icore.utils.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

/**
 * Base of the app's fragments: a support fragment with a logger and the subscription helper.
 */
public abstract class BaseFragment extends Fragment {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected void safetyUnsubscribe(Subscription subscription) {
        Util.safetyUnsubscribe(subscription);
    }
}
