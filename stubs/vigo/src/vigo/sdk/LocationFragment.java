/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.LocationFragment (the request to share the location, for a location scenario), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vigo.sdk.configs.LocationConfig;
import vigo.sdk.scenarios.LocationScenario;

public class LocationFragment extends FeedbackFragment {
    static LocationFragment newInstance(LocationScenario scenario, boolean isDark) {
        LocationFragment fragment = new LocationFragment();
        Bundle args = new Bundle();
        args.putString("scenario", scenario == null ? null : scenario.asString());
        args.putBoolean("isDark", isDark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        VigoConfig latest = VigoConfig.latest;
        LocationConfig location = latest == null ? null : latest.locationConfigs.get(requireArguments().getString("scenario"));
        if (location != null) text.setText(location.textHeader);
        return text;
    }

    @Override
    FeedbackResponse getResponse() {
        return new LocationResponse(false);
    }
}
