/*
 * Assigns the navigation objects, a Cicerone Router and NavigatorHolder, straight into fields of
 * an already constructed PublishAdvertActivity, so those fields must be reachable from this
 * package.
 */
package tj.somon.somontj.presentation.pay;

import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;

public final class PublishAdvertActivity_MembersInjector {

    public static void injectRouter(PublishAdvertActivity instance, Router router) {
        instance.router = router;
    }

    public static void injectNavigationHolder(PublishAdvertActivity instance, NavigatorHolder navigationHolder) {
        instance.navigationHolder = navigationHolder;
    }

}
