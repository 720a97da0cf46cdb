package tj.somon.somontj.ui.filter;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The area a listing is limited to on the map, as its search hint shows it: a place around a
 * point with a radius in metres, or a drawn polygon.
 */
public class FilterArea {
    private String locationName = "";
    private int radius;
    private boolean polygon;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isPolygon() {
        return polygon;
    }

    public void setPolygon(boolean polygon) {
        this.polygon = polygon;
    }

    /**
     * The place name, followed by the radius in kilometres for a point area.
     */
    @NonNull
    public String getCaption(@NonNull Context context) {
        if (polygon || radius <= 0) {
            return locationName;
        }
        float km = radius / 1000f;
        return locationName + ", +" + (km == (int) km ? String.valueOf((int) km) : String.valueOf(km)) + " km";
    }
}
