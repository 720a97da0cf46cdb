/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.FeedbackOptions (what a feedback popup is shown with), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vigo.sdk.content.ContentType;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class FeedbackOptions {
    final Context mContext;
    float blurRadius;
    boolean isDark;
    boolean requestLocation;
    Runnable onFeedbackEnded;
    Map<String, String> feedbackCustomFields;
    List<Integer> intentFlags;
    ViewQualityReport report;
    ContentType contentType;
    PerceptionScenario perceptionScenario;
    LocationScenario locationScenario;

    public FeedbackOptions(Context context) {
        mContext = context;
    }

    public FeedbackOptions withBlur(float radius) {
        blurRadius = radius;
        return this;
    }

    public FeedbackOptions isDark(boolean dark) {
        isDark = dark;
        return this;
    }

    public FeedbackOptions requestLocation(boolean request) {
        requestLocation = request;
        return this;
    }

    public FeedbackOptions onEnd(Runnable onEnd) {
        onFeedbackEnded = onEnd;
        return this;
    }

    public FeedbackOptions withCustomFields(Map<String, String> fields) {
        feedbackCustomFields = fields;
        return this;
    }

    public FeedbackOptions withIntentFlag(int flag) {
        if (intentFlags == null) intentFlags = new ArrayList<>();
        intentFlags.add(flag);
        return this;
    }

    public FeedbackOptions withContentType(ContentType type) {
        contentType = type;
        return this;
    }

    public FeedbackOptions withLocationScenario(LocationScenario scenario) {
        locationScenario = scenario;
        return this;
    }

    public FeedbackOptions withPerceptionScenario(PerceptionScenario scenario) {
        perceptionScenario = scenario;
        return this;
    }

    void setQualityReport(ViewQualityReport report) {
        this.report = report;
    }
}
