/*
 * Turns an EgaisLogic result into a text for the user and can show it as a toast. The
 * strong-alcohol settings and result are checked first, and the weak-alcohol ones only when the
 * first check yields no text. The boolean from message tells the caller whether a restriction was
 * reported.
 */
package com.melmetec.app.hardware.egais;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.services.EgaisLogic;
import com.melmetec.icore.model.settings.AlcoholSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EgaisMessage {

	private Context context;

	public EgaisMessage(Context context) {
		this.context = context;
	}

	/**
	 * Example: if getAlcohol is neither DISABLED nor RESTRICTED_TIME, the first lookup gives null
	 * and getLowAlcohol is checked with the weak settings; null from both means no restriction
	 * applies.
	 */
	public String getText(EgaisLogic.Result result, String text) {

		RetailAppSettings settings = RetailApp.getInstance().getSettings();
		AlcoholSettings alcoholSettings = settings.getAlcoholSettings();
		String message = getString(alcoholSettings, result.getAlcohol(), text);

		if (message == null) {
			AlcoholSettings weakAlcoholSettings = settings.getWeakAlcoholSettings();
			message = getString(weakAlcoholSettings, result.getLowAlcohol(), text);
		}

		return message;
	}

	@Nullable
	private String getString(AlcoholSettings alcoholSettings, EgaisLogic.SellingAvailability result, String text) {
		String message = null;
		switch (result) {
		case DISABLED:
			message = context.getString(R.string.alcohol_selling_disabled);
			break;
		case RESTRICTED_TIME:

			Date startTime = alcoholSettings.getStartTime();
			Date endTime = alcoholSettings.getEndTime();

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			String start = simpleDateFormat.format(startTime);
			String end = simpleDateFormat.format(endTime);
			message = String.format(text, start, end);
			break;
		}
		return message;
	}

	/**
	 * Returns true only when a toast was shown, so the caller runs its error handling; false means
	 * selling may go on.
	 */
	public boolean message(EgaisLogic.Result result, String text) {
		boolean needHandleErrorLogic;
		String msg = getText(result, text);
		if (msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			needHandleErrorLogic = true;
		} else {
			needHandleErrorLogic = false;
		}
		return needHandleErrorLogic;
	}
}
