/*
 * A card showing a one-line title above a vertical list of rows, each inflated from the key_value
 * or triple_value layout and appended to the inner list. With setClosable(true) the title becomes
 * an underlined clickable header that toggles the list between shown and gone. A LayoutTransition
 * on the inner container animates the change and, when it ends, runs the optional open listener.
 * The static factories build whole blocks from lists, choosing per row what a click does; by
 * default it opens a dialog repeating the key and value.
 */
package com.melmetec.icore.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i_retail.i_core.R;
import com.melmetec.icore.utils.Tuple3;
import com.melmetec.icore.utils.Util;

import java.util.List;

import rx.functions.Action0;

public class KeyValueView extends CardView {
    private TextView title;
    private LinearLayout keyValueList;
    /**
     * -1 means the original paint flags are not saved. They are set only while the view is
     * closable.
     */
    private int titlePaintFlags = -1;
    /**
     * The background the title had before setClosable(true); it is restored and cleared when
     * closability is turned off.
     */
    private Drawable titleBackground;
    private KeyValueState state = KeyValueState.OPENED;
    /**
     * Run after the layout transition of a toggle ends, whether the list was opened or closed.
     */
    private Action0 onOpenListener;
    private LayoutTransition layoutTransition;
    private LayoutTransition.TransitionListener transitionListener;

    private LinearLayout content;

    public KeyValueView(Context context) {
        super(context);
        initView();
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KeyValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnOpenListener(Action0 onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    public void setClosable(boolean closable) {
        if (closable) {
            // The originals are saved only on the first enabling call, so a second call does not
            // store the underlined flags or the selectable background as originals.
            if (titlePaintFlags == -1) {
                titlePaintFlags = title.getPaintFlags();
            }
            title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            if (titleBackground == null) {
                titleBackground = title.getBackground();
            }
            title.setBackground(Util.getSelectableItemBackground(getContext()));
            title.setOnClickListener(v -> {
                toggleListVisibility();
            });
        } else {
            title.setOnClickListener(null);
            // Flags are restored only when an earlier enabling call saved them.
            if (titlePaintFlags != -1) {
                title.setPaintFlags(titlePaintFlags);
            }
            titlePaintFlags = -1;
            title.setBackground(titleBackground);
            titleBackground = null;
        }

        // Padding is reapplied after the background change, because setting a background can
        // replace the view's padding with the drawable's own.
        int hmargin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        int vmargin = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
        title.setPadding(hmargin, vmargin, hmargin, vmargin);
    }

    public void toggleListVisibility() {
        if (state == KeyValueState.OPENED) {
            close();
        } else {
            open();
        }
        // The listener is registered after the visibility change. Calling open() or close()
        // directly registers nothing, so the open listener does not run for them.
        layoutTransition.addTransitionListener(transitionListener);
    }

    /**
     * GONE makes the list take no space, so the card shrinks to the title.
     */
    public void close() {
        keyValueList.setVisibility(GONE);
        state = KeyValueState.CLOSED;
    }

    public void open() {
        keyValueList.setVisibility(VISIBLE);
        state = KeyValueState.OPENED;
    }

    public KeyValueView.KeyValueState getOpenState() {
        return state;
    }

    /**
     * Removes every row, including custom views, but leaves the title and the open state
     * unchanged.
     */
    public void clearContent() {
        keyValueList.removeAllViews();
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void addCustomView(View view) {
        keyValueList.addView(view);
    }

    public void addCustomView(View view, ViewGroup.LayoutParams layoutParams) {
        keyValueList.addView(view, layoutParams);
    }

    /**
     * Rows added this way get the default click listener, which shows a dialog with the key and
     * value.
     */
    public View addKeyValue(String key, String value) {
        View keyValueView = createKeyValueView(getContext(), key, value, keyValueList);
        return addKeyValue(keyValueView);
    }

    /**
     * Unlike the two-argument overload, this does not use the default dialog. A null listener
     * leaves the row with no click action.
     */
    public View addKeyValue(String key, String value, OnClickListener onClickListener) {
        View keyValueView = createKeyValueView(getContext(), key, value, keyValueList, onClickListener, null);
        return addKeyValue(keyValueView);
    }

    /**
     * colorRes is resolved to a color int here and applied only to the value text.
     */
    public View addKeyValue(String key, String value, OnClickListener onClickListener, @ColorRes int colorRes) {
        View keyValueView = createKeyValueView(getContext(), key, value, keyValueList, onClickListener, ContextCompat.getColor(getContext(), colorRes));
        return addKeyValue(keyValueView);
    }

    private View addKeyValue(View keyValueView) {
        keyValueList.addView(keyValueView);
        return keyValueView;
    }

    private void initView() {
        // Compat padding reserves room for the shadow on all platforms. Corner overlap prevention
        // is off, so no extra inner padding is added.
        setUseCompatPadding(true);
        setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        setPreventCornerOverlap(false);

        Context context = getContext();

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        // The listener is attached on each toggle and detaches itself once the transition ends
        layoutTransition = new LayoutTransition();
        // CHANGING is off by default in LayoutTransition. Enabling it also animates layout changes
        // that are not caused by children appearing or disappearing.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        // By default the CHANGE_DISAPPEARING animation waits for the disappearing one. A zero
        // delay runs them together when the list is hidden.
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        content.setLayoutTransition(layoutTransition);
        transitionListener = new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {

            }

            @Override
            public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
                // The first transition end after a toggle removes the listener, so later ends in
                // the same transition do not call onOpenListener again.
                KeyValueView.this.layoutTransition.removeTransitionListener(this);
                if (onOpenListener != null) {
                    onOpenListener.call();
                }
            }
        };

        title = new TextView(context);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // The dimension is already in pixels, so it is passed with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.primary_text_size));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        int hmargin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        int vmargin = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
        title.setPadding(hmargin, vmargin, hmargin, vmargin);
        content.addView(title, lp);

        // Rows from every add method go into this inner list, which open and close show and hide;
        // the title stays visible either way.
        keyValueList = new LinearLayout(context);
        keyValueList.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(keyValueList, lp1);

        addView(content, lp1);
    }

    /**
     * Shared default listener. It expects the clicked row's first two children to be the key and
     * value TextViews, as laid out by key_value, and shows them as a dialog's title and message.
     */
    private static OnClickListener onKeyValueClickListener = (view) -> {
        String key = ((TextView)((ViewGroup)view).getChildAt(0)).getText().toString();
        String value = ((TextView)((ViewGroup)view).getChildAt(1)).getText().toString();
        new AlertDialog.Builder(view.getContext()).setTitle(key).setMessage(value).create().show();
    };

    public static View createKeyValueView(Context context, String key, String value, ViewGroup parent) {
        return createKeyValueView(context, key, value, parent, onKeyValueClickListener, null);
    }

    public static View createKeyValueView(Context context, String key, String value, ViewGroup parent, OnClickListener onClickListener, Integer valueColor) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is used only for layout params and the row is not attached; callers add it
        // themselves.
        View view = inflater.inflate(R.layout.key_value, parent, false);
        TextView keyText = (TextView) view.findViewById(R.id.key);
        keyText.setText(key);
        TextView valueText = (TextView) view.findViewById(R.id.value);
        valueText.setText(value);
        if (valueColor != null) {
            valueText.setTextColor(valueColor);
        }
        // Set even when null, so passing null leaves the row without a click action.
        view.setOnClickListener(onClickListener);
        return view;
    }

    public enum KeyValueState {OPENED, CLOSED}

    /**
     * Each pair becomes a row through addKeyValue, so every row gets the default key/value dialog.
     */
    public static KeyValueView createKeyValueBlockView(Context context, String title, List<Pair<String, String>> keyValueList) {
        KeyValueView keyValueView = new KeyValueView(context);
        keyValueView.setTitle(title);
        for(Pair<String, String> keyValue : keyValueList) {
            keyValueView.addKeyValue(keyValue.first, keyValue.second);
        }

        return keyValueView;
    }

    /**
     * Triple rows get no click listener.
     */
    public View addTripleValueView(String value1, String value2, String value3) {
        View keyValueView = createTripleValueView(getContext(), value1, value2, value3, keyValueList);
        return addKeyValue(keyValueView);
    }

    public static View createTripleValueView(
            Context context,
            String value1,
            String value2,
            String value3,
            ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.triple_value, parent, false);
        TextView value1TextView = (TextView) rootView.findViewById(R.id.value1);
        value1TextView.setText(value1);
        TextView value2TextView = (TextView) rootView.findViewById(R.id.value2);
        value2TextView.setText(value2);
        TextView value3TextView = (TextView) rootView.findViewById(R.id.value3);
        value3TextView.setText(value3);
        return rootView;
    }

    /**
     * Rows are first created with the default dialog listener, which onClickListener then
     * replaces. The third element is stored as the row's tag.
     */
    public static KeyValueView createKeyValueBlockView(Context context, String title, List<Tuple3<String, String, Object>> keyValueTagList, OnClickListener onClickListener) {
        KeyValueView keyValueView = new KeyValueView(context);
        keyValueView.setTitle(title);
        for(Tuple3<String, String, Object> keyValueTag : keyValueTagList) {
            View view = keyValueView.addKeyValue(keyValueTag.first, keyValueTag.second);
            view.setTag(keyValueTag.third);
            view.setOnClickListener(onClickListener);
        }

        return keyValueView;
    }
    public static KeyValueView createKeyValueDetailsBlockView(Context context, String title, List<Tuple3<String, String, String[]>> keyValueDetailsList) {
        KeyValueView keyValueView = new KeyValueView(context);
        keyValueView.setTitle(title);
        for(Tuple3<String, String, String[]> keyValueDetail : keyValueDetailsList) {
            // A click opens a list dialog titled with the key and value joined by a space, listing
            // the third element's strings; the items have no click listener.
            keyValueView.addKeyValue(keyValueDetail.first, keyValueDetail.second, (View view) -> {
                new AlertDialog.Builder(context).setTitle(keyValueDetail.first + " " + keyValueDetail.second).setItems(keyValueDetail.third, null).create().show();
            });
        }

        return keyValueView;
    }
}
