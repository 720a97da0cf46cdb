/*
 * Stand-in for the Vigo QoE SDK's feedback options (see VigoSession): holds the scenarios that the app asks for.
 */
package vigo.sdk;

import android.content.Context;

import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class FeedbackOptions {
    public final Context context;
    public LocationScenario locationScenario;
    public PerceptionScenario perceptionScenario;

    public FeedbackOptions(Context context) {
        this.context = context;
    }

    public FeedbackOptions withLocationScenario(LocationScenario scenario) {
        locationScenario = scenario;
        return this;
    }

    public FeedbackOptions withPerceptionScenario(PerceptionScenario scenario) {
        perceptionScenario = scenario;
        return this;
    }
}
