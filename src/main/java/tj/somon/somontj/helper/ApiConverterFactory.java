/*
 * Picks the date converter for an API version: versions 1.1 through 1.4 share the ISO 8601 parser,
 * and every other constant gets the RFC 1123 one; both are shared single instances.
 */
package tj.somon.somontj.helper;

import tj.somon.somontj.model.EApiVersion;

public final class ApiConverterFactory {

    private static final Api1_1 API_1_1 = new Api1_1();
    private static final Api1_0 API_1_0 = new Api1_0();

    private ApiConverterFactory() {
    }

    public static ApiConverter create(EApiVersion eApiVersion) {
        // Intentional fall-through
        switch (eApiVersion) {
            case V1_4:
            case V1_3:
            case V1_2:
            case V1_1:
                return API_1_1;
            default: return API_1_0;
        }
    }

}
