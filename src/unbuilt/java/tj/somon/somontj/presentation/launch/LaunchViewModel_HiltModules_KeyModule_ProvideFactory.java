/*
 * Supplies the Boolean that LaunchViewModel_HiltModules.KeyModule.provide() returns, through
 * either the instance method get() or the static provide(); the class holds no state.
 */
package tj.somon.somontj.presentation.launch;

import dagger.internal.Provider;

public final class LaunchViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
	@Override
	public Boolean get() {
		// Autoboxes the boolean from provide(), so get() never returns null.
		return provide();
	}

	public static boolean provide() {
		return LaunchViewModel_HiltModules.KeyModule.provide();
	}

	private static final class InstanceHolder {
		static final LaunchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchViewModel_HiltModules_KeyModule_ProvideFactory();
	}
}
