/*
 * A switch-style settings row that keeps its own checked flag. It shows that flag with a switch
 * and with an info button whose icon color follows it. onBindViewHolder builds the two icons,
 * looks up the button and the switch in the widget layout, and wires their clicks. After that,
 * setChecked and clicks keep the flag, the switch and the icon in step, and toggles made by the
 * user are reported to the preference change listener.
 */
package com.melmetec.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.Switch;

import com.melmetec.app.R;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import rx.functions.Action0;

public class PrinterSwitchPreference extends SwitchPreference {

    /**
     * Checked state lives here. isChecked and setChecked are overridden without calling the base
     * class, so the SwitchPreference's own checked value is never touched.
     */
    private boolean isChecked = false;
    private ImageButton editButton;
    private Switch enabler;
    private Action0 onEditClick;
    /**
     * Both icons are rebuilt on every bind as 40 dp info circles: one in the success color for
     * checked and one in light gray for unchecked.
     */
    private IconicsDrawable infoEnabled, infoDisabled;
    private Context context;

    public PrinterSwitchPreference(Context context) {
        super(context);
        this.context = context;
        setWidgetLayoutResource(R.layout.preference_switch_printer);
    }

    public PrinterSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWidgetLayoutResource(R.layout.preference_switch_printer);
    }

    public PrinterSwitchPreference(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWidgetLayoutResource(R.layout.preference_switch_printer);
    }

    @TargetApi(21)
    public PrinterSwitchPreference(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setWidgetLayoutResource(R.layout.preference_switch_printer);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        infoEnabled =
                new IconicsDrawable(context);
        infoEnabled
                .icon(FontAwesome.Icon.faw_info_circle);
        infoEnabled.colorRes(R.color.colorSuccess);
        infoEnabled.sizeDp(40);

        infoDisabled =
                new IconicsDrawable(getContext())
                        .icon(FontAwesome.Icon.faw_info_circle)
                        .colorRes(R.color.gray_light).sizeDp(40);

        editButton = (ImageButton) holder.findViewById(R.id.edit_settings);
        // The lambda reads onEditClick at click time, so it always uses the latest action. If no
        // action was set, the click throws NullPointerException.
        editButton.setOnClickListener(view -> onEditClick.call());
        editButton.setImageDrawable(isChecked ? infoEnabled : infoDisabled);

        enabler = (Switch) holder.findViewById(R.id.enabler);
        enabler.setChecked(isChecked);
        enabler.setOnClickListener(view -> changeOnClick());
    }

    /**
     * If the row is already bound, the button's listener is replaced right away. Otherwise the
     * stored action is picked up at the next bind.
     */
    public void setOnEditClick(Action0 action0) {
        if (editButton != null) {
            editButton.setOnClickListener(view -> action0.call());
        }
        this.onEditClick = action0;
    }

    @Override
    protected void onClick() {
        changeOnClick();
    }

    /**
     * Updates the views only when they are already bound and does not notify the change listener,
     * so it suits changes made from code.
     */
    @Override
    public void setChecked(boolean checked) {
        if (enabler != null) {
            enabler.setChecked(checked);
        }
        if (editButton != null) {
            editButton.setImageDrawable((checked ? infoEnabled : infoDisabled));
        }
        isChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Both a row click and a switch click land here. Example: false becomes true, the switch is
     * checked, the icon turns to the success color and the listener receives true. The listener's
     * return value is ignored, and if no listener is set this throws.
     */
    private void changeOnClick() {
        isChecked = !isChecked;

        if (enabler != null) {
            enabler.setChecked(isChecked);
        }

        if (editButton != null) {
            editButton.setImageDrawable(isChecked ? infoEnabled : infoDisabled);
        }

        getOnPreferenceChangeListener().onPreferenceChange(this, isChecked);
    }
}
