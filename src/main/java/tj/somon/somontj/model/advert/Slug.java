/*
 * Pairs each advert section with its string slug and looks sections up by that slug.
 */
package tj.somon.somontj.model.advert;

public enum Slug {
    UNKNOWN("unknown"),
    REAL_ESTATE("property"),
    AUTO("motors"),
    JOBS("jobs"),
    SERVICES("services"),
    THINGS("things"),
    ALL_CATEGORIES("all categories");

    private String slug;

    Slug(String slug) {
        this.slug = slug;
    }

    /**
     * Matches without regard to case, so "Motors" yields AUTO. A null or unmatched value yields
     * UNKNOWN.
     */
    public static Slug getSlugByValue(String value) {
        for (Slug item : Slug.values()) {
            if (item.getSlug().equalsIgnoreCase(value)) {
                return item;
            }
        }
        return UNKNOWN;
    }

    public String getSlug() {
        return slug;
    }
}
