/*
 * Returns the first service whose slug equals the given one, or null if none matches; slug must
 * not be null.
 */
package tj.somon.somontj.realm;

import java.util.List;

import tj.somon.somontj.domain.entity.PayService;

@Deprecated
public class PaidServices {

    public static PayService findService(String slug, List<PayService> services) {
        for (PayService service : services) {
            if (slug.equals(service.getSlug())) {
                return service;
            }
        }
        return null;
    }
}
