/*
 * Reads one attribute definition out of a JSON object, all in the constructor, into final fields
 * that the getters expose. The value type is matched to a ValueType by name, ignoring case.
 * Choices are parsed into maps that keep their order, whether they come as pairs or as objects.
 * Filter choices reuse the plain choices unless the JSON brings its own list. Range filters take
 * their min and max keys from the name, and both bounds take the same filter choices.
 */
package tj.somon.somontj.model;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import tj.somon.somontj.model.system.FilterType;
import tj.somon.somontj.model.system.ValueType;

/**
 * One attribute of a rubric's form, read from the rubric form JSON: its name (the key sent with an
 * ad), title, value type, choices (id to text), unit and whether it is required or filterable.
 */
public class AdAttributeDescription implements Serializable {
    private final int id;
    private final String name;
    private final String verboseName;
    private final ValueType valueType;
    private final String filterType;
    private final String measureUnit;
    private final boolean required;
    private final boolean usedInFilter;
    private final Map<String, String> choices;
    private final Map<String, String> filterChoices;

    public AdAttributeDescription(@NonNull JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        verboseName = json.optString("verbose_name");
        valueType = parseValueType(json.optString("value_type"));
        // Kept as raw text, null when the key is absent. It becomes a FilterType only when
        // getFilterType is called.
        filterType = json.optString("filter_type", null);
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // gives null. Without this check, an explicit null would come back as the text "null".
        measureUnit = json.isNull("measure_unit") ? null : json.optString("measure_unit", null);
        required = json.optBoolean("required");
        usedInFilter = json.optBoolean("used_in_filter");
        choices = parseChoices(json.optJSONArray("choices"));
        // has() checks only that the key exists. A present filter_choices that is not an array
        // gives an empty map, not the plain choices. When the key is absent, both fields point to
        // the same map.
        filterChoices = json.has("filter_choices") ? parseChoices(json.optJSONArray("filter_choices")) : choices;
    }

    /**
     * Example: "geo" or "GEO" gives GEO. A missing value_type arrives here as "" and, like any
     * unknown text, falls back to STRING.
     */
    private static ValueType parseValueType(String type) {
        for (ValueType v : ValueType.values()) {
            if (v.name().equalsIgnoreCase(type)) return v;
        }
        return ValueType.STRING;
    }

    /** Choices come as [id, text] pairs or as {id, choice} objects. */
    private static Map<String, String> parseChoices(JSONArray array) {
        // LinkedHashMap keeps the server's order for display. A repeated id keeps its first
        // position but takes the later text.
        Map<String, String> out = new LinkedHashMap<>();
        if (array == null) return out;
        for (int i = 0; i < array.length(); i++) {
            // Example: the pair ["3","Red"] gives 3 → Red. The object {"id":3,"name":"Red"} also
            // gives 3 → Red, because a missing "choice" falls back to "name". Elements that are
            // neither arrays nor objects are skipped.
            JSONArray pair = array.optJSONArray(i);
            if (pair != null) {
                out.put(pair.optString(0), pair.optString(1));
            } else {
                JSONObject o = array.optJSONObject(i);
                if (o != null) out.put(o.optString("id"), o.optString("choice", o.optString("name")));
            }
        }
        return out;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getVerboseName() { return verboseName; }
    public ValueType getValueType() { return valueType; }
    public FilterType getFilterType() { return FilterType.getType(filterType); }
    public String getMeasureUnit() { return measureUnit; }
    public boolean isRequired() { return required; }
    public boolean isUsedInFilter() { return usedInFilter; }
    /**
     * Callers get a read-only view, so they cannot change the parsed choices.
     */
    public Map<String, String> getChoices() { return Collections.unmodifiableMap(choices); }
    public Map<String, String> getFilterChoices() { return Collections.unmodifiableMap(filterChoices); }
    /**
     * Example: the name "price" gives "price_min" here and "price_max" below.
     */
    public String getMinName() { return name + "_min"; }
    public String getMaxName() { return name + "_max"; }
    public Map<String, String> getMinFilterChoices() { return getFilterChoices(); }
    public Map<String, String> getMaxFilterChoices() { return getFilterChoices(); }
    public boolean isGeoAttrDescription() { return valueType == ValueType.GEO; }
}
