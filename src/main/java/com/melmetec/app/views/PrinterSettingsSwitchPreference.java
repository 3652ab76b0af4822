/*
 * A settings row that shows a printer type string in its custom widget area. The constructors
 * install the widget layout and setPrinterType stores the text. onBindViewHolder writes the text
 * into the printer_type view each time the row is bound.
 */
package com.melmetec.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melmetec.app.R;

public class PrinterSettingsSwitchPreference extends Preference {
    /**
     * Holds the most recently bound holder. It is replaced on every bind.
     */
    private PreferenceViewHolder holder;
    private String printerType = "";

    public PrinterSettingsSwitchPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.preference_switch_printer_settings);
    }

    public PrinterSettingsSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_switch_printer_settings);
    }

    public PrinterSettingsSwitchPreference(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.preference_switch_printer_settings);
    }

    @TargetApi(21)
    public PrinterSettingsSwitchPreference(Context context, AttributeSet attrs,
                                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.preference_switch_printer_settings);
    }

    /**
     * Only stores the value. The text on screen changes the next time the row is bound.
     */
    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.holder = holder;

        // The cast assumes that printer_type in the widget layout is a TextView.
        TextView type = (TextView) this.holder.findViewById(R.id.printer_type);
        type.setText(printerType);
    }


}
