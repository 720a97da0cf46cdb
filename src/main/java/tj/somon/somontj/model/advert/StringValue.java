package tj.somon.somontj.model.advert;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/** A choice of a picker: the key sent to the server and the text shown. */
public class StringValue implements Serializable {
    public static final StringValue PLACE_HOLDER_VALUE = new StringValue("", "");

    private String key;
    private String value;

    public StringValue(String value) {
        this(value, value);
    }

    public StringValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StringValue)) return false;
        StringValue that = (StringValue) o;
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() { return Objects.hash(key, value); }

    @NonNull
    @Override
    public String toString() { return value == null ? "" : value; }
}
