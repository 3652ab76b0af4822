/*
 * Connects on-screen buttons to one key listener. Each register call finds a button in the
 * activity's current layout and makes its clicks send a fixed DigitKey to the listener given at
 * construction.
 */
package com.ixrenor.android.sdk.digits;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;

public class DigitButtonsHelper {

    private static final ILogger LOG = LoggerUtil.create(DigitButtonsHelper.class);

    private final IDigitButtonsListener theListener;
    private final Activity theActivity;

    public DigitButtonsHelper(Activity aActivity, IDigitButtonsListener aListener) {
        theListener = aListener;
        theActivity = aActivity;
    }

    /**
     * The id must resolve to a Button once the layout is set. An id with no view is skipped
     * silently. Registering the same id again replaces its earlier click handler.
     */
    public void register(int aDigitId, final DigitKey aKey) {
        final Button button = (Button) theActivity.findViewById(aDigitId);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    theListener.onKey(aKey);
                }
            });
        }
    }
}
