/*
 * Runs a feedback questionnaire in a sized window. onCreate reads the intent extras and config
 * flags, picks one of three layouts, loads the question list for the scenario from
 * perceptionConfig and shows a question through setQuestion. setQuestion places one fragment per
 * question type in fragment_holder under the CURRENT_FRAGMENT tag. onSend reads that fragment's
 * response, or the rating bar, sends it with Vigo.sendUserFeedbackAsync and moves on. When no
 * question is left, isFinished is set and showBackground shows a finish layout or a location
 * permission prompt; the permission result arrives in onRequestPermissionsResult, and finish
 * clears shared config state and runs the onFeedbackEnded callback.
 */
package vigo.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vigo.sdk.configs.LocationConfig;
import vigo.sdk.configs.PerceptionConfig;
import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class FeedbackActivity extends FragmentActivity {

    /**
     * Keys for intent extras and saved state. CURRENT_FRAGMENT is the tag that onSend, onClosed,
     * onBackPressed and removeCurrentFragment use to find the fragment on screen.
     */
    static final String
            CURRENT_FRAGMENT = "currentFragment",
            QUESTION_ID = "questionId",
            SCENARIO_ID = "scenarioId",
            BOOTSTRAP_ID = "bootstrapId",
            RATING = "rating",
            SESSION_TYPE = "sessionType",
            IS_DARK = "isDark",
            REQUEST_LOCATION = "requestLocation",
            PERCEPTION_SCENARIO_ID =  "perceptionId",
            LOCATION_SCENARIO_ID = "locationId",

            BLUR_RADIUS = "blurRadius";

    private static final String TAG = "FeedbackActivity";

    /**
     * Passed to requestPermissions in showLocation and matched in onRequestPermissionsResult; a
     * result with any other code only leads to finish.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 3;

    /**
     * When true, a missing question list does not end the activity: the flow goes straight to the
     * location permission prompt instead.
     */
    private boolean requestLocation = false;

    /**
     * Id of the question on screen. setQuestion shows the question after this one, and a null
     * value makes it start from the first question.
     */
    private String currentQuestionId;
    /**
     * Key into perceptionConfig.scenarios; onSend can change it to "bad" for a low rating.
     */
    private String currentScenarioId;
    private List<Question> questions;
    /**
     * Key into config.bootstraps for the session whose svcid and wid go with every feedback sent;
     * it is -1 when the extra is absent.
     */
    private int bootstrapId;

    /**
     * Set once no question remains, so that showBackground shows the finish layout or the location
     * prompt. It is saved as "isFinished" and restored in onCreate.
     */
    private boolean isFinished = false;

    /**
     * A radius of 0 turns blurBackGround into a no-op and also skips the blur context lookup in
     * onCreate.
     */
    private float blurRadius;
    /**
     * Taken from the bootstrap session in onCreate and cast to Activity in blurBackGround. When it
     * is non-null, finish also resets the session's blur context.
     */
    private Context blurContext;

    /**
     * Decor view of the blur activity, set in blurBackGround, or a SurfaceView set by
     * findSurfaceViewChildren.
     */
    private View blurView;

    private boolean isDark = false;

    /**
     * Copied from config.lang. When set, button and header texts load for that locale through
     * LocaleType.getStringByLocale; otherwise the default resources are used.
     */
    private LocaleType localeType = null;

    /**
     * Forwarded with every sendUserFeedbackAsync call; it is "" when the extra is missing.
     */
    private String sessionType = "";

    /**
     * Looked up by perceptionScenario in VigoConfig.latest. While it is null, questions stay null
     * and the threshold switch in onSend is skipped.
     */
    PerceptionConfig perceptionConfig;
    private PerceptionScenario perceptionScenario;

    private LocationScenario locationScenario;
    /**
     * When non-null, supplies the header, agree and deny texts of the location prompt in place of
     * the string resources.
     */
    LocationConfig locationConfig;

    /**
     * Throws IllegalArgumentException when the intent has no extras at all. A scenario id from
     * saved state takes precedence over the one in the extras. The activity closes early when
     * config.storage is null, when no scenario can be resolved, or when the question list is
     * missing and no location request was made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            throw new IllegalArgumentException("No group provided to FeedbackActivity");

        isDark = extras.getBoolean(IS_DARK, false);

        requestLocation = extras.getBoolean(REQUEST_LOCATION, false);
        sessionType = extras.getString(SESSION_TYPE, "");

        //get display size
        Display display = getWindowManager().getDefaultDisplay();
        // Display size in pixels, the base for the window size fractions below. For example, a
        // 1080x1920 portrait screen gives a 918x1248 window in the config.AUDIO_Z branch (0.85 and
        // 0.65).
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        getResources().getConfiguration();

        super.onCreate(savedInstanceState);

        int orientation = this.getResources().getConfiguration().orientation;
        // Layout choice: config.AUDIO_Z equal to "video_m" gives the rating-bar layout, dark or
        // light; config.GAMING_T equal to "video_m" gives a full-screen transparent window that
        // closes on an outside tap; any other case gives the plain layout in an 85% by 75% window.
        if( "video_m".equals(config.AUDIO_Z) ) {
            getWindow().setLayout((int) (width * 0.85), (int) (height * 0.65));
            if(isDark) {
                setContentView(R.layout.activity_feedback_dark);
            } else {
                setContentView(R.layout.activity_feedback);
            }

            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the height fraction grows to 0.85, so a 1920x1080 screen gives a
                // 1632x918 window.
                getWindow().setLayout((int) (width * 0.85), (int) (height * 0.85));
            }

        } else if ("video_m".equals(config.GAMING_T)) {

            this.setTheme(R.style.TransparentTheme);
            setContentView(R.layout.activity_feedback);

            LinearLayout layoutClosed = findViewById(R.id.layout);
            LinearLayout gamingLayout = findViewById(R.id.gaming_layout);

            getWindow().setLayout(width, height);

            // The outer layout fills the screen. A release on it closes the activity unless the
            // inner layout has set insideTouched. A press on the outer layout clears the flag
            // first, so an earlier tap inside does not block a later tap outside.
            gamingLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && !insideTouched)
                        onClosed(null);
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        insideTouched = false;
                    return true;
                }
            });
            // Returns true so the inner layout consumes its own touches; a release here marks the
            // tap as inside, and an ACTION_OUTSIDE event closes the activity.
            layoutClosed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                        insideTouched = true;
                    if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE)
                        onClosed(null);
                    return true;
                }
            });

        } else {
            setContentView(R.layout.activity_feedback);
            getWindow().setLayout((int) (width*0.85), (int) (height*0.75));
        }

        // The question id comes from saved state only here. The one from the extras is read
        // further down, and only when nothing was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(QUESTION_ID))
            currentQuestionId = savedInstanceState.getString(QUESTION_ID);

        if (savedInstanceState != null && savedInstanceState.containsKey(SCENARIO_ID))
            currentScenarioId = savedInstanceState.getString(SCENARIO_ID);

        if (currentScenarioId == null)
            currentScenarioId = extras.getString(SCENARIO_ID);

        // Defaults to -1; a key with no session makes the config.bootstraps lookups below yield
        // null.
        bootstrapId = extras.getInt(BOOTSTRAP_ID, -1);

        localeType = config.lang;

        // A missing extra leaves the scenario null, and that null then becomes the key for the
        // config map lookups below.
        if(extras.containsKey(PERCEPTION_SCENARIO_ID))
            perceptionScenario = PerceptionScenario.fromString(extras.getString(PERCEPTION_SCENARIO_ID));

        if(extras.containsKey(LOCATION_SCENARIO_ID))
            locationScenario = LocationScenario.fromString(extras.getString(LOCATION_SCENARIO_ID));


        // Both configs stay null when VigoConfig.latest is null; the lookup result is logged for
        // the location config.
        if(VigoConfig.latest != null) {
            perceptionConfig = VigoConfig.latest.perceptionConfigs.get(perceptionScenario);
            Log.d(TAG, "location scenario: " + locationScenario);
            locationConfig = VigoConfig.latest.locationConfigs.get(locationScenario);
            Log.d(TAG, "" + locationConfig);
        }

        View sendButton = findViewById(R.id.feedback_send_button);
        View closeButton = findViewById(R.id.feedback_close_button);

        // The custom font is loaded once here from the assets file "fonts/custom1.otf"; a null
        // typeface leaves the buttons' own font.
        final Typeface typeface = (ServiceConfig.hasCustomFont()) ? Typeface.createFromAsset(getAssets(), "fonts/custom1.otf") : null;

        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSend(v);
                }
            });
            if (sendButton instanceof Button) {
                Button button = (Button) sendButton;
                if (typeface != null)
                    button.setTypeface(typeface);

                // The send text is localized only when there is no perception config; otherwise
                // setQuestion sets the question's own sendButtonText when it shows a question.
                if (perceptionConfig == null && localeType != null)
                    button.setText(LocaleType.getStringByLocale(this, R.string.send, localeType.toLocale()));
            }
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClosed(v);
                }
            });
            if (closeButton instanceof Button) {
                Button button = (Button) closeButton;
                if (localeType != null)
                    button.setText(LocaleType.getStringByLocale(this, R.string.close, localeType.toLocale()));

                if (typeface != null)
                    button.setTypeface(typeface);
            }
        }

        //init blur context
        this.blurRadius = extras.getFloat(BLUR_RADIUS, 0f);
        if (blurRadius != 0) {

            VigoSession session = config.bootstraps.get(bootstrapId);

            if (session != null) {
                this.blurContext = session.getBlurContext();
            }
        }

        Log.d(TAG, "Started for scenario %s", currentScenarioId);

        if (config.storage == null) {
            finish();
            return;
        }

        // This holds whenever locationConfig is null. The else branch therefore runs only when a
        // location config exists, no location request was made, and either the scenario id or
        // VigoConfig.latest is missing.
        if ((currentScenarioId != null && VigoConfig.latest != null) || requestLocation || locationConfig == null) {

            // questions ends up null when there is no perception config or no list is stored under
            // currentScenarioId.
            if(perceptionConfig != null)
                questions = perceptionConfig.scenarios.get(currentScenarioId);
            else questions = null;

            final TextView questionHolder = findViewById(R.id.question_holder);

            //Set stars if they exists
            if( "video_m".equals(config.AUDIO_Z) ) {
                final float rate;
                // A rating passed by the caller is shown in the bar as read-only.
                if (extras.containsKey(RATING)) {
                    rate = extras.getFloat(RATING);
                    RatingBar ratingBar = findViewById(R.id.rating_bar);
                    if (ratingBar != null) {
                        ratingBar.setRating(rate);
                        ratingBar.setIsIndicator(true);
                    }
                }
            }

            // if was no perception scenario with current name
            if (questions == null){
                // With a location request, an empty list plus isFinished makes the next
                // setQuestion or showBackground call open the location prompt.
                if(!requestLocation) {
                    Log.e(TAG, "Invalid scenarioId %s given to FeedbackActivity", currentScenarioId);
                    finish();
                    return;
                } else {
                    questions = new ArrayList<>();
                    isFinished = true;
                }
            }

            // On recreation only the header text is set here. setQuestion is skipped, so no new
            // fragment replaces the one the fragment manager restores.
            if (currentQuestionId != null) {
                for (Question question : questions)
                    if (question.id.equals(currentQuestionId)) {
                        if (ServiceConfig.hasCustomFont()) {
                            questionHolder.setTypeface(typeface);
                        }
                        questionHolder.setText(question.text);
                        break;
                    }
            } else {
                //set up choosen currentQuestionId
                if (extras.containsKey(QUESTION_ID))
                    currentQuestionId = extras.getString(QUESTION_ID);

                setQuestion();
            }

            // Restores the rating bar lock, the header text and isFinished from
            // onSaveInstanceState, then showBackground inflates the finish or rate background
            // again.
            if (savedInstanceState != null) {

                if( "video_m".equals(config.AUDIO_Z)){
                    if(savedInstanceState.containsKey("ratingBarIsIndicator")) {
                        RatingBar rb = findViewById(R.id.rating_bar);
                        if(rb != null)
                            rb.setIsIndicator(savedInstanceState.getBoolean("ratingBarIsIndicator"));

                    }
                }

                if(savedInstanceState.containsKey("questionText"))
                    questionHolder.setText(savedInstanceState.getString("questionText"));
                if(savedInstanceState.containsKey("isFinished"))
                    isFinished = savedInstanceState.getBoolean("isFinished");

                showBackground();
            }
        } else {
            Log.e(TAG, "No scenario provided to feedback activity");
            finish();
        }
    }

    /**
     * Saves the values that onCreate reads back: both ids, the header text, the rating bar's
     * indicator flag in config.AUDIO_Z mode, and isFinished.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(QUESTION_ID, currentQuestionId);
        outState.putString(SCENARIO_ID, currentScenarioId);
        outState.putString("questionText",((TextView) findViewById(R.id.question_holder)).getText().toString());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FeedbackFragment fragment = (FeedbackFragment) fragmentManager.findFragmentByTag(CURRENT_FRAGMENT);
        if (fragment != null)
            fragmentManager.saveFragmentInstanceState(fragment);

        if( "video_m".equals(config.AUDIO_Z)){
            RatingBar rb = findViewById(R.id.rating_bar);
            if(rb != null){
                outState.putBoolean("ratingBarIsIndicator",rb.isIndicator());
            }
        }
        outState.putBoolean("isFinished",isFinished);
    }

    /**
     * Finds the question after currentQuestionId, or the first one when the id is null, and moves
     * currentQuestionId onto it. For [a, b, c] with current b, c is picked; with current c, or an
     * id not in the list, nothing is picked and the finished path runs.
     */
    private void setQuestion() {

        Question nextQuestion = null;
        boolean nextQuestionIsSet = false;
        String previousQuestionId = currentQuestionId;
        for (Question question : questions) {
            if (nextQuestionIsSet || currentQuestionId == null) {
                currentQuestionId = question.id;
                nextQuestion = question;
                nextQuestionIsSet = true;
                break;
            } else if (question.id.equals(currentQuestionId))
                nextQuestionIsSet = true;
        }
        // A next question whose id equals the previous one counts as no new question, so the flow
        // finishes instead of showing it again.
        if (nextQuestionIsSet && (previousQuestionId == null || !previousQuestionId.equals(currentQuestionId)) && nextQuestion != null) {
            Log.d(TAG, "Next question type %s", nextQuestion.type);
            final TextView questionHolder = findViewById(R.id.question_holder);
            View sendButton = findViewById(R.id.feedback_send_button);

            // The typeface is created from the asset again on each call and applied to the header
            // and send button.
            if (ServiceConfig.hasCustomFont()) {
                final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/custom1.otf");
                questionHolder.setTypeface(typeface);
                if (sendButton instanceof Button)
                    ((Button) sendButton).setTypeface(typeface);
            }

            questionHolder.setText(nextQuestion.text);
            if (sendButton instanceof Button)
                ((Button) sendButton).setText(nextQuestion.sendButtonText);

            FeedbackFragment fragment;

            QuestionType type = nextQuestion.type;
            // SELECT and SELECT_SINGLE need variants and differ only in the single-choice flag.
            // RATE uses RateFragment. Every other type gets a CommentFragment.
            switch (type) {
                case SELECT_SINGLE:
                case SELECT:
                    // A select question without variants throws here, before any fragment is
                    // swapped.
                    if (nextQuestion.variants == null)
                        throw new IllegalArgumentException("Variants are not provided for Select answers feedback question");
                    fragment = SelectAnswersFragment.newInstance(nextQuestion.variants.toArray(new Variant[0]), type == QuestionType.SELECT_SINGLE, isDark);
                    break;
                case RATE:
                    // In config.AUDIO_Z mode no fragment is added: the rate background layout with
                    // its rating bar becomes the input, and onSend reads it in its no-fragment
                    // branch.
                    if( "video_m".equals(config.AUDIO_Z)){
                        showBackground();
                        return;
                    }
                    fragment = RateFragment.newInstance(nextQuestion.lowRateText, nextQuestion.highRateText);
                    break;
                default:
                    fragment = new CommentFragment();
                    break;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace drops the previous question's fragment, and the tag lets later lookups find
            // the new one.
            fragmentTransaction.replace(R.id.fragment_holder, fragment, CURRENT_FRAGMENT);
            fragmentTransaction.commit();
        }
        else {
            isFinished = true;
            showBackground();
            Log.d(TAG, "No more questions, leaving the feedback now");
        }

    }

    /**
     * Sends one LocationResponse per permission in the result, true only when granted, and
     * finishes in every case. This includes other request codes and API levels below M.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    boolean isConfirmed = false;

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // After a denial, a false rationale means the system will not show the
                        // dialog again, so the ask-location flag is set through VigoConfig.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            //flag for dont ask again permission
                            VigoConfig.setAskLocationFlag();
                        }
                    }

                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isConfirmed = true;
                    }

                    // Any failure while sending, such as a missing session for bootstrapId, is
                    // logged, and the loop and the finish still run.
                    try {
                        Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid, config.bootstraps.get(bootstrapId).wid,
                                new LocationResponse(isConfirmed), sessionType);
                    } catch (Exception e){
                        Log.d(TAG, "onRequestPermissionsResult: " + e.getMessage());
                    }
                }
            }
        }
        finish();
    }

    /**
     * Sends a dismissal response that matches the shown fragment: a rating of -1, a select
     * response with CROSS_PRESSED, or a denied location response. A comment fragment sends
     * nothing. In config.AUDIO_Z mode with no fragment, the rating bar counts as a rate question.
     */
    @SuppressWarnings("UnusedParameters")
    public void onClosed(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT);
        FeedbackResponse response = null;
        if (fragment instanceof RateFragment || ("video_m".equals(config.AUDIO_Z) && fragment == null) ) {
            response = new RateFeedbackResponse(-1);
        }
        else if (fragment instanceof SelectAnswersFragment) {
            response = new SelectAnswersFeedbackResponse(Collections.emptyList(), Collections.emptyList(), SelectAnswersFeedbackResponse.EventType.CROSS_PRESSED);
        }
        else if (fragment instanceof LocationFragment){
            response = new LocationResponse(false);
        }

        // Sends only when a session exists for bootstrapId; finish runs either way.
        if (response != null && config.bootstraps.get(bootstrapId) != null)
            Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid, config.bootstraps.get(bootstrapId).wid, response, sessionType);
        finish();
    }

    /**
     * Mirrors onClosed but marks the back key: the rating is -2 and the select event type is
     * BACK_PRESSED. After that comes the default back handling.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT);
        FeedbackResponse response = null;
        if (fragment instanceof RateFragment || ("video_m".equals(config.AUDIO_Z) && fragment == null) ) {
            response = new RateFeedbackResponse(-2);
        }
        else if (fragment instanceof SelectAnswersFragment) {
            response = new SelectAnswersFeedbackResponse(Collections.emptyList(), Collections.emptyList(), SelectAnswersFeedbackResponse.EventType.BACK_PRESSED);
        }
        else if (fragment instanceof LocationFragment){
            response = new LocationResponse(false);
        }

        if (response != null && config.bootstraps.get(bootstrapId) != null)
            Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid, config.bootstraps.get(bootstrapId).wid, response, sessionType);
        super.onBackPressed();
    }

    /**
     * Takes the rating from the shown fragment or, in config.AUDIO_Z mode without a fragment, from
     * the rating bar. It may switch to the "bad" list, sends the response, then always calls
     * setQuestion to move on.
     */
    @SuppressWarnings("UnusedParameters")
    public void onSend(View view) {

        FeedbackFragment fragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT);

        //get rate
        if(fragment != null) {

            // Responses without stars give null, and null counts as 0. So with threshold 3, a
            // non-star answer also switches to the "bad" list when one exists.
            Integer rate = fragment.getResponse().getRateIfStars();

            int rating = rate != null ? rate : 0;

            // A rating of 5 empties the question list, so the setQuestion call below finds nothing
            // and shows the finish screen. A rating below the threshold switches to the "bad"
            // scenario list when the config has one; with threshold 3, a rating of 2 switches and 3 does not.
            if (rating == 5)
                questions = new ArrayList<>();
            else{
                if(perceptionConfig != null) {
                    // After a switch, setQuestion searches the "bad" list for the current question
                    // id and shows the question after it there. If that id is not in the "bad"
                    // list, the flow finishes.
                    if (perceptionConfig.threshold > rating && perceptionConfig.scenarios.get("bad") != null) {
                        questions = perceptionConfig.scenarios.get("bad");
                        currentScenarioId = "bad";
                    }
                }
            }
            try{
                Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid, config.bootstraps.get(bootstrapId).wid, fragment.getResponse(), sessionType);
            } catch (Exception e){
                Log.d(TAG, "onSend: " + e.getMessage());
            }

        } else if( "video_m".equals(config.AUDIO_Z) ) {

                // The bar is locked so the rating cannot change after sending. The float rating is
                // truncated, so 3.5 stars send 3.
                RatingBar rb = findViewById(R.id.rating_bar);
                rb.setIsIndicator(true);
                int rating =  (int)rb.getRating();

                if(rating == 5)
                    questions = new ArrayList<>();
                else if(perceptionConfig != null) {
                    if (perceptionConfig.threshold > rating && perceptionConfig.scenarios.get("bad") != null) {
                        questions = perceptionConfig.scenarios.get("bad");
                        currentScenarioId = "bad";
                    }
                }

                try {
                    Vigo.sendUserFeedbackAsync(config.bootstraps.get(bootstrapId).svcid, config.bootstraps.get(bootstrapId).wid, new RateFeedbackResponse(rating), sessionType);
                }catch (Exception ex) {
                    Log.d(TAG, "onSend: " + ex.getMessage());
                    }

                // Removes the rating background and zeroes the holder's margins, so the next
                // question's fragment uses the whole holder.
                FrameLayout fl = findViewById(R.id.fragment_holder);

                View rateBGView = findViewById(R.id.rating_bg);
                fl.removeView(rateBGView);

                ViewGroup.MarginLayoutParams marginParameters = (ViewGroup.MarginLayoutParams) fl.getLayoutParams();
                marginParameters.setMargins(0, 0, 0, 0);
                fl.setLayoutParams(marginParameters);

        } else {
            Log.e(TAG, "Failed to find the fragment, skip send response");
        }

            // Runs after every branch, including when no fragment was found, so the flow still
            // advances or finishes.
            setQuestion();
    }

    /**
     * Shared by the two touch listeners in the config.GAMING_T layout: the inner layout sets it on
     * release and the outer layout clears it on press.
     */
    boolean insideTouched = false;

    /**
     * Skipped in config.GAMING_T mode. Otherwise the window height in dp decides the resize: 1920
     * px at density 3.0 is 640 dp and calls askResize, while at density 2.0 it is 960 dp and does
     * not.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if("video_m".equals(config.GAMING_T)) return;

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;

        if ( dpHeight < 700) {
            askResize();
        }


    }

    /**
     * Gives stars_header match-parent size with a weight of 55, so inside a LinearLayout its share
     * of space follows that weight against its siblings' weights.
     */
    void askResize(){

        RelativeLayout header = findViewById(R.id.stars_header);

        int matchPv = ViewGroup.LayoutParams.MATCH_PARENT;
        float weight = 55.0f;

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(matchPv,matchPv, weight );

        header.setLayoutParams(layoutParam);

    }

    /**
     * This method convets dp unit to equivalent device specific value in pixels.
     *
     * @param dp  A value in dp (Device independent pixels).
     * @return  A equivalent value in pixels.
     */
    int dpToPixels(int dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, so 26 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Besides closing, clears the shared custom feedback fields, resets the session's blur context
     * when one was taken, turns off the exit animation in config.GAMING_T mode, and runs the
     * onFeedbackEnded callback.
     */
    @Override
    public void finish() {
        super.finish();
        if(config.vigo != null)
            config.vigo.feedbackCustomFields = null;
        if(blurContext != null)
            config.bootstraps.get(bootstrapId).resetBlurContext();
        if( "video_m".equals(config.GAMING_T))
            overridePendingTransition(0, 0);

        if(config.onFeedbackEnded != null){
            config.onFeedbackEnded.run();
        }
    }

    /**
     * Blurs the decor view of the blur context's activity on the thread pool through BlurTask. In
     * config.GAMING_T mode, the blurred bitmap becomes the background of the full-screen layout.
     * Any exception, including a blur context that is not an Activity, is logged and closes the
     * activity.
     */
    public void blurBackGround(){

        if (this.blurRadius == 0) {
            return;
        }

        if (blurContext != null) {
            try {

                Log.d("vigo.blur", "blurbackground: start");

                Activity activity = (Activity) this.blurContext;
                Log.d("vigo.blur", "blurbackground: blur activity is: " + activity);

                Display display = getWindowManager().getDefaultDisplay();
                final Point size = new Point();
                display.getSize(size);

                Log.d("vigo.blur", "screen size: " + size.x + " " +size.y);

                blurView = activity.getWindow().getDecorView();

                Log.d("vigo.blur", "blur SurfaceView: "  + blurView);

                if (blurView != null) {


                    // The trailing 0 is passed to BlurTask as it stands, next to blurRadius.
                    BlurTask blurTask = new BlurTask(blurView, new BlurTask.BlurTaskCallback() {
                        @Override
                        public void onBlurFinish(Bitmap blurredBitmap) {

                            Log.d("vigo.blur", "blurred bitmap: " + blurredBitmap);

                            if(blurredBitmap != null) {

                                Log.d("vigo.blur", "bitmap size: " + blurredBitmap.getHeight() + " " + blurredBitmap.getWidth());

                                if ("video_m".equals(config.GAMING_T)) {
                                    LinearLayout l = findViewById(R.id.gaming_layout);

                                    Log.d("vigo.blur", "background before blur: " + l.getBackground());

                                    l.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
                                    Log.d("vigo.blur", "background after blur: " + l.getBackground());

                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) l.getLayoutParams();
                                    // The screen size was captured in a final Point before the
                                    // task started, and it now sizes the layout to the whole
                                    // screen.
                                    params.height = size.y;
                                    params.width = size.x;
                                    l.setLayoutParams(params);

                                    Log.d("vigo.blur", "layout size: " + l.getHeight() + " " + l.getWidth());
                                    Log.d("vigo.blur", "layout visibility: " + l.getVisibility());
                                }
                            }
                        }
                    }, blurRadius, 0);
                    blurTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception e) {
                Log.d(TAG, "blurBackGround: " + e.getMessage());
                finish();
            }
        }
    }

    /**
     * When finished, shows the location prompt or the finish layout. Otherwise it inflates the
     * rate background for a RATE question. Layouts are found by name, so a missing layout skips
     * that step: the finish case then simply closes.
     */
    void showBackground(){

        int layoutId;
        if (isFinished){
            if (requestLocation){
                showLocation();
            } else {
                if ((layoutId = findResource("background_finish_layout", "layout")) != 0) {
                    FrameLayout fl = findViewById(R.id.fragment_holder);
                    // The current fragment is removed before inflating, so the finish layout
                    // replaces the question's input in the holder.
                    removeCurrentFragment();
                    getLayoutInflater().inflate(layoutId, fl);
                    Button send_button = findViewById(R.id.feedback_send_button);
                    // On the finish screen the send button only closes the activity, and its text
                    // becomes the localized "close".
                    send_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    TextView questionHolder = findViewById(R.id.question_holder);
                    if (localeType != null) {
                        send_button.setText(LocaleType.getStringByLocale(this, R.string.close, localeType.toLocale()));
                        questionHolder.setText(LocaleType.getStringByLocale(this, R.string.end_rate_phrase, localeType.toLocale()));
                    } else {
                        send_button.setText(R.string.close);
                        questionHolder.setText(R.string.end_rate_phrase);
                    }
                } else
                    finish();
                return;
            }
        } else {
            // Looks up the type of the question on screen; only a RATE question gets the rate
            // background, and its rating bar is unlocked for input.
            QuestionType currentQuestionType = null;
            for (Question question : questions)
                if (question.id.equals(currentQuestionId)) {
                    currentQuestionType = question.type;
                    break;
                }
            if (currentQuestionType == QuestionType.RATE) {
                if ((layoutId = findResource("background_rate_layout", "layout")) != 0) {
                    FrameLayout fl = findViewById(R.id.fragment_holder);
                    removeCurrentFragment();
                    getLayoutInflater().inflate(layoutId, fl);
                    RatingBar rb = findViewById(R.id.rating_bar);
                    if(rb != null)
                        rb.setIsIndicator(false);
                }
            }
        }
    }

    /**
     * Replaces the question fragment with a LocationFragment and repurposes the send button to
     * request fine location. It also shows the close button and sets the prompt texts:
     * locationConfig wins, then the chosen locale, then the default resources.
     */
    private void showLocation(){
        Log.d(TAG, "showLocation");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_holder, LocationFragment.newInstance(locationScenario, isDark), CURRENT_FRAGMENT);
        fragmentTransaction.commit();

        Button sendButton = findViewById(R.id.feedback_send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityCompat.requestPermissions(FeedbackActivity.this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        }, LOCATION_PERMISSION_REQUEST_CODE);
            }
        });

        // The weight is changed only when the button sits in a LinearLayout, so the send and close
        // buttons can share the row.
        if(sendButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
            params.weight = 0.5f;
            sendButton.setLayoutParams(params);
        }
        TextView question_holder = findViewById(R.id.question_holder);
        View closeButton = findViewById(R.id.feedback_close_button);

        closeButton.setVisibility(View.VISIBLE);
        String sendText, closeText, permissionText;

        if(localeType != null){
            sendText = LocaleType.getStringByLocale(this, R.string.askPermissionAgree, localeType.toLocale());
            closeText = LocaleType.getStringByLocale(this, R.string.askPermissionClose, localeType.toLocale());
            permissionText = LocaleType.getStringByLocale(this, R.string.askPermission, localeType.toLocale());
        } else {
            Resources resources = getResources();
            sendText = resources.getString(R.string.askPermissionAgree);
            closeText = resources.getString(R.string.askPermissionClose);
            permissionText = resources.getString(R.string.askPermission);
        }
        if(locationConfig != null){
            permissionText = locationConfig.textHeader;
            sendText = locationConfig.agreeText;
            closeText = locationConfig.denyText;
        }
        question_holder.setText(permissionText);
        sendButton.setText(sendText);
        if(closeButton instanceof Button)
            ((Button) closeButton).setText(closeText);
    }

    /**
     * Depth-first search for a SurfaceView in the view tree; the match is stored in blurView, and
     * a view that is itself a SurfaceView ends the search at once.
     */
    private void findSurfaceViewChildren(View view) {
        if (view instanceof SurfaceView) {
            blurView = view;
            return;
        }

        if (!(view instanceof ViewGroup)) return;

        ViewGroup group = (ViewGroup) view;

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SurfaceView) {
                blurView = child;
                Log.d("vigo.blur", "surfaceView was found: " + child);
                return;
            } else
                findSurfaceViewChildren(child);
        }

    }

    /**
     * The removal is committed asynchronously, so the fragment may still be attached right after
     * this returns. Any exception from the transaction, such as one for a commit after state
     * saving, is only logged.
     */
    private void removeCurrentFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            Fragment fragment = fragmentManager.findFragmentByTag(CURRENT_FRAGMENT);
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            Log.d(TAG, "exception", e);
        }
    }

    /**
     * Looks a resource up by name in the app's package; 0 means not found, both from getIdentifier
     * and on any exception, and callers treat 0 as absent.
     */
    private int findResource(String identifier, String type) {
        try {
            return getResources().getIdentifier(identifier, type, getPackageName());

        } catch (Exception e) {
            return 0;
        }
    }

}
