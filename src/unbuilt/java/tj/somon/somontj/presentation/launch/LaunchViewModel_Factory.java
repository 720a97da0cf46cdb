/*
 * Builds LaunchViewModel objects from four providers: the schedulers, the device interactor, the
 * resource manager and an ActionManager of DebugEvent. get() reads each provider once, in that
 * order, and passes the values through newInstance to the constructor. Each call therefore makes a
 * new view model.
 */
package tj.somon.somontj.presentation.launch;

import com.syverix.core.ActionManager;

import dagger.internal.Provider;

import tj.somon.somontj.model.interactor.launch.DeviceInteractor;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class LaunchViewModel_Factory implements Provider<LaunchViewModel> {
	private final Provider<SchedulersProvider> schedulersProvider;

	private final Provider<DeviceInteractor> deviceInteractorProvider;

	private final Provider<ResourceManager> resourceManagerProvider;

	/**
	 * The ActionManager is typed to DebugEvent, so only a provider of that exact parameterized
	 * type fits here.
	 */
	private final Provider<ActionManager<DebugEvent>> actionMProvider;

	public LaunchViewModel_Factory(Provider<SchedulersProvider> schedulersProvider,
			Provider<DeviceInteractor> deviceInteractorProvider,
			Provider<ResourceManager> resourceManagerProvider,
			Provider<ActionManager<DebugEvent>> actionMProvider) {
		this.schedulersProvider = schedulersProvider;
		this.deviceInteractorProvider = deviceInteractorProvider;
		this.resourceManagerProvider = resourceManagerProvider;
		this.actionMProvider = actionMProvider;
	}

	@Override
	public LaunchViewModel get() {
		// If a provider throws, the view model is not built and the providers after it are not
		// asked.
		return newInstance(schedulersProvider.get(), deviceInteractorProvider.get(), resourceManagerProvider.get(), actionMProvider.get());
	}

	public static LaunchViewModel newInstance(SchedulersProvider schedulers,
			DeviceInteractor deviceInteractor, ResourceManager resourceManager,
			ActionManager<DebugEvent> actionM) {
		return new LaunchViewModel(schedulers, deviceInteractor, resourceManager, actionM);
	}
}
