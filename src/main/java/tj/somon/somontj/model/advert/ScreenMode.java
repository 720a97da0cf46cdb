/*
 * Gives each advert screen a fixed integer index, and the indexes need not follow declaration
 * order.
 */
package tj.somon.somontj.model.advert;

public enum ScreenMode {
    FEATURE(0),
    YOUTUBE(1),
    REF_LINK(9),
    CONTACT(2),
    TITLE_DESC(3),
    DESC(4),
    PRICE(5),
    PHOTO(6),
    VIRTUAL_TOUR(7),
    DELIVERY(8),
    LOCATION(10);

    private int index;

    ScreenMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Scans all constants by index. For example, 9 gives REF_LINK, while an unknown index such as
     * 11 falls back to FEATURE.
     */
    public static ScreenMode valueOf(int index) {
        for (ScreenMode screenMode : ScreenMode.values()) {
            if (screenMode.index == index) {
                return screenMode;
            }
        }
        return FEATURE;
    }
}
