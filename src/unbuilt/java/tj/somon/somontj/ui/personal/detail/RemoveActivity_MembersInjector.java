/*
 * Static setters that write the NavigatorHolder and Router into RemoveActivity's package-private
 * fields by direct assignment, so they must live in the activity's package.
 */
package tj.somon.somontj.ui.personal.detail;

import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;

public final class RemoveActivity_MembersInjector {
  public static void injectMNavigatorHolder(RemoveActivity instance,
      NavigatorHolder mNavigatorHolder) {
    instance.mNavigatorHolder = mNavigatorHolder;
  }

  public static void injectMRouter(RemoveActivity instance, Router mRouter) {
    instance.mRouter = mRouter;
  }
}
