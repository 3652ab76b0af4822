/*
 * Connects OnlinePaymentActivity's view fields and click handlers to the views of its layout. bind
 * looks up each view by id in the given source, casts it to the field's type and stores it on the
 * target, then attaches click listeners for retry and cancel. unbind clears the same fields. bind
 * must run after the layout is set, since every lookup is required and fails when an id is absent.
 */
package com.melmetec.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.icore.views.PhoneOrEmailView;

public class OnlinePaymentActivity$$ViewBinder<T extends OnlinePaymentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with an error that names the quoted description when the id
        // is not found, so a layout missing any of these views stops binding at that point.
        // castView likewise reports a view of the wrong class.
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.phoneOrEmailView, "field 'phoneOrEmailView'");
        target.phoneOrEmailView = (PhoneOrEmailView) finder.castView(view, R.id.phoneOrEmailView, "field 'phoneOrEmailView'");
        view = finder.findRequiredView(source, R.id.statusIcon, "field 'statusIcon'");
        target.statusIcon = (ImageView) finder.castView(view, R.id.statusIcon, "field 'statusIcon'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = (TextView) finder.castView(view, R.id.status, "field 'status'");
        view = finder.findRequiredView(source, R.id.infoViewStatusIcon, "field 'infoViewStatusIcon'");
        target.infoViewStatusIcon = (ImageView) finder.castView(view, R.id.infoViewStatusIcon, "field 'infoViewStatusIcon'");
        view = finder.findRequiredView(source, R.id.infoViewStatus, "field 'infoViewStatus'");
        target.infoViewStatus = (TextView) finder.castView(view, R.id.infoViewStatus, "field 'infoViewStatus'");
        view = finder.findRequiredView(source, R.id.accountNumber, "field 'accountNumber'");
        target.accountNumber = (TextView) finder.castView(view, R.id.accountNumber, "field 'accountNumber'");
        view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
        target.sum = (TextView) finder.castView(view, R.id.sum, "field 'sum'");
        view = finder.findRequiredView(source, R.id.howToPay, "field 'howToPay'");
        target.howToPay = (TextView) finder.castView(view, R.id.howToPay, "field 'howToPay'");
        view = finder.findRequiredView(source, R.id.dividerHowToPay, "field 'dividerHowToPay'");
        // No cast is needed here because the field is declared as a plain View.
        target.dividerHowToPay = view;
        view = finder.findRequiredView(source, R.id.retry, "field 'retry' and method 'retryClicked'");
        target.retry = (Button) finder.castView(view, R.id.retry, "field 'retry'");
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap does not call retryClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryClicked();
            }
        });
        // cancel has a click method but no field, so it is looked up and never stored, and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached to
        // the views.
        target.toolbar = null;
        target.phoneOrEmailView = null;
        target.statusIcon = null;
        target.progressBar = null;
        target.status = null;
        target.infoViewStatusIcon = null;
        target.infoViewStatus = null;
        target.accountNumber = null;
        target.sum = null;
        target.howToPay = null;
        target.dividerHowToPay = null;
        target.retry = null;
    }
}
