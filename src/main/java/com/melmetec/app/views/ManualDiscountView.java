/*
 * Builds its children in code rather than from a layout, stacking a TabLayout and two
 * picker-and-text pairs in one vertical column. Tab changes reach showTab through the selection
 * listener, which flips visibility so only one pair takes space. Callers fill the pickers and info
 * lines through the getters and read the chosen mode back with getTabSelectedPosition.
 */
package com.melmetec.app.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.icore.views.NumberPickerView;

/**
 * The manual discount form: two tabs, the discount in percent (tab 0) and in money (tab 1), each
 * with its picker and a line telling the largest rate allowed. Only the selected tab's pair shows.
 */
public class ManualDiscountView extends LinearLayout {

    private final TabLayout tabs;
    private final NumberPickerView percentRate;
    private final NumberPickerView currencyRate;
    private final TextView percentRateInfo;
    private final TextView currencyRateInfo;

    public ManualDiscountView(Context context) {
        this(context, null);
    }

    public ManualDiscountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new TabLayout(context);
        tabs.addTab(tabs.newTab().setText(R.string.discount_in_percent));
        tabs.addTab(tabs.newTab().setText(R.string.discount_in_currency));
        percentRate = new NumberPickerView(context);
        percentRateInfo = new TextView(context);
        currencyRate = new NumberPickerView(context);
        currencyRateInfo = new TextView(context);
        // The order of the addView calls sets the vertical stack: tabs on top, then the percent
        // pair, then the money pair.
        addView(tabs);
        addView(percentRate);
        addView(percentRateInfo);
        addView(currencyRate);
        addView(currencyRateInfo);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The TabLayout already selected tab 0 when that tab was added, before the listener
        // existed, so no callback ran; this call sets the starting visibility by hand.
        showTab(0);
    }

    private void showTab(int position) {
        // Any position other than 0 or 1 hides both pairs; GONE rather than INVISIBLE lets the
        // hidden pair give up its space.
        int percent = position == 0 ? View.VISIBLE : View.GONE;
        int currency = position == 1 ? View.VISIBLE : View.GONE;
        percentRate.setVisibility(percent);
        percentRateInfo.setVisibility(percent);
        currencyRate.setVisibility(currency);
        currencyRateInfo.setVisibility(currency);
    }

    public void selectTabAt(int position) {
        TabLayout.Tab tab = tabs.getTabAt(position);
        // getTabAt gives null for a position outside 0..1, and that is ignored. Selecting another
        // tab reaches showTab through the listener, while reselecting the current tab changes
        // nothing.
        if (tab != null) {
            tab.select();
        }
    }

    public int getTabSelectedPosition() {
        return tabs.getSelectedTabPosition();
    }

    public NumberPickerView getPercentRate() {
        return percentRate;
    }

    public NumberPickerView getCurrencyRate() {
        return currencyRate;
    }

    public TextView getPercentRateInfo() {
        return percentRateInfo;
    }

    public TextView getCurrencyRateInfo() {
        return currencyRateInfo;
    }
}
