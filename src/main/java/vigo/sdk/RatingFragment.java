/*
 * Shows one rating question with a star bar and yes/no buttons, taking the question text from the
 * latest configuration's perception settings for the given scenario id. "No" only removes the
 * fragment. "Yes" goes through onRatingSend. A rating below 5 with a context set opens
 * FeedbackActivity and removes the fragment. Any other case swaps the buttons and bar for a
 * closing phrase and may remove the fragment after the timeout. Both paths then send the rounded
 * rating asynchronously through Vigo, addressed by the svcid and wid of the bootstrap at
 * bootstrapId.
 */
package vigo.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import vigo.sdk.configs.PerceptionConfig;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class RatingFragment extends Fragment {


    /**
     * Whether FeedbackActivity may ask for location; onRatingSend narrows it further with the
     * configuration before passing it on as the "requestLocation" extra.
     */
    private boolean requestLocation = false;

    private static final String TAG = "RatingFragment";
    /**
     * Filled from the first question's id only on the low-rating path, and sent as the
     * "questionId" extra.
     */
    private String currentQuestionId;
    /**
     * Questions for currentScenarioId; only the first entry is read, for both the text shown and
     * the question id.
     */
    private List<Question> questions;

    private AppCompatRatingBar ratingBar;

    /**
     * Fixed at LOCATION_1 and never reassigned here, so the non-null check in onRatingSend always
     * passes.
     */
    private LocationScenario locationScenario = LocationScenario.LOCATION_1;
    /**
     * Its string form is the key into VigoConfig.latest.perceptionConfigs.
     */
    private PerceptionScenario perceptionScenario = PerceptionScenario.PERCEPTION_1;
    /**
     * Kept after onCreateView so onRatingSend can compare the rating with its threshold.
     */
    private PerceptionConfig perceptionConfig;

    /**
     * Used to start FeedbackActivity; with the no-argument constructor it stays null, so
     * onRatingSend always takes the high-rating branch.
     */
    private Context context;
    private String sessionType;
    /**
     * Delay in milliseconds before the fragment removes itself after a high rating; zero or less
     * turns the auto-removal off.
     */
    private long timeout;
    /**
     * Picks the question list and is sent as "scenarioId"; replaced with "bad" when the rating
     * falls below the configured threshold.
     */
    private String currentScenarioId;
    /**
     * Index into config.bootstraps for svcid and wid, and also forwarded to FeedbackActivity.
     */
    private int bootstrapId;
    /**
     * When true, removal waits for the fade_out animation to end.
     */
    private boolean animated;

    private boolean isDark = false;

    public RatingFragment() {

    }

    /**
     * The only way to set the context, timeout, scenario and display options; none of them are
     * written to the arguments bundle.
     */
    public RatingFragment(Context context, boolean sendLocationOnVigoUpload,
                          long timeout,
                          String scenarioId,
                          int bootstrapId,
                          boolean animate,
                          boolean isDark,
                          String sessionType) {
        this.context = context;
        this.requestLocation = sendLocationOnVigoUpload;
        this.timeout = timeout;
        this.currentScenarioId = scenarioId;
        this.bootstrapId = bootstrapId;
        this.animated = animate;
        this.isDark = isDark;
        this.sessionType = sessionType;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // ratingBar was assigned in onCreateView, which runs before this callback; the value comes
        // from the "rating" key written in onSaveInstanceState.
        if (savedInstanceState != null) {
            ratingBar.setRating(savedInstanceState.getFloat("rating"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // Stored under the same "rating" key that onViewStateRestored reads back.
        savedState.putFloat("rating", ratingBar.getRating());
        super.onSaveInstanceState(savedState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Log.d(TAG, "Started for scenario %s", currentScenarioId);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_rating, container, false);

        ratingBar = view.findViewById(R.id.ratingBar);
        final Button noButton = view.findViewById(R.id.noButton);
        final Button yesButton = view.findViewById(R.id.yesButton);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.util.Log.d(TAG, context.toString());
                onRatingSend();
            }
        });

        android.util.Log.d(TAG, "Fragment with id=" + getId() + " was created.");

        // Lookup chain: latest config, then the perception config keyed by the perception
        // scenario, then the question list keyed by the scenario id; a miss at any step leaves
        // questions null.
        if (VigoConfig.latest != null) {

            perceptionConfig = VigoConfig.latest.perceptionConfigs.get(perceptionScenario.asString());
            if (perceptionConfig != null) {
                questions = perceptionConfig.scenarios.get(currentScenarioId);

            }
        }
        if (questions == null) {
            android.util.Log.d(TAG, "Invalid scenarioId %s given to RatingFragment");
            // A null view means nothing is shown, but the fragment stays added.
            return null;
        }

        TextView textView = view.findViewById(R.id.ratingText);
        // The question list must hold at least one entry here.
        textView.setText(questions.get(0).text);

        return view;
    }

    /**
     * Removes this fragment through the activity's support fragment manager by looking up its own
     * tag. The animated path only starts the fade and commits the removal once the animation ends.
     * A NullPointerException, for example from getActivity() once detached, is only logged.
     */
    private void removeFragment() {
        try {
            android.util.Log.d(TAG, "Rating is: " + ratingBar.getRating());
            if (animated) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction trans = manager.beginTransaction();
                        // findFragmentByTag(getTag()) finds this fragment only if it was added
                        // with a tag.
                        trans.remove(manager.findFragmentByTag(getTag()));
                        trans.commit();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The fade runs on the fragment's root view, so the whole rating card fades before
                // it is removed.
                getView().startAnimation(anim);
            } else {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.remove(manager.findFragmentByTag(getTag()));
                trans.commit();
            }
        } catch (NullPointerException e) {
            android.util.Log.e(TAG, "Got NullPointerException while deleting Fragment");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        android.util.Log.d(TAG, "Fragment is destroyed");
    }

    /**
     * starts feedback activity & destroys itself
     */
    public void onRatingSend() {
        // The rating is read once here for the branch choice and the extras; the send at the end
        // reads the bar again.
        float rating = ratingBar.getRating();
        final int THRESHOLD = 5;
        // Any rating below 5 counts as low. For example, 3.5 with a context opens the feedback
        // screen, while 5.0 collapses the card.
        if (THRESHOLD > rating && context != null) {
            // Starts feedback Activity

            android.util.Log.d(TAG, "Rating is: " + rating);
            android.util.Log.d(TAG, "Rating is less then threshold, starting the popup...");

            Intent intent = new Intent(context, FeedbackActivity.class);

            currentQuestionId = questions.get(0).id;
            // This is a second, configurable threshold. With threshold 3, a rating of 2 sends
            // scenario "bad", while a rating of 4 keeps the original scenario but still opens
            // FeedbackActivity.
            if (perceptionConfig != null && perceptionConfig.threshold > rating) {
                // Sent rate is lower then threshold
                // rate low scenario is "bad"
                currentScenarioId = "bad";
            }
            // Starts from the caller's flag, so false is never upgraded to true.
            boolean shouldRequestLocation = requestLocation;
            // if requestLocation == false - don't request at all,
            // otherwise check the location scenario
            if (requestLocation && locationScenario != null) {
                // The configuration is asked about LOCATION_1 directly, not about the field's
                // value.
                shouldRequestLocation = VigoConfig.latest.canAskLocation(LocationScenario.LOCATION_1);
            }

            // NEW_TASK is required when startActivity is called from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("scenarioId", currentScenarioId);
            intent.putExtra("bootstrapId", bootstrapId);
            intent.putExtra("questionId", currentQuestionId);
            intent.putExtra("rating", rating);
            intent.putExtra("isDark", isDark);
            intent.putExtra("requestLocation", shouldRequestLocation);
            intent.putExtra("sessionType", sessionType);
            context.startActivity(intent);
            // The rating card is removed as soon as the activity is launched.
            removeFragment();
        } else {
            // Rating is enough
            // removes buttons, starts timeout to destroy itself

            RelativeLayout buttonLayout = getView().findViewById(R.id.buttonHolder);
            TextView textView = getView().findViewById(R.id.ratingText);
            LinearLayout layout = getView().findViewById(R.id.ratingFragment);
            // The height is read before the children are removed and then pinned on the layout, so
            // the card keeps its size instead of shrinking around the remaining text.
            int layoutHeight = layout.getHeight();

            ((ViewManager) buttonLayout.getParent()).removeView(buttonLayout); // <- remove
            ((ViewManager) ratingBar.getParent()).removeView(ratingBar); // <- remove
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = layoutHeight;
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);

            // The question text is replaced in the same TextView that was kept.
            textView.setText(R.string.end_rate_phrase);

            // With a timeout of 0, the collapsed card stays until something else removes it.
            if (timeout > 0) {
                // Only onFinish matters; the 1000 ms tick interval has no effect because onTick is
                // empty.
                CountDownTimer timer = new CountDownTimer(timeout, 1000) {
                    @Override
                    public void onFinish() {
                        removeFragment();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                };
                timer.start();
            }
        }

        // Custom feedback fields are cleared before every send, in both branches.
        if (config.vigo != null) {
            config.vigo.feedbackCustomFields = null;
        }
        // The rating is rounded half up, so 3.5 becomes 4 and 2.4 becomes 2. Any exception, such
        // as a bootstrap missing at bootstrapId, is only logged.
        try {
            Vigo.sendUserFeedbackAsync(
                    config.bootstraps.get(bootstrapId).svcid,
                    config.bootstraps.get(bootstrapId).wid,
                    new RateFeedbackResponse(Math.round(ratingBar.getRating())),
                    sessionType);
        } catch (Exception e) {
            android.util.Log.d(TAG, "Error sending user feedback: " + e.getMessage());
        }
    }
}
