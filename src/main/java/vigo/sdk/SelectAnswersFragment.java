/*
 * Lists the Variant answers given to newInstance as checkboxes, keeps excluding answers exclusive,
 * and turns the checked states into a SelectAnswersFeedbackResponse on request. The variants, the
 * single flag and the theme arrive through the arguments bundle. onViewCreated rebuilds the
 * checkbox list from them, and both state restore and getResponse depend on that list. Checked
 * states survive recreation as a reversed boolean array, which the restore step reverses back.
 */
package vigo.sdk;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vigo.sdk.configs.ServiceConfig;

public class SelectAnswersFragment extends FeedbackFragment {

    private static String TAG = "SelectAnswersFragment";

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Only inflates the empty container; onViewCreated fills it.
        return inflater.inflate(R.layout.fragment_select_answers, container, false);
    }

    /**
     * Read only inside the change listener's loop over excluding, so it matters only when at least
     * one excluding variant exists.
     */
    private boolean single;
    /**
     * Positions of excluding variants. Checking one of these clears every other box, and checking
     * any other box clears these.
     */
    private List<Integer> excluding;
    /**
     * A checkbox's position here equals its view id, which lets excluding indices be used directly
     * with get().
     */
    private final ArrayList<CheckBox> checkboxes = new ArrayList<>();

    /**
     * Packs the three values under the keys that onViewCreated reads.
     */
    static SelectAnswersFragment newInstance(Variant[] variants, boolean single, boolean isDark) {
        Bundle b = new Bundle();
        SelectAnswersFragment f = new SelectAnswersFragment();
        b.putParcelableArray("items", variants);
        b.putBoolean("single", single);
        b.putBoolean("isDark", isDark);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args == null) {
            throw new InvalidParameterException("No arguments provided to SelectAnswersFragment");
        }

        Variant[] origVariants;

        // A failed cast is treated the same as a missing array and reported as missing items.
        try {
            origVariants = (Variant[]) args.getParcelableArray("items");
        } catch (Exception e) {
            origVariants = null;
        }

        if (origVariants == null) {
            throw new InvalidParameterException("No items to select provided to SelectAnswersFragment");
        }

        // Works on a copy, so the array in the arguments is not touched.
        List<Variant> variants = new ArrayList<>(Arrays.asList(origVariants.clone()));

        single = args.getBoolean("single", false);
        boolean isDark = args.getBoolean("isDark", false);

        LinearLayout baseLayout = view.findViewById(R.id.checkItems);

        int id = isDark ? R.layout.check_item_dark : R.layout.check_item;

        // setLayoutDirection needs API 17, which the check above JELLY_BEAN (16) ensures.
        if (config.lang == LocaleType.ARABIC && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            baseLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            baseLayout.setGravity(Gravity.START);
        }

        int currentOrientation = getResources().getConfiguration().orientation;

        // Both are cleared so that a recreated view does not append duplicate boxes and stale list
        // entries.
        checkboxes.clear();
        baseLayout.removeAllViews();

        int index = 0;

        excluding = new ArrayList<>(1);

        for (Variant v : variants) {
            CheckBox checkbox = (CheckBox) getActivity().getLayoutInflater().inflate(id, baseLayout, false);

            if (config.lang == LocaleType.ARABIC && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                checkbox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) checkbox.getLayoutParams();
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                checkbox.setLayoutParams(params);
            }

            checkbox.setText(v.mText);
            if (v.mExcluding) {
                excluding.add(index);
            }

            // Single-choice and excluding answers get the excluding-style button drawable.
            if (single || v.mExcluding) {
                int buttonId = isDark ? R.drawable.checkbox_selector_excluding_dark : R.drawable.checkbox_selector_excluding;
                checkbox.setButtonDrawable(buttonId);
            }

            // The id equals the list position, as the listener and the state restore expect.
            checkbox.setId(index++);

            if (ServiceConfig.hasCustomFont()) {
                // The font is loaded from assets once for every checkbox.
                Typeface cFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/custom1.otf");
                checkbox.setTypeface(cFont);
            }

            checkboxes.add(checkbox);

            baseLayout.addView(checkbox);
            // Before API 17, the left padding may be widened by setPaddingJellyBean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingJellyBean(checkbox);
            }

            // Example with A, B and an excluding C: checking A then C clears everything and
            // re-checks C, and checking A afterwards unchecks C. Unchecking a box does nothing
            // here.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (Integer checkboxId : excluding) {
                            CheckBox checkbox = checkboxes.get(checkboxId);
                            if (checkbox.equals(buttonView) || single) {
                                for (int i = 0; i < checkboxes.size(); i++) {
                                    checkboxes.get(i).setChecked(false);
                                }
                                buttonView.setChecked(true);
                            } else {
                                checkbox.setChecked(false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A saved array whose length differs from the current box count throws instead of being
        // applied partly.
        if (savedInstanceState != null && savedInstanceState.containsKey("checkedStates")) {
            boolean[] checked = savedInstanceState.getBooleanArray("checkedStates");
            if (checked == null || checked.length != checkboxes.size()) {
                throw new InvalidParameterException("Invalid saved state");
            }

            for (int i = 0; i < checked.length; i++) {
                // The saved array is reversed, so for three boxes checked[0] goes to box 2 and
                // checked[2] goes to box 0.
                checkboxes.get(checked.length - i - 1).setChecked(checked[i]);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        boolean[] answers = new boolean[checkboxes.size()];

        for (int i = 0; i < checkboxes.size(); i++) {
            // Stored in reverse box order, which onViewStateRestored undoes.
            answers[i] = checkboxes.get(checkboxes.size() - i - 1).isChecked();
        }

        savedState.putBooleanArray("checkedStates", answers);
    }

    @Override
    FeedbackResponse getResponse() {
        // Every box adds one entry to both lists, with an empty text for unchecked ones, so the
        // indices stay aligned for SelectAnswersFeedbackResponse.
        List<Boolean> answers = new ArrayList<>(checkboxes.size());
        List<String> answerText = new ArrayList<>(checkboxes.size());

        for (CheckBox checkbox : checkboxes) {
            boolean answer = checkbox.isChecked();
            answers.add(answer);
            if (answer) {
                answerText.add(String.valueOf(checkbox.getText()));
            } else {
                answerText.add("");
            }
        }

        return new SelectAnswersFeedbackResponse(answers, answerText, SelectAnswersFeedbackResponse.EventType.DEFAULT);
    }

    private void setPaddingJellyBean(CheckBox checkbox) {
        // The left padding grows by the tick drawable's intrinsic width only when both config
        // values equal "video_m". Otherwise, or when the lookup throws, the delta stays 0 and the
        // padding is unchanged.
        int deltaPadding = 0;
        try {
            if ("video_m".equals(config.AUDIO_Z) && "video_m".equals(config.GAMING_T))
                deltaPadding += ContextCompat.getDrawable(getContext(), R.drawable.ic_tick_checked).getIntrinsicWidth();
        } catch (Exception e) {
            Log.d(TAG, "Exception: ", e);
        }

        Log.d(TAG, "delta is: " + deltaPadding);

        checkbox.setPadding(
                checkbox.getPaddingLeft() + deltaPadding,
                checkbox.getPaddingTop(),
                checkbox.getPaddingRight(),
                checkbox.getPaddingBottom()
        );
    }
}
