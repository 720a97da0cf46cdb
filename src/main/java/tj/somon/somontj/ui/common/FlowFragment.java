/*
 * Hosts a nested screen flow in this fragment's child fragment manager, driven by a Cicerone
 * instance that the injected holder returns for the key "Local". The navigator is built on attach,
 * set on the holder on resume and removed on pause, so router commands reach this navigator only
 * while the fragment is resumed. Back navigation that would leave the flow is routed to onExit,
 * which finishes the host activity unless a subclass overrides it.
 */
package tj.somon.somontj.ui.common;

import android.content.Context;

import javax.inject.Inject;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;
import ru.terrakok.cicerone.android.support.SupportAppScreen;
import ru.terrakok.cicerone.commands.BackTo;

import tj.somon.somontj.R;
import tj.somon.somontj.di.LocalCiceroneHolder;

public abstract class FlowFragment extends BaseFragment {
  /**
   * Set by field injection; it must be present before onResume or getRouter, because getCicerone
   * dereferences it.
   */
  @Inject LocalCiceroneHolder mNavigatorHolder;
  public Navigator mNavigator;

  public FlowFragment() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Built in onAttach because requireActivity and getChildFragmentManager need an attached
    // fragment; screens are shown in R.id.container.
    mNavigator = new SupportAppNavigator(
        requireActivity(),
        getChildFragmentManager(),
        R.id.container) {
      @Override
      protected void activityBack() {
        // Going back past the flow's first screen exits the flow through onExit instead of the
        // activity's own back handling.
        FlowFragment.this.onExit();
      }

      @Override
      protected void backTo(BackTo command) {
        // A BackTo with a null screen is treated as leaving the flow, so onExit runs and the
        // default handling is skipped.
        if (command.getScreen() == null) {
          FlowFragment.this.onExit();
        } else {
          super.backTo(command);
        }
      }

      @Override
      protected void backToUnexisting(SupportAppScreen supportAppScreen) {
        super.backToUnexisting(supportAppScreen);
        // Runs after the default handling, so the flow is exited even when the requested screen
        // was not in the stack.
        FlowFragment.this.onExit();
      }
    };
  }

  @Override
  public void onResume() {
    super.onResume();
    getCicerone().getNavigatorHolder().setNavigator(mNavigator);
  }

  @Override
  public void onPause() {
    getCicerone().getNavigatorHolder().removeNavigator();
    super.onPause();
  }

  public Router getRouter() {
    return getCicerone().getRouter();
  }

  protected Cicerone<Router> getCicerone() {
    // The key is fixed, so every subclass that does not override this asks the holder for the same
    // key.
    return mNavigatorHolder.getCicerone("Local");
  }

  protected void onExit() {
    requireActivity().finish();
  }
}
