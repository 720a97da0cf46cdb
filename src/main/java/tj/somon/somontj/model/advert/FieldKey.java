/*
 * Names sixteen advert field kinds, with NONE first at ordinal zero.
 */
package tj.somon.somontj.model.advert;

public enum FieldKey {
    NONE,
    TITLE,
    DESC,
    PRICE,
    PHOTO,
    FLOOR_PLAN,
    VIRTUAL_TOUR,
    DELIVERY,
    YOUTUBE,
    FEATURE,
    CATEGORY,
    REFERENCE_NUMBER,
    ITEM_LINK,
    GEO,
    IMEI,
    VIN
}
