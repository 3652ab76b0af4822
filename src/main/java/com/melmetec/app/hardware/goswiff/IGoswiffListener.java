/*
 * Callbacks from GoswiffPresenter: start before the payment app is launched, then success with the
 * result Intent or an error with a non-null message.
 */
package com.melmetec.app.hardware.goswiff;

import android.content.Intent;
import android.support.annotation.NonNull;

public interface IGoswiffListener {
	void onTransactionSuccess(Intent data);

	void onTransactionError(@NonNull String errorMessage);

	void onStartedProceedingTransaction();
}
