package tj.somon.somontj.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;

import java.util.ArrayList;
import java.util.List;

import tj.somon.somontj.AppActivity;

/**
 * The registry that DeepLinkDispatch's processor generates from the app's deep-link module: the site's
 * links that ProcessDeepLinkType tells apart, on the site's host (the app's production server, see
 * the url_version setting), over http and https, each aimed at AppActivity. A link with one or two
 * other path segments is a category page; the bare host is the start.
 */
public final class AppDeepLinkModuleRegistry extends BaseRegistry {
    private static final String[] PATHS = {
            "/",
            "/adv/{id}/",
            "/new-buildings/",
            "/new-buildings/{project}/",
            "/profile/",
            "/wallet-fill-up/",
            "/settings/",
            "/payments/",
            "/messenger/",
            "/favorites/",
            "/fav_searches/",
            "/{category}/",
            "/{category}/{subcategory}/",
    };

    public AppDeepLinkModuleRegistry() {
        super(entries());
    }

    private static List<DeepLinkEntry> entries() {
        List<DeepLinkEntry> entries = new ArrayList<>();
        for (String scheme : new String[]{"https", "http"}) {
            for (String path : PATHS) {
                entries.add(new DeepLinkEntry(scheme + "://www.marketplace.example" + path, AppActivity.class));
            }
        }
        return entries;
    }
}
