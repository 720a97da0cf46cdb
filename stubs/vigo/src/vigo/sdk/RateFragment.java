/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.RateFragment (a rating question: stars between a low and a high label), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateFragment extends FeedbackFragment {
    private RatingBar ratingBar;

    static RateFragment newInstance(String lowRateText, String highRateText) {
        RateFragment fragment = new RateFragment();
        Bundle args = new Bundle();
        args.putString("low", lowRateText);
        args.putString("high", highRateText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ratingBar = new RatingBar(inflater.getContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        TextView labels = new TextView(inflater.getContext());
        labels.setText(requireArguments().getString("low", "") + " … " + requireArguments().getString("high", ""));
        layout.addView(ratingBar);
        layout.addView(labels);
        return layout;
    }

    @Override
    FeedbackResponse getResponse() {
        return new RateFeedbackResponse(ratingBar == null ? 0 : Math.round(ratingBar.getRating()));
    }
}
