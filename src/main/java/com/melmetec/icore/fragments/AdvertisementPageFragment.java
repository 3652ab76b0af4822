/*
 * Shows one Advertisement page, taken from the "ad" argument, as a banner, a title and a text, and
 * answers a tap with a dialog. The dialog's neutral button opens the advertisement's URL, or calls
 * the onAction hook for subclasses. The isCanBeClicked flag, settable from outside, decides
 * whether taps open the dialog at all.
 */
package com.melmetec.icore.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i_retail.i_core.R;
import com.melmetec.icore.FeedbackActivity;
import com.melmetec.icore.model.Advertisement;

public class AdvertisementPageFragment extends Fragment implements View.OnClickListener {

    private Advertisement ads;
    /**
     * Starts true, so taps open the dialog until setCanBeClicked(false) is called.
     */
    private boolean isCanBeClicked = true;

    public boolean isCanBeClicked() {
        return isCanBeClicked;
    }

    public void setCanBeClicked(boolean canBeClicked) {
        isCanBeClicked = canBeClicked;
    }

    public AdvertisementPageFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_commercial, container, false);

        // The argument key "ad" must match the key used by whoever builds the fragment's
        // arguments.
        ads = (Advertisement) getArguments().getSerializable("ad");
        if (ads != null) {
            // The banner is a drawable resource name, not an id, so it is resolved at run time
            // against this app's package.
            if(ads.getBanner() != null) {
                Context context = v.getContext();
                ImageView imageView = v.findViewById(R.id.image);
                imageView.setImageResource(context.getResources().getIdentifier(ads.getBanner(),
                        "drawable", context.getPackageName()));
            }

            TextView itemText = v.findViewById(R.id.title);
            itemText.setText(ads.getTitle());
            TextView text = v.findViewById(R.id.text);
            text.setText(ads.getText());

            // The click listener is set only when an advertisement was read, so onClick can use
            // ads without a null check.
            v.setClickable(true);
            v.setOnClickListener(this);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        if (isCanBeClicked) {
            // The message joins text and description with a blank line between them. Close has no
            // listener and just dismisses the dialog, while the feedback button starts
            // FeedbackActivity with the advertisement title as "title".
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(ads.getTitle())
                    .setMessage(String.format("%s\n\n%s", ads.getText(), ads.getDescription()))
                    .setPositiveButton(R.string.button_close, null)
                    .setNegativeButton(R.string.title_activity_feedback, (dialog, which) -> {
                        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                        intent.putExtra("title", ads.getTitle());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });

            // A getMore() of 0 means no neutral button is added.
            if (ads.getMore() != 0) {
                builder.setNeutralButton(R.string.more, (dialog, which) -> {
                    switch (ads.getMore()) {
                        // 3 opens getUrl() with ACTION_VIEW in a new task; any other nonzero value
                        // goes to onAction.
                        case 3:
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.getUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        default:
                            onAction(ads);
                            break;
                    }
                });
            }

            builder.create().show();
        }
    }

    /**
     * Does nothing here; subclasses override it to act on the non-URL "more" values.
     */
    protected void onAction(Advertisement ads) {
    }
}
