/*
 * Injects a LocalCiceroneHolder into FlowFragment. injectMembers takes a value from the provider
 * on each call and assigns it straight to the fragment's package-visible field; the static helper
 * lets a caller assign a holder directly without a provider.
 */
package tj.somon.somontj.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.di.LocalCiceroneHolder;

public final class FlowFragment_MembersInjector implements MembersInjector<FlowFragment> {
  private final Provider<LocalCiceroneHolder> mNavigatorHolderProvider;

  public FlowFragment_MembersInjector(Provider<LocalCiceroneHolder> mNavigatorHolderProvider) {
    this.mNavigatorHolderProvider = mNavigatorHolderProvider;
  }

  public static MembersInjector<FlowFragment> create(
      Provider<LocalCiceroneHolder> mNavigatorHolderProvider) {
    return new FlowFragment_MembersInjector(mNavigatorHolderProvider);
  }

  @Override
  public void injectMembers(FlowFragment instance) {
    // Calls the provider each time, so repeated injection may hand over a different instance,
    // depending on the provider's scope.
    injectMNavigatorHolder(instance, mNavigatorHolderProvider.get());
  }

  public static void injectMNavigatorHolder(
      FlowFragment instance, LocalCiceroneHolder mNavigatorHolder) {
    instance.mNavigatorHolder = mNavigatorHolder;
  }
}
