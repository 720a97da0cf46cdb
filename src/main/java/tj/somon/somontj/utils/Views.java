/*
 * Static helpers for Android views. They turn links and email addresses in text into styled
 * clickable spans, find the view under a touch point and stop Glide loads. They also build picker
 * and text-input components from an ad attribute description, and turn server JSON error payloads
 * into newline-joined messages. Choice pickers take their entries from the attribute's filter
 * choices through getAvailableValues, which may put a placeholder entry first. Each error helper
 * joins the strings under one key, sets the result as the component's error, and returns whether
 * it is non-empty. retrieveAttributeValue turns a stored raw attribute value into display text
 * according to the attribute's value type.
 */
package tj.somon.somontj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.AlertDialogFactory.StringPair;
import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.model.AdAttributeDescription;
import tj.somon.somontj.model.advert.MultiChoice;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;
import tj.somon.somontj.view.text.StatelyEditText;
import tj.somon.somontj.view.text.StatelyPicker;
import tj.somon.somontj.view.util.UrlSpanBuilder;

public final class Views {

    private Views() {
        //empty
    }

    public static void linkify(TextView textView, boolean underline, int color) {
        // Linkify.ALL runs only when the text has no URLSpan yet, so links that already exist are
        // not detected a second time; any failure is logged and the mail pass below still runs.
        SpannableString span = new SpannableString(textView.getText());
        if (span.getSpans(0, span.length(), URLSpan.class).length == 0) {
            try {
                LinkifyCompat.addLinks(textView, Linkify.ALL);
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // The filter returns the match unchanged, so each link target becomes "mailto:" followed
        // by the whole matched text.
        Linkify.TransformFilter transformFilter = (match, url) -> match.group();
        Pattern mailPattern = Pattern.compile("(\\S+)@(\\S+)\\.(\\S+)");
        LinkifyCompat.addLinks(textView, mailPattern, "mailto:", null, transformFilter);

        // The text is read again so the spans from both passes above are restyled together.
        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span1 : spans) {
            int start = spannable.getSpanStart(span1);
            int end = spannable.getSpanEnd(span1);
            spannable.removeSpan(span1);
            String spanUrl = span1.getURL();
            if (!mailPattern.matcher(spanUrl).find() || spanUrl.startsWith("mailto:")) {
                UrlSpanBuilder urlSpan = new UrlSpanBuilder(spanUrl)
                        .underline(underline)
                        .linkColor(color);
                // The new span keeps the old span's range but takes the requested underline and
                // colour.
                spannable.setSpan(urlSpan.build(), start, end, 0);
            }
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the spans are drawn but clicks on them do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setupErrorTextTruncation(Context context, TextInputLayout textInputLayout) {
        // This is the Material error TextView looked up by its internal id; when it is not found,
        // nothing is changed.
        TextView errorTextView = textInputLayout.findViewById(R.id.textinput_error);
        if (errorTextView != null) {
            int[] value = {android.R.attr.ellipsize};
            errorTextView.setMaxLines(1);
            TypedArray typedArray = context.obtainStyledAttributes(R.style.error_appearance, value);
            // Index 0 is also the default when the style does not set ellipsize, and no truncation
            // mode is applied then.
            int ellipseIndex = typedArray.getInt(0, 0);
            typedArray.recycle();
            if (ellipseIndex > 0) {
                // The attribute enum starts with "none" at 0 while TruncateAt has no such entry,
                // so the value is shifted down by one: 3 selects values()[2].
                errorTextView.setEllipsize(TextUtils.TruncateAt.values()[ellipseIndex - 1]);
            }
        }
    }

    /**
     * Subtracts the view's on-screen origin from raw screen coordinates. With raw (150.7, 300.2)
     * and the view at (100, 200), the result is (50, 100), because the int cast drops the
     * fractions.
     */
    public static Point getRelativeTouchPosition(View view, float rawX, float rawY) {
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        float x = rawX - screenLocation[0];
        float y = rawY - screenLocation[1];
        return new Point((int) x, (int) y);
    }

    /**
     * Depth-first search in child order that returns the first non-group view whose global visible
     * rect contains (x, y). A ViewGroup itself is never returned, and an empty group gives null. x
     * and y must be in the same coordinates as getGlobalVisibleRect.
     */
    @Nullable
    public static View findViewAtPosition(View parentView, int x, int y) {
        if (parentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parentView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                childView = findViewAtPosition(childView, x, y);
                if (childView != null) {
                    return childView;
                }
            }
            return null;
        } else {
            Rect rect = new Rect();
            parentView.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                return parentView;
            } else {
                return null;
            }
        }
    }

    public static void clearGlideTarget(ImageView view) {
        // isAttachedToWindow exists from KitKat on. Newer devices clear only attached views, while
        // older ones clear without that check. Glide exceptions are swallowed in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view.isAttachedToWindow()) {
                try {
                    Glide.with(view).clear(view);
                } catch (Exception ignored) {

                }
            }
        } else {
            try {
                Glide.with(view).clear(view);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Builds a single-choice picker whose list is computed once, here, from the attribute's filter
     * choices. Dialog index i points straight into that list, so its order is also the order shown
     * in the dialog.
     */
    public static PickerComponent<StringValue> spawnSingleChoice(Activity activity, AdAttributeDescription attr) {
        PickerComponent<StringValue> spawned = new PickerComponent<>(activity, null);

        String hint = attr.getVerboseName();
        spawned.setHint(hint);
        spawned.setKey(attr.getName());

        // The list starts with the placeholder when the attribute is optional and the
        // placeholder's value is non-empty.
        List<StringValue> items = getAvailableValues(attr, attr.getFilterChoices(), false,
                StringValue.PLACE_HOLDER_VALUE);

        spawned.setActionListener(() -> {
            AlertDialogFactory.createListDialog(activity, hint, items, (dialogInterface, i) -> {
                StringValue item = items.get(i);
                spawned.setValue(item);
            });
        });

        spawned.setRequired(attr.isRequired());
        if (!attr.isRequired()) {
            // Clearing picks item 0, which is the placeholder whenever getAvailableValues added
            // it.
            spawned.setOnClearActionListener(() -> spawned.setValue(items.get(0)));
        }
        spawned.requestLayout();
        spawned.invalidate();
        return spawned;
    }

    /**
     * Unlike the single-choice picker, this one adds itself to the parent and starts with an empty
     * MultiChoice. The empty value lets showMultiChoiceDialog read the current selection before
     * anything is picked.
     */
    public static PickerComponent<MultiChoice> spawnMultipleChoice(
            Activity activity, LinearLayout parent, AdAttributeDescription attr
    ) {
        PickerComponent<MultiChoice> spawned = new PickerComponent<>(activity, null);
        String hint = attr.getVerboseName();
        spawned.setHint(hint);
        spawned.setKey(attr.getName());
        spawned.setActionListener(() -> showMultiChoiceDialog(activity, parent, spawned, attr));
        spawned.setRequired(attr.isRequired());
        MultiChoice value = new MultiChoice();
        spawned.setValue(value);
        parent.addView(spawned);
        spawned.invalidate();
        spawned.requestLayout();
        return spawned;
    }

    /**
     * Integer and float attributes are limited to 10 typed characters and get a numeric keyboard;
     * float also allows a decimal point. Value types not listed keep the component's default input
     * settings.
     */
    public static EditTextComponent spawnEditTextView(Activity activity, AdAttributeDescription attr) {
        EditTextComponent component = new EditTextComponent(activity, null);

        component.setHint(attr.getVerboseName());
        component.setKey(attr.getName());
        component.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        switch (attr.getValueType()) {
            case INTEGER:
                component.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                component.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case FLOAT:
                component.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                component.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case STRING:
                component.setRawInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Clearing stores null rather than an empty string.
        component.setOnClearActionListener(() -> component.setValue(null));
        return component;
    }

    /**
     * Same input setup as spawnEditTextView, but no clear action is registered.
     */
    public static StatelyEditText spawnStatelyEditTextView(Activity activity, AdAttributeDescription attr) {
        StatelyEditText component = new StatelyEditText(activity);

        component.setHint(attr.getVerboseName());
        component.setKey(attr.getName());
        component.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        switch (attr.getValueType()) {
            case INTEGER:
                component.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                component.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case FLOAT:
                component.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                component.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case STRING:
                component.setRawInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        return component;
    }

    /**
     * Items follow the map's iteration order. The placeholder goes to index 0 only when it is
     * needed (ignoreRequired, or the attribute is not required) and it is non-null with a
     * non-empty value. A required attribute with ignoreRequired false therefore never gets it.
     */
    public static List<StringValue> getAvailableValues(
            AdAttributeDescription attr, Map<String, String> spec, boolean ignoreRequired, StringValue placeholderItem
    ) {
        List<StringValue> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : spec.entrySet()) {
            StringValue item = new StringValue(entry.getKey(), entry.getValue());
            items.add(item);
        }

        boolean needPlaceholder = ignoreRequired || !attr.isRequired();
        if (needPlaceholder && placeholderItem != null && !TextUtils.isEmpty(placeholderItem.getValue())) {
            items.add(0, placeholderItem);
        }
        return items;
    }

    /**
     * Passes a null placeholder, so no placeholder is ever added.
     */
    public static List<StringValue> getAvailableValues(AdAttributeDescription attr, Map<String, String> spec) {
        return getAvailableValues(attr, spec, false, null);
    }

    private static void showMultiChoiceDialog(
            Activity activity, LinearLayout parent, PickerComponent<MultiChoice> component, AdAttributeDescription attr
    ) {
        // The keys of the current selection are passed in so the dialog opens with them already
        // checked.
        Set<String> selectedValues = component.getValue().getValue().keySet();
        AlertDialogFactory.createMultipleChoiceDialog(
                selectedValues,
                activity,
                parent,
                attr,
                checkedValues -> {
                    // A new MultiChoice is built and set instead of changing the current one, so
                    // the component receives a new value each time the dialog confirms.
                    MultiChoice value = new MultiChoice();
                    Map<String, String> valueMap = value.getValue();
                    valueMap.clear();
                    for (StringPair checkedValue : checkedValues) {
                        valueMap.put(checkedValue.mKey, checkedValue.mValue);
                    }
                    component.setValue(value);
                }
        );
    }

    /**
     * A null key or a key that is not among the filter choices gives the shared placeholder value.
     */
    public static StringValue getAvailableValuesByKey(AdAttributeDescription attr, String key) {
        Map<String, String> values = attr.getFilterChoices();
        if (values.containsKey(key)) {
            return new StringValue(key, values.get(key));
        } else {
            return StringValue.PLACE_HOLDER_VALUE;
        }
    }

    /**
     * @deprecated This method uses {@link PickerComponent#setError(String)},
     * use {@link #checkCreateAdErrors(JSONObject, String, StatelyPicker)} instead.
     */
    @Deprecated
    public static boolean checkCreateAdErrors(JSONObject errors, String attrName, PickerComponent picker) {
        // Returns true only when the joined message is non-empty. A null result (no key, or bad
        // JSON) still goes to setError.
        String error = createAdErrorString(attrName, errors);
        picker.setError(error);
        return !TextUtils.isEmpty(error);
    }

    /**
     * Same check as above for the StatelyPicker type.
     */
    public static boolean checkCreateAdErrors(JSONObject errors, String attrName, StatelyPicker picker) {
        String error = createAdErrorString(attrName, errors);
        picker.setError(error);
        return !TextUtils.isEmpty(error);
    }

    /**
     * @deprecated This method uses {@link EditTextComponent#setError(String)},
     * use {@link #checkCreateAdErrors(JSONObject, String, StatelyEditText)} instead.
     */
    @Deprecated
    public static boolean checkCreateAdErrors(JSONObject errors, String attrName, EditTextComponent editText) {
        // Same check as above for the EditTextComponent type.
        String error = createAdErrorString(attrName, errors);
        editText.setError(error);
        return !TextUtils.isEmpty(error);
    }

    /**
     * Same check as above for the StatelyEditText type.
     */
    public static boolean checkCreateAdErrors(JSONObject errors, String attrName, StatelyEditText editText) {
        String error = createAdErrorString(attrName, errors);
        editText.setError(error);
        return !TextUtils.isEmpty(error);
    }

    @Nullable
    private static String createAdErrorString(String attrName, JSONObject errors) {
        StringBuilder sb = new StringBuilder();
        if (errors.has(attrName)) {
            try {
                JSONArray array = errors.getJSONArray(attrName);
                for (int i = 0; i < array.length(); i++) {
                    sb.append(array.getString(i));
                    sb.append(i != array.length() - 1 ? "\n" : "");
                }
                return sb.toString();
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * Returns true only when the message read from the nested "errors" object is non-empty.
     */
    public static boolean checkValidateErrors(JSONObject errors, String attrName, EditTextComponent editText) {
        String error = getValidateErrorString(attrName, errors);
        editText.setError(error);
        return !TextUtils.isEmpty(error);
    }

    /**
     * Same check as above for the StatelyEditText type.
     */
    public static boolean checkValidateErrors(JSONObject errors, String attrName, StatelyEditText editText) {
        String error = getValidateErrorString(attrName, errors);
        editText.setError(error);
        return !TextUtils.isEmpty(error);
    }

    @Nullable
    public static String getValidateErrorString(String attrName, JSONObject errors) {
        StringBuilder sb = new StringBuilder();
        if (errors.has("errors")) {
            try {
                JSONObject object = errors.getJSONObject("errors");
                if (object.has(attrName)) {
                    JSONArray array = object.getJSONArray(attrName);
                    for (int i = 0; i < array.length(); i++) {
                        sb.append(array.getString(i));
                        sb.append(i != array.length() - 1 ? "\n" : "");
                    }
                    return sb.toString();
                }
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return null;
    }

    @Nullable
    public static String getFirstErrorString(JSONObject errors) {
        StringBuilder sb = new StringBuilder();
        if (errors.keys().hasNext()) {
            try {
                // keys() is called again here, which gives a new iterator starting from the same
                // first key.
                String key = errors.keys().next();

                JSONArray array = errors.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    sb.append(array.getString(i));
                    sb.append(i != array.length() - 1 ? "\n" : "");
                }
                return sb.toString();
            } catch (JSONException e) {
                Timber.d(e);
            }
        }
        return null;
    }

    /**
     * Turns the stored raw string into display text. For single choices, an unknown or missing key
     * shows the placeholder's value.
     */
    public static String retrieveAttributeValue(Map<String, String> dynamic,
                                                String key,
                                                AdAttributeDescription attr) {
        switch (attr.getValueType()) {
            case SINGLE_CHOICE:
            case SINGLE_INTEGER_CHOICE:
                StringValue value = Views.getAvailableValuesByKey(attr, dynamic.get(key));
                return value.getValue();
            case MULTIPLE_CHOICE:
            case MULTIPLE_INTEGER_CHOICE:
                MultiChoice mltCh = new MultiChoice();
                Map<String, String> filterChoices = attr.getFilterChoices();
                try {
                    // Multiple-choice values are stored as a JSON array of ids, such as "[3,5]".
                    // Each id is turned into a string ("3") and looked up among the filter
                    // choices.
                    String val = dynamic.get(key);
                    if (TextUtils.isEmpty(val)) {
                        // A missing or empty stored value gives the caption of an empty selection.
                        return mltCh.getCaption(Application.getInstance());
                    }
                    JSONArray jArray = new JSONArray(val);
                    for (int j = 0; j < jArray.length(); j++) {
                        String fid = String.valueOf(jArray.get(j));
                        String fval = filterChoices.get(fid);
                        // Ids with no label, or with an empty label, are left out of the caption.
                        if (!TextUtils.isEmpty(fval)) {
                            mltCh.getValue().put(fid, fval);
                        }
                    }
                    return mltCh.getCaption(Application.getInstance());
                } catch (JSONException e) {
                    // After a parse error, execution falls through to the default branch and
                    // returns the raw stored string.
                    Timber.d(e, "Attributes json array error");
                }
            default:
                return dynamic.get(key);
        }
    }
}
