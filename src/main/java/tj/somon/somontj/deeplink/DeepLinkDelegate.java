/*
 * Hands one AppDeepLinkModuleRegistry, as a one-element list, to the library's base delegate,
 * which matches and dispatches links; the second constructor also passes extra custom schemes.
 */
package tj.somon.somontj.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;
import java.util.Map;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
    public DeepLinkDelegate(AppDeepLinkModuleRegistry registry) {
        super(Arrays.asList(registry));
    }

    public DeepLinkDelegate(AppDeepLinkModuleRegistry registry,
                            Map<String, String> extraCustomSchemes) {
        super(Arrays.asList(registry), extraCustomSchemes);
    }
}
