/*
 * Builds and hands out the application's object graph through Dagger. Builder gathers the modules,
 * the constructor keeps three of them, and initialize() wires the cached providers before any
 * inject method or subcomponent builder is reachable. Objects behind DoubleCheck providers are
 * created once per component and shared: Router, NavigatorHolder, Context, Gson, OkHttpClient and
 * several repositories. The private get* helpers instead build a new interactor or repository
 * chain on every call. The nested subcomponents are inner classes, so they reuse those same cached
 * providers and helpers while adding inputs of their own, such as an advert id or a view.
 */
package tj.somon.somontj.di;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import ru.terrakok.gitlabclient.model.system.message.SystemMessageNotifier;

import tj.somon.somontj.AppActivity;
import tj.somon.somontj.AppActivity_MembersInjector;
import tj.somon.somontj.CreateNewAdActivity;
import tj.somon.somontj.CreateNewAdActivity_MembersInjector;
import tj.somon.somontj.FreeRiseAdActivity;
import tj.somon.somontj.FreeRiseAdActivity_MembersInjector;
import tj.somon.somontj.PaidRiseAdvertActivity;
import tj.somon.somontj.PaidRiseAdvertActivity_MembersInjector;
import tj.somon.somontj.PaidTopActivity;
import tj.somon.somontj.PaidTopActivity_MembersInjector;
import tj.somon.somontj.PreviewOrEditAdActivity;
import tj.somon.somontj.PreviewOrEditAdActivity_MembersInjector;
import tj.somon.somontj.ReportActivity;
import tj.somon.somontj.ReportActivity_MembersInjector;
import tj.somon.somontj.SuccessAdvertActivity;
import tj.somon.somontj.SuccessAdvertActivity_MembersInjector;
import tj.somon.somontj.cloudMessaging.PushListenerService;
import tj.somon.somontj.cloudMessaging.PushListenerService_MembersInjector;
import tj.somon.somontj.deviceinfo.DeviceInfoUploadWorker;
import tj.somon.somontj.deviceinfo.DeviceInfoUploadWorker_MembersInjector;
import tj.somon.somontj.di.advert.detail.AdCategoryModule;
import tj.somon.somontj.di.advert.detail.AdCategoryModule_CategoryPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdCategoryModule_SubCategoryPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdComponent;
import tj.somon.somontj.di.advert.detail.AdModule;
import tj.somon.somontj.di.advert.detail.AdModule_AddFloorPlanPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_AddPhotoPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_DescriptionPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_FeaturePresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_PairStepPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_PricePresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_RubricPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_SuggestPresenterFactory;
import tj.somon.somontj.di.advert.detail.AdModule_VideoPresenterFactory;
import tj.somon.somontj.di.advert.detail.cv.CVComponent;
import tj.somon.somontj.di.advert.detail.cv.CVModule;
import tj.somon.somontj.di.advert.detail.cv.CVModule_GetModelFactory;
import tj.somon.somontj.di.advert.detail.cv.CVModule_ProvidePresenterFactory;
import tj.somon.somontj.di.module.AppModule;
import tj.somon.somontj.di.module.AppModule_ContextFactory;
import tj.somon.somontj.di.module.AppModule_ProvideSchedulerFactory;
import tj.somon.somontj.di.module.AppModule_ResourceProviderFactory;
import tj.somon.somontj.di.module.DatabaseModule;
import tj.somon.somontj.di.module.DatabaseModule_ProvideCategoryDaoFactory;
import tj.somon.somontj.di.module.LocalNavigationModule;
import tj.somon.somontj.di.module.LocalNavigationModule_ProvideLocalNavigationHolderFactory;
import tj.somon.somontj.di.module.NavigationModule;
import tj.somon.somontj.di.module.NavigationModule_ProvideNavigatorHolderFactory;
import tj.somon.somontj.di.module.NavigationModule_ProvideRouterFactory;
import tj.somon.somontj.di.module.NetworkModule;
import tj.somon.somontj.di.module.NetworkModule_GsonFactory;
import tj.somon.somontj.di.module.NetworkModule_HttpCacheFactory;
import tj.somon.somontj.di.module.NetworkModule_OkhttpClientFactory;
import tj.somon.somontj.di.module.NetworkModule_ProvideApiServiceFactory;
import tj.somon.somontj.di.module.NetworkModule_ProvideAuthApiServiceFactory;
import tj.somon.somontj.di.module.NetworkModule_ProvidePaymentApiServiceFactory;
import tj.somon.somontj.di.module.NetworkModule_ProvideSearchInteractorFactory;
import tj.somon.somontj.di.module.NetworkModule_ProvideTranslateServiceFactory;
import tj.somon.somontj.di.module.NetworkModule_RetrofitClientFactory;
import tj.somon.somontj.di.module.RepositoryModule;
import tj.somon.somontj.di.module.RepositoryModule_ProvideAdvertRepositoryFactory;
import tj.somon.somontj.di.module.RepositoryModule_ProvideCityRepositoryFactory;
import tj.somon.somontj.di.module.RepositoryModule_ProvideProfileRepositoryFactory;
import tj.somon.somontj.di.module.RepositoryModule_ProvideRemoteAdvertRepositoryFactory;
import tj.somon.somontj.di.module.RepositoryModule_ProvideSearchRepositoryFactory;
import tj.somon.somontj.di.my.advert.common.CommonAdComponent;
import tj.somon.somontj.di.my.advert.detail.AdDetailComponent;
import tj.somon.somontj.di.my.advert.history.HistoryAdComponent;
import tj.somon.somontj.di.my.remove.RemoveActivityComponent;
import tj.somon.somontj.di.my.remove.RemoveComponent;
import tj.somon.somontj.di.payment.PaymentComponent;
import tj.somon.somontj.domain.advert.repository.RemoteLiteAdsRepositoryImpl;
import tj.somon.somontj.domain.city.CityRepository;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.favorites.searches.SearchRepository;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.my.advert.repository.AdvertRepository;
import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepository;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.payments.repository.RemotePaymentRepositoryImpl;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.profile.ProfileRepository;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.domain.settings.repository.RemoteSettingsRepository;
import tj.somon.somontj.model.interactor.ads.AdsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.interactor.launch.DeviceInteractor;
import tj.somon.somontj.model.interactor.menu.MenuInteractor;
import tj.somon.somontj.model.interactor.push.PushInteractor;
import tj.somon.somontj.model.interactor.translate.TranslateInteractor;
import tj.somon.somontj.model.repository.categories.CategoryDao;
import tj.somon.somontj.model.repository.categories.CategoryRepository;
import tj.somon.somontj.model.repository.categories.RemoteCategoryRepository;
import tj.somon.somontj.model.repository.currency.CurrencyRepository;
import tj.somon.somontj.model.repository.device.DeviceRepository;
import tj.somon.somontj.model.repository.myads.MyAdsRepository;
import tj.somon.somontj.model.repository.translate.TranslateRepository;
import tj.somon.somontj.model.system.FileManager;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.PrefManager_Factory;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.presentation.AppLauncher;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.categoies.CategoryFlowLauncher;
import tj.somon.somontj.presentation.categoies.CategoryPresenter;
import tj.somon.somontj.presentation.categoies.CategoryPresenter_MembersInjector;
import tj.somon.somontj.presentation.categoies.select.SelectCategoryPresenter;
import tj.somon.somontj.presentation.categoies.select.SelectCategoryPresenter_MembersInjector;
import tj.somon.somontj.presentation.createadvert.base.CommonAdDetailPresenter;
import tj.somon.somontj.presentation.createadvert.category.AdCategoryContract;
import tj.somon.somontj.presentation.createadvert.category.AdCategoryFragment;
import tj.somon.somontj.presentation.createadvert.category.AdCategoryFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.category.subcategory.AdSubCategoryContract;
import tj.somon.somontj.presentation.createadvert.category.subcategory.AdSubCategoryFragment;
import tj.somon.somontj.presentation.createadvert.category.subcategory.AdSubCategoryFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.description.AdDescriptionFragment;
import tj.somon.somontj.presentation.createadvert.description.AdDescriptionFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepContract;
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepFragment;
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanContract;
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanFragment;
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepContract;
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepFragment;
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoContract;
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoFragment;
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.price.AdPriceContract;
import tj.somon.somontj.presentation.createadvert.price.AdPriceFragment;
import tj.somon.somontj.presentation.createadvert.price.AdPriceFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricContract;
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricFragment;
import tj.somon.somontj.presentation.createadvert.rubric.AdRubricFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestContract;
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestFragment;
import tj.somon.somontj.presentation.createadvert.suggest.AdSuggestFragment_MembersInjector;
import tj.somon.somontj.presentation.createadvert.video.AdVideoContract;
import tj.somon.somontj.presentation.createadvert.video.AdVideoFragment;
import tj.somon.somontj.presentation.createadvert.video.AdVideoFragment_MembersInjector;
import tj.somon.somontj.presentation.favorites.list.FavoriteListPresenter;
import tj.somon.somontj.presentation.favorites.list.FavoriteListPresenter_MembersInjector;
import tj.somon.somontj.presentation.favorites.search.SearchPresenter;
import tj.somon.somontj.presentation.favorites.search.SearchPresenter_MembersInjector;
import tj.somon.somontj.presentation.launch.LaunchPresenter;
import tj.somon.somontj.presentation.launch.LaunchPresenter_MembersInjector;
import tj.somon.somontj.presentation.listing.author.AuthorFlowLauncher;
import tj.somon.somontj.presentation.listing.author.AuthorPresenter;
import tj.somon.somontj.presentation.listing.author.AuthorPresenter_MembersInjector;
import tj.somon.somontj.presentation.main.MainPresenter;
import tj.somon.somontj.presentation.main.MainPresenter_MembersInjector;
import tj.somon.somontj.presentation.menu.MenuPresenter;
import tj.somon.somontj.presentation.menu.MenuPresenter_MembersInjector;
import tj.somon.somontj.presentation.my.advert.delete.RemovePresenter;
import tj.somon.somontj.presentation.my.advert.detail.AdDetailView;
import tj.somon.somontj.presentation.my.advert.detail.DetailPresenter;
import tj.somon.somontj.presentation.my.advert.detail.GeneralAdDetailView;
import tj.somon.somontj.presentation.my.advert.history.AdHistoryView;
import tj.somon.somontj.presentation.my.advert.history.HistoryPresenter;
import tj.somon.somontj.presentation.pay.PublishAdvertActivity;
import tj.somon.somontj.presentation.pay.PublishAdvertActivity_MembersInjector;
import tj.somon.somontj.presentation.pay.PublishAdvertFragment;
import tj.somon.somontj.presentation.pay.PublishAdvertFragment_MembersInjector;
import tj.somon.somontj.presentation.pay.PublishAdvertPresenter;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.AuthApiService;
import tj.somon.somontj.retrofit.PaymentApiService;
import tj.somon.somontj.retrofit.RetrofitApiClient;
import tj.somon.somontj.retrofit.TranslateService;
import tj.somon.somontj.ui.categories.CategoriesFlowFragment;
import tj.somon.somontj.ui.categories.CategoriesFlowFragment_MembersInjector;
import tj.somon.somontj.ui.categories.select.SelectCategoryActivity;
import tj.somon.somontj.ui.categories.select.SelectCategoryActivity_MembersInjector;
import tj.somon.somontj.ui.categories.select.SelectCategoryFlowFragment;
import tj.somon.somontj.ui.categories.select.SelectCategoryFlowFragment_MembersInjector;
import tj.somon.somontj.ui.chat.AdminMessagesActivity;
import tj.somon.somontj.ui.chat.AdminMessagesActivity_MembersInjector;
import tj.somon.somontj.ui.chat.ChatMessagesActivity;
import tj.somon.somontj.ui.chat.ChatMessagesActivity_MembersInjector;
import tj.somon.somontj.ui.chat.RoomFragment;
import tj.somon.somontj.ui.chat.RoomFragment_MembersInjector;
import tj.somon.somontj.ui.detail.AdActivity;
import tj.somon.somontj.ui.detail.AdActivity_MembersInjector;
import tj.somon.somontj.ui.detail.cv.CvMVP;
import tj.somon.somontj.ui.detail.cv.CvPresenter;
import tj.somon.somontj.ui.detail.cv.CvPresenter_MembersInjector;
import tj.somon.somontj.ui.detail.cv.SendCVActivity;
import tj.somon.somontj.ui.detail.cv.SendCVActivity_MembersInjector;
import tj.somon.somontj.ui.error.ErrorHandler;
import tj.somon.somontj.ui.favorites.FavoriteFlowFragment;
import tj.somon.somontj.ui.favorites.FavoriteFlowFragment_MembersInjector;
import tj.somon.somontj.ui.favorites.FavoriteTabFragment;
import tj.somon.somontj.ui.favorites.FavoriteTabFragment_MembersInjector;
import tj.somon.somontj.ui.filter.FiltersActivity;
import tj.somon.somontj.ui.filter.FiltersActivity_MembersInjector;
import tj.somon.somontj.ui.global.FlowFragment_MembersInjector;
import tj.somon.somontj.ui.launch.DebugFragment;
import tj.somon.somontj.ui.launch.DebugFragment_MembersInjector;
import tj.somon.somontj.ui.launch.SplashFragment;
import tj.somon.somontj.ui.launch.SplashFragment_MembersInjector;
import tj.somon.somontj.ui.listing.ListingFragment;
import tj.somon.somontj.ui.listing.ListingPresenter;
import tj.somon.somontj.ui.listing.ListingPresenter_MembersInjector;
import tj.somon.somontj.ui.listing.author.AuthorActivity;
import tj.somon.somontj.ui.listing.author.AuthorActivity_MembersInjector;
import tj.somon.somontj.ui.listing.author.AuthorFlowFragment;
import tj.somon.somontj.ui.listing.author.AuthorFlowFragment_MembersInjector;
import tj.somon.somontj.ui.login.ChangeNameDialogFragment;
import tj.somon.somontj.ui.login.ChangeNameDialogFragment_MembersInjector;
import tj.somon.somontj.ui.login.LogInActivity;
import tj.somon.somontj.ui.login.LogInActivity_MembersInjector;
import tj.somon.somontj.ui.login.LogInFragment;
import tj.somon.somontj.ui.login.LogInFragment_MembersInjector;
import tj.somon.somontj.ui.login.LogInPinCodeFragment;
import tj.somon.somontj.ui.login.LogInVerifyCallCodeFragment;
import tj.somon.somontj.ui.login.LogInVerifyFragment;
import tj.somon.somontj.ui.login.LogInVerifyFragment_MembersInjector;
import tj.somon.somontj.ui.login.LogInVerifySmsCodeFragment;
import tj.somon.somontj.ui.login.PinCodeCreateCommonFragment;
import tj.somon.somontj.ui.login.PinCodeCreateCommonFragment_MembersInjector;
import tj.somon.somontj.ui.login.PinCodeCreateFragment;
import tj.somon.somontj.ui.login.PinCodeCreateReenterFragment;
import tj.somon.somontj.ui.main.MainFlowFragment;
import tj.somon.somontj.ui.main.MainFlowFragment_MembersInjector;
import tj.somon.somontj.ui.menu.MenuFlowFragment;
import tj.somon.somontj.ui.menu.MenuFlowFragment_MembersInjector;
import tj.somon.somontj.ui.payment.NewPaymentActivity;
import tj.somon.somontj.ui.payment.NewPaymentActivity_MembersInjector;
import tj.somon.somontj.ui.payment.instruction.PaymentInstructionFragment;
import tj.somon.somontj.ui.payment.instruction.PaymentInstructionFragment_MembersInjector;
import tj.somon.somontj.ui.payment.instruction.PaymentInstructionPresenter;
import tj.somon.somontj.ui.payment.instruction.QPayPaymentInstructionFragment;
import tj.somon.somontj.ui.payment.instruction.QPayPaymentInstructionFragment_MembersInjector;
import tj.somon.somontj.ui.payment.instruction.QPayPaymentInstructionPresenter;
import tj.somon.somontj.ui.payment.main.PaymentMainFragment;
import tj.somon.somontj.ui.payment.main.PaymentMainFragment_MembersInjector;
import tj.somon.somontj.ui.payment.main.PaymentMainPresenter;
import tj.somon.somontj.ui.payment.phone.PaymentCodeFragment;
import tj.somon.somontj.ui.payment.phone.PaymentCodeFragment_MembersInjector;
import tj.somon.somontj.ui.payment.phone.PaymentCodePresenter;
import tj.somon.somontj.ui.payment.phone.PaymentPhoneFragment;
import tj.somon.somontj.ui.payment.phone.PaymentPhoneFragment_MembersInjector;
import tj.somon.somontj.ui.payment.phone.PaymentPhonePresenter;
import tj.somon.somontj.ui.personal.detail.AdHistoryFragment;
import tj.somon.somontj.ui.personal.detail.AdHistoryFragment_MembersInjector;
import tj.somon.somontj.ui.personal.detail.DetailFragment;
import tj.somon.somontj.ui.personal.detail.DetailFragment_MembersInjector;
import tj.somon.somontj.ui.personal.detail.GeneralAdDetailFragment;
import tj.somon.somontj.ui.personal.detail.GeneralAdDetailFragment_MembersInjector;
import tj.somon.somontj.ui.personal.detail.RemoveActivity;
import tj.somon.somontj.ui.personal.detail.RemoveActivity_MembersInjector;
import tj.somon.somontj.ui.personal.detail.RemoveFlowFragment;
import tj.somon.somontj.ui.personal.detail.RemoveFlowFragment_MembersInjector;
import tj.somon.somontj.ui.settings.SettingsActivity;
import tj.somon.somontj.ui.settings.SettingsActivity_MembersInjector;

/**
 * Implements AppComponent, and one instance owns every application-wide cached provider. Building
 * a second DaggerAppComponent through a new Builder therefore yields its own separate Router,
 * NavigatorHolder, OkHttpClient and cached repositories, shared with nothing from the first.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept because the get* helpers and the subcomponent presenter methods call AppModule's static
   * factory methods directly with it, for example provideScheduler and resourceProvider, on every
   * request.
   */
  private final AppModule appModule;

  /**
   * Used only by getCategoryDao(), which asks this module for a CategoryDao each time a
   * CategoryRepository is built.
   */
  private final DatabaseModule databaseModule;

  /**
   * Used by getApiService() and getPaymentApiService(). Both call the retrofit client factory and
   * a service factory directly on this module on every call, rather than going through
   * retrofitClientProvider.
   */
  private final NetworkModule networkModule;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the repository from the API and auth service
   * providers and every later get() returns that same object. Every ProfileInteractor produced by
   * getProfileInteractor() therefore works over one shared ProfileRepository.
   */
  private Provider<ProfileRepository> provideProfileRepositoryProvider;

  /**
   * Cached Context from AppModule. PrefManager, ResourceManager, FileManager, CategoryDao,
   * RemoteSettingsRepository, DeviceRepository and several presenters read it.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached Gson, shared by every PrefManager, CategoryInteractor and DeviceRepository built in
   * this class.
   */
  private Provider<Gson> gsonProvider;

  /**
   * One Router for the whole component. App screens, ad screens, payment screens, launchers and
   * presenters all receive this same object, whichever component or subcomponent injects them.
   */
  private Provider<Router> provideRouterProvider;

  /**
   * One NavigatorHolder shared by AppActivity, the activities that host flows, and the flow
   * fragments set up through the ui.global FlowFragment injector.
   */
  private Provider<NavigatorHolder> provideNavigatorHolderProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() runs the module method again with a new
   * retrofitClientProvider.get(). In this class it is handed only to the profile, search and
   * remote advert repository factories, and those three results are cached.
   */
  private Provider<ApiService> provideApiServiceProvider;

  /**
   * Not cached. Its only consumer is the ProfileRepository factory, whose own result is cached.
   */
  private Provider<AuthApiService> provideAuthApiServiceProvider;

  /**
   * Cached SearchRepository. PushInteractor and the saved-search interactor built from it both
   * work over this one instance.
   */
  private Provider<SearchRepository> provideSearchRepositoryProvider;

  /**
   * Cached HTTP cache, read only while the OkHttpClient is first built.
   */
  private Provider<Cache> httpCacheProvider;

  /**
   * Not cached: each get() asks NetworkModule for the retrofit client again. Only the API service
   * provider and the translate service provider read it.
   */
  private Provider<RetrofitApiClient> retrofitClientProvider;

  /**
   * Not cached, and read only by the OkHttpClient factory. Everywhere else, PrefManager objects
   * come from getPrefManager(), which calls the constructor directly.
   */
  private Provider<PrefManager> prefManagerProvider;

  /**
   * Cached OkHttpClient built once from httpCacheProvider and prefManagerProvider.
   * DeviceRepository is its only reader here, so it is built lazily the first time a
   * DeviceRepository is made.
   */
  private Provider<OkHttpClient> okhttpClientProvider;

  /**
   * Cached SavedSearchInteractor. ListingPresenter, SettingsActivity and SearchPresenter receive
   * the same instance.
   */
  private Provider<SavedSearchInteractor> provideSearchInteractorProvider;

  /**
   * Cached remote advert repository, built once from provideApiServiceProvider.
   */
  private Provider<RemoteAdvertRepository> provideRemoteAdvertRepositoryProvider;

  /**
   * Cached advert repository. Together with the remote one it backs every AdvertInteractor, so any
   * state these repositories keep is shared across all screens and subcomponents.
   */
  private Provider<AdvertRepository> provideAdvertRepositoryProvider;

  /**
   * Cached TranslateService, built once from retrofitClientProvider. Each TranslateRepository
   * reuses it.
   */
  private Provider<TranslateService> provideTranslateServiceProvider;

  /**
   * Cached LocalCiceroneHolder, a separate object from provideNavigatorHolderProvider. Only
   * GeneralAdDetailFragment and RemoveFlowFragment receive it.
   */
  private Provider<LocalCiceroneHolder> provideLocalNavigationHolderProvider;

  /**
   * Cached CityRepository from the domain package. Only the payment subcomponent's
   * cityInteractor() reads it; getCityRepository() builds a different CityRepository class from
   * the model package.
   */
  private Provider<CityRepository> provideCityRepositoryProvider;

  /**
   * Private, so it is reachable only through Builder.build(), which has already checked the two
   * required modules and filled in defaults for the other four.
   */
  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
      NavigationModule navigationModuleParam, LocalNavigationModule localNavigationModuleParam,
      RepositoryModule repositoryModuleParam, DatabaseModule databaseModuleParam) {
    // Only three modules become fields, because later helpers call them directly. The navigation,
    // local navigation and repository modules are needed only inside initialize(), where the
    // factories keep their own references.
    this.appModule = appModuleParam;
    this.databaseModule = databaseModuleParam;
    this.networkModule = networkModuleParam;
    // Must finish before the component is used: every get* helper, inject method and subcomponent
    // reads the provider fields that initialize() assigns.
    initialize(appModuleParam, networkModuleParam, navigationModuleParam, localNavigationModuleParam, repositoryModuleParam, databaseModuleParam);

  }

  /**
   * Returns a new Builder. An AppModule and a NetworkModule must be set on it before build(); the
   * other four modules are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new PrefManager on each call from the cached Context and Gson. Two objects injected
   * here therefore never hold the same PrefManager instance, even though they share its Context
   * and Gson.
   */
  private PrefManager getPrefManager() {
    return new PrefManager(contextProvider.get(), gsonProvider.get());
  }

  /**
   * Each call yields a new ProfileInteractor with a new PrefManager, but always over the one
   * cached ProfileRepository.
   */
  private ProfileInteractor getProfileInteractor() {
    return new ProfileInteractor(provideProfileRepositoryProvider.get(), getPrefManager());
  }

  /**
   * Calls the retrofit client factory and then the API service factory on every call, bypassing
   * both retrofitClientProvider and provideApiServiceProvider. Each caller, such as each new
   * CurrencyRepository, gets the result of a fresh pair of module calls.
   */
  private ApiService getApiService() {
    return NetworkModule_ProvideApiServiceFactory.provideApiService(networkModule, NetworkModule_RetrofitClientFactory.retrofitClient(networkModule));
  }

  /**
   * Pairs a fresh ApiService with a scheduler from AppModule. Only getCategoryInteractor() calls
   * it.
   */
  private RemoteCategoryRepository getRemoteCategoryRepository() {
    return new RemoteCategoryRepository(getApiService(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
  }

  /**
   * Asks DatabaseModule for a CategoryDao, passing the cached Context, on every call.
   */
  private CategoryDao getCategoryDao() {
    return DatabaseModule_ProvideCategoryDaoFactory.provideCategoryDao(databaseModule, contextProvider.get());
  }

  /**
   * Called inside getCategoryInteractor(), and also on its own for FiltersActivity and AdActivity.
   * Each call gets a DAO from a fresh module call.
   */
  private CategoryRepository getCategoryRepository() {
    return new CategoryRepository(AppModule_ProvideSchedulerFactory.provideScheduler(appModule), getCategoryDao());
  }

  private ResourceManager getResourceManager() {
    return new ResourceManager(contextProvider.get());
  }

  /**
   * Builds the whole category chain on each call. One call runs AppModule's provideScheduler three
   * times: once for RemoteCategoryRepository, once for CategoryRepository and once here. It also
   * runs the retrofit client, API service and DAO factories once each, and makes one new
   * ResourceManager and one new PrefManager.
   */
  private CategoryInteractor getCategoryInteractor() {
    return new CategoryInteractor(getRemoteCategoryRepository(), getCategoryRepository(), getResourceManager(), gsonProvider.get(), getPrefManager(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
  }

  /**
   * Like getApiService(), builds the payment service from a fresh retrofit client call on every
   * use.
   */
  private PaymentApiService getPaymentApiService() {
    return NetworkModule_ProvidePaymentApiServiceFactory.providePaymentApiService(networkModule, NetworkModule_RetrofitClientFactory.retrofitClient(networkModule));
  }

  private RemotePaymentRepositoryImpl getRemotePaymentRepositoryImpl() {
    return new RemotePaymentRepositoryImpl(getPaymentApiService());
  }

  /**
   * Returns a new PaymentInteractor over a new remote payment repository and a fresh
   * PaymentApiService.
   */
  private PaymentInteractor getPaymentInteractor() {
    return new PaymentInteractor(getRemotePaymentRepositoryImpl(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
  }

  private CurrencyRepository getCurrencyRepository() {
    return new CurrencyRepository(getApiService());
  }

  /**
   * Each call builds a new CurrencyRepository over a fresh ApiService, plus a new PrefManager.
   */
  private CurrencyInteractor getCurrencyInteractor() {
    return new CurrencyInteractor(AppModule_ProvideSchedulerFactory.provideScheduler(appModule), getCurrencyRepository(), getPrefManager());
  }

  /**
   * ErrorHandler depends only on a new ResourceManager, so every login and PIN fragment gets its
   * own.
   */
  private ErrorHandler getErrorHandler() {
    return new ErrorHandler(getResourceManager());
  }

  /**
   * Passes both a fresh ApiService and the cached Context into the settings repository.
   */
  private RemoteSettingsRepository getRemoteSettingsRepository() {
    return new RemoteSettingsRepository(getApiService(), contextProvider.get());
  }

  private SettingsInteractor getSettingsInteractor() {
    return new SettingsInteractor(getRemoteSettingsRepository(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
  }

  /**
   * The SystemMessageNotifier created here is a new object, separate from the one
   * injectAppActivity() hands to the same activity. Only the Router is shared with the rest of the
   * component.
   */
  private AppLauncher getAppLauncher() {
    return new AppLauncher(provideRouterProvider.get(), new SystemMessageNotifier(), getResourceManager(), getPrefManager());
  }

  /**
   * Combines the shared Router and the cached SearchRepository with a scheduler. AppActivity is
   * its only recipient.
   */
  private PushInteractor getPushInteractor() {
    return new PushInteractor(provideRouterProvider.get(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule), provideSearchRepositoryProvider.get());
  }

  /**
   * The only reader of the cached OkHttpClient. The first DeviceRepository ever built therefore
   * triggers creation of that client, and with it the HTTP cache.
   */
  private DeviceRepository getDeviceRepository() {
    return new DeviceRepository(getApiService(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule), getPrefManager(), contextProvider.get(), gsonProvider.get(), okhttpClientProvider.get());
  }

  /**
   * Each recipient (SplashFragment, LaunchPresenter and DeviceInfoUploadWorker) gets its own
   * DeviceInteractor with its own DeviceRepository and PrefManager.
   */
  private DeviceInteractor getDeviceInteractor() {
    return new DeviceInteractor(AppModule_ProvideSchedulerFactory.provideScheduler(appModule), getDeviceRepository(), getPrefManager());
  }

  /**
   * Wraps only the shared Router, so a new launcher per injection still holds the same Router
   * object.
   */
  private CategoryFlowLauncher getCategoryFlowLauncher() {
    return new CategoryFlowLauncher(provideRouterProvider.get());
  }

  /**
   * Same shape as the category launcher: a new wrapper around the shared Router.
   */
  private AuthorFlowLauncher getAuthorFlowLauncher() {
    return new AuthorFlowLauncher(provideRouterProvider.get());
  }

  /**
   * A new interactor per call, but both repositories come from cached providers. Presenters in
   * every subcomponent therefore reach the same advert repositories.
   */
  private AdvertInteractor getAdvertInteractor() {
    return new AdvertInteractor(provideRemoteAdvertRepositoryProvider.get(), provideAdvertRepositoryProvider.get(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
  }

  /**
   * Creates a new RemoteLiteAdsRepositoryImpl with no arguments on each call. ListingPresenter is
   * its only recipient.
   */
  private AdsInteractor getAdsInteractor() {
    return new AdsInteractor(new RemoteLiteAdsRepositoryImpl(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
  }

  /**
   * Fully qualified because the imported CityRepository is the domain type held by
   * provideCityRepositoryProvider. This model-package repository is rebuilt on every call with a
   * fresh ApiService.
   */
  private tj.somon.somontj.model.repository.city.CityRepository getCityRepository() {
    return new tj.somon.somontj.model.repository.city.CityRepository(getApiService(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
  }

  /**
   * Returns the model-package CityInteractor that MainPresenter receives. The payment subcomponent
   * builds the domain-package CityInteractor instead.
   */
  private CityInteractor getCityInteractor() {
    return new CityInteractor(getCityRepository());
  }

  private FileManager getFileManager() {
    return new FileManager(contextProvider.get());
  }

  /**
   * Combines the cached TranslateService with a new ResourceManager and a new FileManager, both
   * built from the cached Context.
   */
  private TranslateRepository getTranslateRepository() {
    return new TranslateRepository(AppModule_ProvideSchedulerFactory.provideScheduler(appModule), provideTranslateServiceProvider.get(), getResourceManager(), getFileManager());
  }

  /**
   * Only MainPresenter receives this interactor, and it gets a new one each time.
   */
  private TranslateInteractor getTranslateInteractor() {
    return new TranslateInteractor(getTranslateRepository());
  }

  /**
   * Pairs a scheduler with a fresh ApiService. Only getMenuInteractor() calls it.
   */
  private MyAdsRepository getMyAdsRepository() {
    return new MyAdsRepository(AppModule_ProvideSchedulerFactory.provideScheduler(appModule), getApiService());
  }

  /**
   * MenuPresenter is the only recipient; each MenuInteractor gets a new PrefManager and a new
   * MyAdsRepository.
   */
  private MenuInteractor getMenuInteractor() {
    return new MenuInteractor(getPrefManager(), getMyAdsRepository());
  }

  /**
   * Order matters. Each create() call receives the provider objects passed to it at that moment,
   * so a field must be assigned before any later factory that takes it. For example,
   * retrofitClientProvider comes first because the API and translate service providers read it.
   * prefManagerProvider needs contextProvider and gsonProvider and must itself exist before
   * okhttpClientProvider. Moving a line above its inputs would hand a null provider to a factory.
   */
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final NavigationModule navigationModuleParam,
      final LocalNavigationModule localNavigationModuleParam,
      final RepositoryModule repositoryModuleParam, final DatabaseModule databaseModuleParam) {
    this.retrofitClientProvider = NetworkModule_RetrofitClientFactory.create(networkModuleParam);
    this.provideApiServiceProvider = NetworkModule_ProvideApiServiceFactory.create(networkModuleParam, retrofitClientProvider);
    this.provideAuthApiServiceProvider = NetworkModule_ProvideAuthApiServiceFactory.create(networkModuleParam);
    // DoubleCheck.provider wraps a factory so that its first get() builds the object under a lock
    // and every later get() returns that same object. The wrapped providers from here on are
    // single instances for this component; the three unwrapped providers above are re-run on every
    // request.
    this.provideProfileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideProfileRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider, provideAuthApiServiceProvider));
    // Assigned ahead of prefManagerProvider, which takes both this provider and gsonProvider.
    this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(appModuleParam));
    this.gsonProvider = DoubleCheck.provider(NetworkModule_GsonFactory.create(networkModuleParam));
    // Router and NavigatorHolder come from the same NavigationModule instance and are each cached
    // here.
    this.provideRouterProvider = DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(navigationModuleParam));
    this.provideNavigatorHolderProvider = DoubleCheck.provider(NavigationModule_ProvideNavigatorHolderFactory.create(navigationModuleParam));
    // Takes provideApiServiceProvider, which must already be assigned.
    this.provideSearchRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSearchRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider));
    // Assigned before okhttpClientProvider, whose factory takes this provider.
    this.httpCacheProvider = DoubleCheck.provider(NetworkModule_HttpCacheFactory.create(networkModuleParam));
    // Left unwrapped, so every get() runs PrefManager_Factory again. It is read only when the
    // cached OkHttpClient is first built.
    this.prefManagerProvider = PrefManager_Factory.create(contextProvider, gsonProvider);
    this.okhttpClientProvider = DoubleCheck.provider(NetworkModule_OkhttpClientFactory.create(networkModuleParam, httpCacheProvider, prefManagerProvider));
    // Reads the cached SearchRepository, so the saved-search interactor and every PushInteractor
    // work over one repository.
    this.provideSearchInteractorProvider = DoubleCheck.provider(NetworkModule_ProvideSearchInteractorFactory.create(networkModuleParam, provideSearchRepositoryProvider));
    this.provideRemoteAdvertRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRemoteAdvertRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider));
    this.provideAdvertRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAdvertRepositoryFactory.create(repositoryModuleParam));
    // Shares retrofitClientProvider with the API service provider, but because this result is
    // cached, the translate service asks for a retrofit client only once.
    this.provideTranslateServiceProvider = DoubleCheck.provider(NetworkModule_ProvideTranslateServiceFactory.create(networkModuleParam, retrofitClientProvider));
    // Builds the local cicerone holder from the local navigation module, which the Builder
    // default-constructs if none was given.
    this.provideLocalNavigationHolderProvider = DoubleCheck.provider(LocalNavigationModule_ProvideLocalNavigationHolderFactory.create(localNavigationModuleParam));
    // Builds the domain CityRepository from the repository module alone, with no network
    // dependency passed in here.
    this.provideCityRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCityRepositoryFactory.create(repositoryModuleParam));
  }

  /**
   * Each of these builder methods returns a new subcomponent builder. Each build() on such a
   * builder yields a new subcomponent with its own inputs, while the parent's cached providers
   * stay shared.
   */
  @Override
  public CVComponent.Builder cvComponentBuilder() {
    return new CVComponentBuilder();
  }

  @Override
  public CommonAdComponent.Builder commonAdComponentBuilder() {
    return new CommonAdComponentBuilder();
  }

  @Override
  public AdDetailComponent.Builder adDetailComponentBuilder() {
    return new AdDetailComponentBuilder();
  }

  @Override
  public HistoryAdComponent.Builder historyAdComponentBuilder() {
    return new HistoryAdComponentBuilder();
  }

  @Override
  public AdComponent.Builder adComponentBuilder() {
    return new AdComponentBuilder();
  }

  @Override
  public PaymentComponent.Builder paymentComponentBuilder() {
    return new PaymentComponentBuilder();
  }

  @Override
  public RemoveComponent.Builder removeComponentBuilder() {
    return new RemoveComponentBuilder();
  }

  @Override
  public RemoveActivityComponent.Builder removeActivityComponentBuilder() {
    return new RemoveActivityComponentBuilder();
  }

  /**
   * Every inject overload only forwards to a private method that sets fields on an object the
   * caller already created. Java picks the overload from the argument's static type at compile
   * time, so a subclass passed as its parent type gets the parent's injection.
   */
  @Override
  public void inject(AppActivity activity) {
    injectAppActivity(activity);
  }

  @Override
  public void inject(ChatMessagesActivity activity) {
    injectChatMessagesActivity(activity);
  }

  @Override
  public void inject(AdminMessagesActivity activity) {
    injectAdminMessagesActivity(activity);
  }

  /**
   * Sets only a ProfileInteractor on a CvPresenter. The CvPresenter that CVComponentImpl gives to
   * SendCVActivity comes from CVModule's factory instead.
   */
  @Override
  public void inject(CvPresenter presenter) {
    injectCvPresenter(presenter);
  }

  @Override
  public void inject(LogInVerifyFragment fragment) {
    injectLogInVerifyFragment(fragment);
  }

  @Override
  public void inject(LogInActivity activity) {
    injectLogInActivity(activity);
  }

  @Override
  public void inject(LogInFragment fragment) {
    injectLogInFragment(fragment);
  }

  @Override
  public void inject(LogInPinCodeFragment fragment) {
    injectLogInPinCodeFragment(fragment);
  }

  @Override
  public void inject(LogInVerifySmsCodeFragment fragment) {
    injectLogInVerifySmsCodeFragment(fragment);
  }

  @Override
  public void inject(LogInVerifyCallCodeFragment fragment) {
    injectLogInVerifyCallCodeFragment(fragment);
  }

  @Override
  public void inject(PublishAdvertActivity activity) {
    injectPublishAdvertActivity(activity);
  }

  @Override
  public void inject(SuccessAdvertActivity activity) {
    injectSuccessAdvertActivity(activity);
  }

  @Override
  public void inject(FreeRiseAdActivity activity) {
    injectFreeRiseAdActivity(activity);
  }

  @Override
  public void inject(PaidTopActivity activity) {
    injectPaidTopActivity(activity);
  }

  @Override
  public void inject(PaidRiseAdvertActivity activity) {
    injectPaidRiseAdvertActivity(activity);
  }

  @Override
  public void inject(ReportActivity activity) {
    injectReportActivity(activity);
  }

  @Override
  public void inject(PreviewOrEditAdActivity activity) {
    injectPreviewOrEditAdActivity(activity);
  }

  @Override
  public void inject(ChangeNameDialogFragment fragment) {
    injectChangeNameDialogFragment(fragment);
  }

  @Override
  public void inject(RoomFragment fragment) {
    injectRoomFragment(fragment);
  }

  @Override
  public void inject(CategoriesFlowFragment fragment) {
    injectCategoriesFlowFragment(fragment);
  }

  @Override
  public void inject(SelectCategoryFlowFragment fragment) {
    injectSelectCategoryFlowFragment(fragment);
  }

  @Override
  public void inject(FavoriteFlowFragment fragment) {
    injectFavoriteFlowFragment(fragment);
  }

  @Override
  public void inject(FavoriteTabFragment fragment) {
    injectFavoriteTabFragment(fragment);
  }

  @Override
  public void inject(DebugFragment fragment) {
    injectDebugFragment(fragment);
  }

  @Override
  public void inject(ListingFragment fragment) {
  }

  @Override
  public void inject(MainFlowFragment fragment) {
    injectMainFlowFragment(fragment);
  }

  @Override
  public void inject(MenuFlowFragment fragment) {
    injectMenuFlowFragment(fragment);
  }

  @Override
  public void inject(AuthorFlowFragment fragment) {
    injectAuthorFlowFragment(fragment);
  }

  @Override
  public void inject(AuthorActivity activity) {
    injectAuthorActivity(activity);
  }

  @Override
  public void inject(SelectCategoryActivity activity) {
    injectSelectCategoryActivity(activity);
  }

  @Override
  public void inject(DeviceInfoUploadWorker worker) {
    injectDeviceInfoUploadWorker(worker);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(PushListenerService service) {
    injectPushListenerService(service);
  }

  @Override
  public void inject(SplashFragment fragment) {
    injectSplashFragment(fragment);
  }

  @Override
  public void inject(FiltersActivity activity) {
    injectFiltersActivity(activity);
  }

  @Override
  public void inject(ListingPresenter presenter) {
    injectListingPresenter(presenter);
  }

  @Override
  public void inject(AuthorPresenter presenter) {
    injectAuthorPresenter(presenter);
  }

  @Override
  public void inject(MainPresenter presenter) {
    injectMainPresenter(presenter);
  }

  @Override
  public void inject(CategoryPresenter presenter) {
    injectCategoryPresenter(presenter);
  }

  @Override
  public void inject(SelectCategoryPresenter presenter) {
    injectSelectCategoryPresenter(presenter);
  }

  @Override
  public void inject(MenuPresenter presenter) {
    injectMenuPresenter(presenter);
  }

  @Override
  public void inject(LaunchPresenter presenter) {
    injectLaunchPresenter(presenter);
  }

  @Override
  public void inject(SearchPresenter presenter) {
    injectSearchPresenter(presenter);
  }

  @Override
  public void inject(FavoriteListPresenter presenter) {
    injectFavoriteListPresenter(presenter);
  }

  @Override
  public void inject(PinCodeCreateFragment fragment) {
    injectPinCodeCreateFragment(fragment);
  }

  @Override
  public void inject(PinCodeCreateCommonFragment fragment) {
    injectPinCodeCreateCommonFragment(fragment);
  }

  @Override
  public void inject(PinCodeCreateReenterFragment fragment) {
    injectPinCodeCreateReenterFragment(fragment);
  }

  /**
   * Sets five members. The NavigatorHolder is the cached one; the launcher, notifier, PrefManager
   * and PushInteractor are new objects. Because the launcher carries its own notifier, the
   * activity ends up referencing two different SystemMessageNotifier instances.
   */
  private AppActivity injectAppActivity(AppActivity instance) {
    AppActivity_MembersInjector.injectNavigationHolder(instance, provideNavigatorHolderProvider.get());
    AppActivity_MembersInjector.injectAppLauncher(instance, getAppLauncher());
    AppActivity_MembersInjector.injectSystemMessageNotifier(instance, new SystemMessageNotifier());
    AppActivity_MembersInjector.injectPrefManager(instance, getPrefManager());
    AppActivity_MembersInjector.injectPushInteractor(instance, getPushInteractor());
    return instance;
  }

  /**
   * The chat screens need only a ProfileInteractor, each a new one over the shared
   * ProfileRepository.
   */
  private ChatMessagesActivity injectChatMessagesActivity(ChatMessagesActivity instance) {
    ChatMessagesActivity_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  private AdminMessagesActivity injectAdminMessagesActivity(AdminMessagesActivity instance) {
    AdminMessagesActivity_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  private CvPresenter injectCvPresenter(CvPresenter instance) {
    CvPresenter_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  /**
   * Both members are built fresh, so this fragment's ErrorHandler holds a ResourceManager that no
   * other object shares.
   */
  private LogInVerifyFragment injectLogInVerifyFragment(LogInVerifyFragment instance) {
    LogInVerifyFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    LogInVerifyFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  /**
   * Receives only a SettingsInteractor, built over a fresh ApiService and the cached Context.
   */
  private LogInActivity injectLogInActivity(LogInActivity instance) {
    LogInActivity_MembersInjector.injectSettingsInteractor(instance, getSettingsInteractor());
    return instance;
  }

  private LogInFragment injectLogInFragment(LogInFragment instance) {
    LogInFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    LogInFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  /**
   * The PIN code, SMS code and call code login fragments are all filled through
   * LogInVerifyFragment's injector. Each receives the same two kinds of member as
   * LogInVerifyFragment, a new ProfileInteractor and a new ErrorHandler.
   */
  private LogInPinCodeFragment injectLogInPinCodeFragment(LogInPinCodeFragment instance) {
    LogInVerifyFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    LogInVerifyFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  private LogInVerifySmsCodeFragment injectLogInVerifySmsCodeFragment(
      LogInVerifySmsCodeFragment instance) {
    LogInVerifyFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    LogInVerifyFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  private LogInVerifyCallCodeFragment injectLogInVerifyCallCodeFragment(
      LogInVerifyCallCodeFragment instance) {
    LogInVerifyFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    LogInVerifyFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  /**
   * Receives the same cached Router and NavigatorHolder objects as AppActivity and the flow
   * fragments.
   */
  private PublishAdvertActivity injectPublishAdvertActivity(PublishAdvertActivity instance) {
    PublishAdvertActivity_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    PublishAdvertActivity_MembersInjector.injectNavigationHolder(instance, provideNavigatorHolderProvider.get());
    return instance;
  }

  /**
   * One new CategoryInteractor, which builds the whole remote, DAO and preference chain described
   * at getCategoryInteractor().
   */
  private SuccessAdvertActivity injectSuccessAdvertActivity(SuccessAdvertActivity instance) {
    SuccessAdvertActivity_MembersInjector.injectMCategoryInteractor(instance, getCategoryInteractor());
    return instance;
  }

  private FreeRiseAdActivity injectFreeRiseAdActivity(FreeRiseAdActivity instance) {
    FreeRiseAdActivity_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  /**
   * The five members are built independently. The category, currency and profile interactors each
   * make their own PrefManager, so one injection creates three new PrefManager objects.
   */
  private PaidTopActivity injectPaidTopActivity(PaidTopActivity instance) {
    PaidTopActivity_MembersInjector.injectMCategoryInteractor(instance, getCategoryInteractor());
    PaidTopActivity_MembersInjector.injectPaymentInteractor(instance, getPaymentInteractor());
    PaidTopActivity_MembersInjector.injectMCurrencyInteractor(instance, getCurrencyInteractor());
    PaidTopActivity_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    PaidTopActivity_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  /**
   * Worked example of the per-call cost: category, payment, currency and settings each build their
   * own service. One injection therefore runs the retrofit client factory four times, while the
   * profile interactor reuses the cached ProfileRepository.
   */
  private PaidRiseAdvertActivity injectPaidRiseAdvertActivity(PaidRiseAdvertActivity instance) {
    PaidRiseAdvertActivity_MembersInjector.injectMProfileInteractor(instance, getProfileInteractor());
    PaidRiseAdvertActivity_MembersInjector.injectPaymentInteractor(instance, getPaymentInteractor());
    PaidRiseAdvertActivity_MembersInjector.injectMCategoryInteractor(instance, getCategoryInteractor());
    PaidRiseAdvertActivity_MembersInjector.injectMCurrencyInteractor(instance, getCurrencyInteractor());
    PaidRiseAdvertActivity_MembersInjector.injectSettingsInteractor(instance, getSettingsInteractor());
    PaidRiseAdvertActivity_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    return instance;
  }

  private ReportActivity injectReportActivity(ReportActivity instance) {
    ReportActivity_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  /**
   * Mixes per-call interactors with an AdvertInteractor whose two repositories are the cached
   * ones, so this activity reaches the same advert repositories as the listing and payment
   * screens.
   */
  private PreviewOrEditAdActivity injectPreviewOrEditAdActivity(PreviewOrEditAdActivity instance) {
    PreviewOrEditAdActivity_MembersInjector.injectMProfileInteractor(instance, getProfileInteractor());
    PreviewOrEditAdActivity_MembersInjector.injectMCategoryInteractor(instance, getCategoryInteractor());
    PreviewOrEditAdActivity_MembersInjector.injectSettingsInteractor(instance, getSettingsInteractor());
    PreviewOrEditAdActivity_MembersInjector.injectAdvertInteractor(instance, getAdvertInteractor());
    return instance;
  }

  private ChangeNameDialogFragment injectChangeNameDialogFragment(
      ChangeNameDialogFragment instance) {
    ChangeNameDialogFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  private RoomFragment injectRoomFragment(RoomFragment instance) {
    RoomFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  /**
   * The ui.global FlowFragment injector sets the shared NavigatorHolder, then the subclass
   * injector sets the Router. Both are cached objects, so swapping the two calls changes nothing.
   */
  private CategoriesFlowFragment injectCategoriesFlowFragment(CategoriesFlowFragment instance) {
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    CategoriesFlowFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  private SelectCategoryFlowFragment injectSelectCategoryFlowFragment(
      SelectCategoryFlowFragment instance) {
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    SelectCategoryFlowFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  private FavoriteFlowFragment injectFavoriteFlowFragment(FavoriteFlowFragment instance) {
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    FavoriteFlowFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Unlike the flow fragments, this one receives only the Router, not the NavigatorHolder.
   */
  private FavoriteTabFragment injectFavoriteTabFragment(FavoriteTabFragment instance) {
    FavoriteTabFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Receives the shared Router plus its own PrefManager and a scheduler.
   */
  private DebugFragment injectDebugFragment(DebugFragment instance) {
    DebugFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    DebugFragment_MembersInjector.injectPrefManager(instance, getPrefManager());
    DebugFragment_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    return instance;
  }

  /**
   * Gets another new SystemMessageNotifier. The notifiers given to AppActivity, MainFlowFragment,
   * AuthorActivity, SelectCategoryActivity and the category presenters are all separate instances.
   */
  private MainFlowFragment injectMainFlowFragment(MainFlowFragment instance) {
    MainFlowFragment_MembersInjector.injectPrefManager(instance, getPrefManager());
    MainFlowFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    MainFlowFragment_MembersInjector.injectSystemMessageNotifier(instance, new SystemMessageNotifier());
    MainFlowFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  private MenuFlowFragment injectMenuFlowFragment(MenuFlowFragment instance) {
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    MenuFlowFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  private AuthorFlowFragment injectAuthorFlowFragment(AuthorFlowFragment instance) {
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    AuthorFlowFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Gets the cached SavedSearchInteractor, which it shares with SearchPresenter and
   * SettingsActivity. The category, advert and ads interactors are new per call, and the Context
   * is the cached one.
   */
  private ListingPresenter injectListingPresenter(ListingPresenter instance) {
    ListingPresenter_MembersInjector.injectSavedSearchInteractor(instance, provideSearchInteractorProvider.get());
    ListingPresenter_MembersInjector.injectMCategoryInteractor(instance, getCategoryInteractor());
    ListingPresenter_MembersInjector.injectAdvertInteractor(instance, getAdvertInteractor());
    ListingPresenter_MembersInjector.injectAdsInteractor(instance, getAdsInteractor());
    ListingPresenter_MembersInjector.injectAContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Besides the interactors, receives an ApiService straight from getApiService(), built from its
   * own retrofit client call.
   */
  private AuthorPresenter injectAuthorPresenter(AuthorPresenter instance) {
    AuthorPresenter_MembersInjector.injectMCategoryInteractor(instance, getCategoryInteractor());
    AuthorPresenter_MembersInjector.injectAdvertInteractor(instance, getAdvertInteractor());
    AuthorPresenter_MembersInjector.injectApiService(instance, getApiService());
    AuthorPresenter_MembersInjector.injectAContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Each of the currency, city and translate interactors builds its own repository; only
   * TranslateService is taken from a cache.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    MainPresenter_MembersInjector.injectCurrencyInteractor(instance, getCurrencyInteractor());
    MainPresenter_MembersInjector.injectCityInteractor(instance, getCityInteractor());
    MainPresenter_MembersInjector.injectTranslateInteractor(instance, getTranslateInteractor());
    return instance;
  }

  /**
   * Gets a new AuthorFlowLauncher wrapping the shared Router, the shared NavigatorHolder and its
   * own notifier and PrefManager.
   */
  private AuthorActivity injectAuthorActivity(AuthorActivity instance) {
    AuthorActivity_MembersInjector.injectAuthorFlowLauncher(instance, getAuthorFlowLauncher());
    AuthorActivity_MembersInjector.injectNavigationHolder(instance, provideNavigatorHolderProvider.get());
    AuthorActivity_MembersInjector.injectSystemMessageNotifier(instance, new SystemMessageNotifier());
    AuthorActivity_MembersInjector.injectPrefManager(instance, getPrefManager());
    return instance;
  }

  /**
   * Same set of members as AuthorActivity, except that the launcher is a CategoryFlowLauncher.
   */
  private SelectCategoryActivity injectSelectCategoryActivity(SelectCategoryActivity instance) {
    SelectCategoryActivity_MembersInjector.injectNavigationHolder(instance, provideNavigatorHolderProvider.get());
    SelectCategoryActivity_MembersInjector.injectCategoryFlowLauncher(instance, getCategoryFlowLauncher());
    SelectCategoryActivity_MembersInjector.injectSystemMessageNotifier(instance, new SystemMessageNotifier());
    SelectCategoryActivity_MembersInjector.injectPrefManager(instance, getPrefManager());
    return instance;
  }

  /**
   * Seven members, each built independently. For example, the PrefManager injected here is a
   * different object from those inside the category and currency interactors.
   */
  private CategoryPresenter injectCategoryPresenter(CategoryPresenter instance) {
    CategoryPresenter_MembersInjector.injectCategoryInteractor(instance, getCategoryInteractor());
    CategoryPresenter_MembersInjector.injectSettingsInteractor(instance, getSettingsInteractor());
    CategoryPresenter_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    CategoryPresenter_MembersInjector.injectPrefManager(instance, getPrefManager());
    CategoryPresenter_MembersInjector.injectResourceManager(instance, getResourceManager());
    CategoryPresenter_MembersInjector.injectCurrencyInteractor(instance, getCurrencyInteractor());
    CategoryPresenter_MembersInjector.injectSystemMessageNotifier(instance, new SystemMessageNotifier());
    return instance;
  }

  private SelectCategoryPresenter injectSelectCategoryPresenter(
      SelectCategoryPresenter instance) {
    SelectCategoryPresenter_MembersInjector.injectCategoryInteractor(instance, getCategoryInteractor());
    SelectCategoryPresenter_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    SelectCategoryPresenter_MembersInjector.injectResourceManager(instance, getResourceManager());
    SelectCategoryPresenter_MembersInjector.injectSystemMessageNotifier(instance, new SystemMessageNotifier());
    return instance;
  }

  /**
   * The Context is the cached one; the interactors and ResourceManager are new.
   */
  private MenuPresenter injectMenuPresenter(MenuPresenter instance) {
    MenuPresenter_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    MenuPresenter_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    MenuPresenter_MembersInjector.injectMenuInteractor(instance, getMenuInteractor());
    MenuPresenter_MembersInjector.injectResourceManager(instance, getResourceManager());
    MenuPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * The DeviceInteractor's repository reads the cached OkHttpClient. If nothing else has built
   * that client yet, this injection builds it.
   */
  private DeviceInfoUploadWorker injectDeviceInfoUploadWorker(DeviceInfoUploadWorker instance) {
    DeviceInfoUploadWorker_MembersInjector.injectDeviceInteractor(instance, getDeviceInteractor());
    return instance;
  }

  private LaunchPresenter injectLaunchPresenter(LaunchPresenter instance) {
    LaunchPresenter_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    LaunchPresenter_MembersInjector.injectDeviceInteractor(instance, getDeviceInteractor());
    LaunchPresenter_MembersInjector.injectResourceManager(instance, getResourceManager());
    return instance;
  }

  /**
   * Its SavedSearchInteractor is the cached instance shared with the listing and search
   * presenters.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    SettingsActivity_MembersInjector.injectSavedSearchInteractor(instance, provideSearchInteractorProvider.get());
    return instance;
  }

  private PushListenerService injectPushListenerService(PushListenerService instance) {
    PushListenerService_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    return instance;
  }

  /**
   * Shares the Router and receives a new DeviceInteractor, which brings the OkHttpClient into
   * existence on first use.
   */
  private SplashFragment injectSplashFragment(SplashFragment instance) {
    SplashFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    SplashFragment_MembersInjector.injectPrefManager(instance, getPrefManager());
    SplashFragment_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    SplashFragment_MembersInjector.injectDeviceInteractor(instance, getDeviceInteractor());
    return instance;
  }

  /**
   * Receives a CategoryRepository directly rather than a CategoryInteractor, so it holds a
   * DAO-backed repository without the remote side.
   */
  private FiltersActivity injectFiltersActivity(FiltersActivity instance) {
    FiltersActivity_MembersInjector.injectMCategoryRepository(instance, getCategoryRepository());
    return instance;
  }

  /**
   * Receives a raw ApiService from getApiService() alongside a new CategoryInteractor.
   */
  private FavoriteListPresenter injectFavoriteListPresenter(FavoriteListPresenter instance) {
    FavoriteListPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    FavoriteListPresenter_MembersInjector.injectApiService(instance, getApiService());
    FavoriteListPresenter_MembersInjector.injectACategoryInteractor(instance, getCategoryInteractor());
    return instance;
  }

  /**
   * Shares the cached SavedSearchInteractor with ListingPresenter and SettingsActivity.
   */
  private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
    SearchPresenter_MembersInjector.injectSchedulers(instance, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    SearchPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SearchPresenter_MembersInjector.injectSavedSearchInteractor(instance, provideSearchInteractorProvider.get());
    return instance;
  }

  /**
   * All three PIN creation fragments go through PinCodeCreateCommonFragment's injector, each
   * receiving a new ProfileInteractor and a new ErrorHandler.
   */
  private PinCodeCreateFragment injectPinCodeCreateFragment(PinCodeCreateFragment instance) {
    PinCodeCreateCommonFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    PinCodeCreateCommonFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  private PinCodeCreateCommonFragment injectPinCodeCreateCommonFragment(
      PinCodeCreateCommonFragment instance) {
    PinCodeCreateCommonFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    PinCodeCreateCommonFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  private PinCodeCreateReenterFragment injectPinCodeCreateReenterFragment(
      PinCodeCreateReenterFragment instance) {
    PinCodeCreateCommonFragment_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
    PinCodeCreateCommonFragment_MembersInjector.injectErrorHandler(instance, getErrorHandler());
    return instance;
  }

  /**
   * Requires a CVModule. cvModule(null) throws NullPointerException immediately, and build()
   * throws IllegalStateException if cvModule() was never called.
   */
  private final class CVComponentBuilder implements CVComponent.Builder {
    private CVModule cVModule;

    @Override
    public CVComponentBuilder cvModule(CVModule cvModule) {
      this.cVModule = Preconditions.checkNotNull(cvModule);
      return this;
    }

    @Override
    public CVComponent build() {
      Preconditions.checkBuilderRequirement(cVModule, CVModule.class);
      return new CVComponentImpl(cVModule);
    }
  }

  /**
   * Keeps two providers cached per subcomponent instance: the CV model and the presenter built
   * from it. A new CVComponent means a new model and presenter, while repeated calls on one
   * component share them.
   */
  private final class CVComponentImpl implements CVComponent {
    private Provider<CvMVP.Model> getModelProvider;

    private Provider<CvPresenter> providePresenterProvider;

    /**
     * The module is only passed to initialize(), whose factories keep it.
     */
    private CVComponentImpl(CVModule cVModuleParam) {

      initialize(cVModuleParam);

    }

    private void initialize(final CVModule cVModuleParam) {
      // The model factory reads the parent's cached contextProvider. It must be assigned before
      // the presenter provider, which takes getModelProvider.
      this.getModelProvider = DoubleCheck.provider(CVModule_GetModelFactory.create(cVModuleParam, contextProvider));
      this.providePresenterProvider = DoubleCheck.provider(CVModule_ProvidePresenterFactory.create(cVModuleParam, getModelProvider));
    }

    @Override
    public void inject(SendCVActivity activity) {
      injectSendCVActivity(activity);
    }

    /**
     * Returns the cached model, the same instance the presenter provider reads when it builds the
     * presenter.
     */
    @Override
    public CvMVP.Model getModel() {
      return getModelProvider.get();
    }

    private SendCVActivity injectSendCVActivity(SendCVActivity instance) {
      // Every SendCVActivity injected through the same CVComponent receives the same cached
      // presenter.
      SendCVActivity_MembersInjector.injectMCvPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * All four inputs are mandatory. build() checks them in the order view, advertId, owner,
   * history, and throws IllegalStateException naming the first one missing.
   */
  private final class CommonAdComponentBuilder implements CommonAdComponent.Builder {
    private GeneralAdDetailView view;

    /**
     * Held as Integer rather than int, so an advertId that was never set stays null and fails the
     * check in build().
     */
    private Integer advertId;

    private LifecycleOwner owner;

    /**
     * Boxed for the same reason as advertId: null means history() was never called.
     */
    private Boolean history;

    @Override
    public CommonAdComponentBuilder view(GeneralAdDetailView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CommonAdComponentBuilder advertId(int advertId) {
      // The int argument is autoboxed, so this null check can never fail; only a missing call is
      // caught, in build().
      this.advertId = Preconditions.checkNotNull(advertId);
      return this;
    }

    @Override
    public CommonAdComponentBuilder owner(LifecycleOwner owner) {
      this.owner = Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public CommonAdComponentBuilder history(boolean history) {
      this.history = Preconditions.checkNotNull(history);
      return this;
    }

    @Override
    public CommonAdComponent build() {
      Preconditions.checkBuilderRequirement(view, GeneralAdDetailView.class);
      Preconditions.checkBuilderRequirement(advertId, Integer.class);
      Preconditions.checkBuilderRequirement(owner, LifecycleOwner.class);
      Preconditions.checkBuilderRequirement(history, Boolean.class);
      return new CommonAdComponentImpl(view, advertId, owner, history);
    }
  }

  /**
   * Stores the view, advert id and history flag for use by commonAdDetailPresenter().
   */
  private final class CommonAdComponentImpl implements CommonAdComponent {
    private final Integer advertId;

    private final GeneralAdDetailView view;

    private final Boolean history;

    private CommonAdComponentImpl(GeneralAdDetailView view, Integer advertId,
        LifecycleOwner owner, Boolean history) {
      this.view = view;
      this.advertId = advertId;
      this.history = history;
    }

    /**
     * Each call makes a new CommonAdDetailPresenter over five new interactors. Two fragments
     * injected through one component get separate presenters that share only the view, advert id
     * and history flag.
     */
    private CommonAdDetailPresenter commonAdDetailPresenter() {
      return new CommonAdDetailPresenter(getAdvertInteractor(), view, getPaymentInteractor(), getProfileInteractor(), getSettingsInteractor(), getCategoryInteractor(), advertId, history);
    }

    @Override
    public void inject(GeneralAdDetailFragment fragment) {
      injectGeneralAdDetailFragment(fragment);
    }

    private GeneralAdDetailFragment injectGeneralAdDetailFragment(
        GeneralAdDetailFragment instance) {
      // Receives the local LocalCiceroneHolder rather than the app-wide NavigatorHolder.
      GeneralAdDetailFragment_MembersInjector.injectMPresenter(instance, commonAdDetailPresenter());
      GeneralAdDetailFragment_MembersInjector.injectCiceroneHolder(instance, provideLocalNavigationHolderProvider.get());
      return instance;
    }
  }

  /**
   * Five mandatory inputs. Each setter rejects null with NullPointerException, and build() checks
   * them in declaration order.
   */
  private final class AdDetailComponentBuilder implements AdDetailComponent.Builder {
    private AdDetailView view;

    private MyAdvert advert;

    private LifecycleOwner owner;

    private Category category;

    private Profile profile;

    @Override
    public AdDetailComponentBuilder view(AdDetailView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AdDetailComponentBuilder advert(MyAdvert advert) {
      this.advert = Preconditions.checkNotNull(advert);
      return this;
    }

    @Override
    public AdDetailComponentBuilder owner(LifecycleOwner owner) {
      this.owner = Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public AdDetailComponentBuilder category(Category category) {
      this.category = Preconditions.checkNotNull(category);
      return this;
    }

    @Override
    public AdDetailComponentBuilder profile(Profile profile) {
      this.profile = Preconditions.checkNotNull(profile);
      return this;
    }

    @Override
    public AdDetailComponent build() {
      Preconditions.checkBuilderRequirement(view, AdDetailView.class);
      Preconditions.checkBuilderRequirement(advert, MyAdvert.class);
      Preconditions.checkBuilderRequirement(owner, LifecycleOwner.class);
      Preconditions.checkBuilderRequirement(category, Category.class);
      Preconditions.checkBuilderRequirement(profile, Profile.class);
      return new AdDetailComponentImpl(view, advert, owner, category, profile);
    }
  }

  /**
   * DetailPresenter is built only from the stored view, advert, category and profile, with no
   * interactor from the parent.
   */
  private final class AdDetailComponentImpl implements AdDetailComponent {
    private final AdDetailView view;

    private final MyAdvert advert;

    private final Category category;

    private final Profile profile;

    private AdDetailComponentImpl(AdDetailView view, MyAdvert advert, LifecycleOwner owner,
        Category category, Profile profile) {
      this.view = view;
      this.advert = advert;
      this.category = category;
      this.profile = profile;
    }

    /**
     * A new DetailPresenter on every injection.
     */
    private DetailPresenter detailPresenter() {
      return new DetailPresenter(view, advert, category, profile);
    }

    @Override
    public void inject(DetailFragment fragment) {
      injectDetailFragment(fragment);
    }

    private DetailFragment injectDetailFragment(DetailFragment instance) {
      DetailFragment_MembersInjector.injectMDetailPresenter(instance, detailPresenter());
      return instance;
    }
  }

  /**
   * Four mandatory inputs, checked in build() in the order view, advert, category, profile.
   */
  private final class HistoryAdComponentBuilder implements HistoryAdComponent.Builder {
    private AdHistoryView view;

    private MyAdvert advert;

    private Category category;

    private Profile profile;

    @Override
    public HistoryAdComponentBuilder view(AdHistoryView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HistoryAdComponentBuilder advert(MyAdvert advert) {
      this.advert = Preconditions.checkNotNull(advert);
      return this;
    }

    @Override
    public HistoryAdComponentBuilder category(Category category) {
      this.category = Preconditions.checkNotNull(category);
      return this;
    }

    @Override
    public HistoryAdComponentBuilder profile(Profile profile) {
      this.profile = Preconditions.checkNotNull(profile);
      return this;
    }

    @Override
    public HistoryAdComponent build() {
      Preconditions.checkBuilderRequirement(view, AdHistoryView.class);
      Preconditions.checkBuilderRequirement(advert, MyAdvert.class);
      Preconditions.checkBuilderRequirement(category, Category.class);
      Preconditions.checkBuilderRequirement(profile, Profile.class);
      return new HistoryAdComponentImpl(view, advert, category, profile);
    }
  }

  /**
   * Keeps the advert, which historyPresenter() pairs with a new AdvertInteractor from the parent.
   */
  private final class HistoryAdComponentImpl implements HistoryAdComponent {
    private final MyAdvert advert;

    private HistoryAdComponentImpl(AdHistoryView view, MyAdvert advert, Category category,
        Profile profile) {

      this.advert = advert;
    }

    private HistoryPresenter historyPresenter() {
      return new HistoryPresenter(getAdvertInteractor(), advert);
    }

    @Override
    public void inject(AdHistoryFragment fragment) {
      injectAdHistoryFragment(fragment);
    }

    private AdHistoryFragment injectAdHistoryFragment(AdHistoryFragment instance) {
      AdHistoryFragment_MembersInjector.injectMHistoryPresenter(instance, historyPresenter());
      return instance;
    }
  }

  /**
   * Both modules are optional. The two module() overloads are told apart by parameter type, and
   * build() substitutes a default-constructed module for any that is unset.
   */
  private final class AdComponentBuilder implements AdComponent.Builder {
    private AdModule adModule;

    private AdCategoryModule adCategoryModule;

    @Override
    public AdComponentBuilder module(AdModule adModule) {
      this.adModule = Preconditions.checkNotNull(adModule);
      return this;
    }

    @Override
    public AdComponentBuilder module(AdCategoryModule adCategoryModule) {
      this.adCategoryModule = Preconditions.checkNotNull(adCategoryModule);
      return this;
    }

    @Override
    public AdComponent build() {
      // The default is written into this builder, so a second build() reuses the same module
      // objects for its new AdComponentImpl.
      if (adModule == null) {
        this.adModule = new AdModule();
      }
      if (adCategoryModule == null) {
        this.adCategoryModule = new AdCategoryModule();
      }
      return new AdComponentImpl(adModule, adCategoryModule);
    }
  }

  /**
   * Serves the ad creation screens. Every presenter method calls its module factory with freshly
   * built interactors, so each fragment gets its own presenter; only the Router and
   * NavigatorHolder are shared with the rest of the app.
   */
  private final class AdComponentImpl implements AdComponent {
    private final AdModule adModule;

    private final AdCategoryModule adCategoryModule;

    private AdComponentImpl(AdModule adModuleParam, AdCategoryModule adCategoryModuleParam) {
      this.adModule = adModuleParam;
      this.adCategoryModule = adCategoryModuleParam;
    }

    /**
     * The photo and pair-step presenters take the same five inputs: the advert, profile, category
     * and settings interactors plus a scheduler.
     */
    private AdAddPhotoContract.Presenter addPhotoPresenter() {
      return AdModule_AddPhotoPresenterFactory.addPhotoPresenter(adModule, getAdvertInteractor(), getProfileInteractor(), getCategoryInteractor(), getSettingsInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    private AdPairStepContract.Presenter pairStepPresenter() {
      return AdModule_PairStepPresenterFactory.pairStepPresenter(adModule, getAdvertInteractor(), getProfileInteractor(), getCategoryInteractor(), getSettingsInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    /**
     * Needs only a scheduler besides the module.
     */
    private AdSuggestContract.Presenter suggestPresenter() {
      return AdModule_SuggestPresenterFactory.suggestPresenter(adModule, AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    /**
     * Builds the AdFinalStepContract presenter that AdFinalStepFragment receives. Besides its
     * interactors, it takes AppModule's resource provider.
     */
    private AdFinalStepContract.Presenter featurePresenter() {
      return AdModule_FeaturePresenterFactory.featurePresenter(adModule, getProfileInteractor(), AppModule_ResourceProviderFactory.resourceProvider(appModule), getCategoryInteractor(), getSettingsInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    private AdPriceContract.Presenter pricePresenter() {
      return AdModule_PricePresenterFactory.pricePresenter(adModule, getCategoryInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    private AdRubricContract.Presenter rubricPresenter() {
      return AdModule_RubricPresenterFactory.rubricPresenter(adModule, AppModule_ResourceProviderFactory.resourceProvider(appModule), getAdvertInteractor(), getProfileInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    /**
     * The category and subcategory presenters come from AdCategoryModule, not AdModule, and are
     * built from identical arguments.
     */
    private AdCategoryContract.Presenter categoryPresenter() {
      return AdCategoryModule_CategoryPresenterFactory.categoryPresenter(adCategoryModule, AppModule_ResourceProviderFactory.resourceProvider(appModule), getAdvertInteractor(), getCategoryInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    private AdSubCategoryContract.Presenter subCategoryPresenter() {
      return AdCategoryModule_SubCategoryPresenterFactory.subCategoryPresenter(adCategoryModule, AppModule_ResourceProviderFactory.resourceProvider(appModule), getAdvertInteractor(), getCategoryInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    /**
     * The floor plan presenter takes profile and category interactors but no AdvertInteractor.
     */
    private AdFloorPlanContract.Presenter floorPlanPresenter() {
      return AdModule_AddFloorPlanPresenterFactory.addFloorPlanPresenter(adModule, getProfileInteractor(), getCategoryInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    private AdVideoContract.Presenter videoPresenter() {
      return AdModule_VideoPresenterFactory.videoPresenter(adModule, getAdvertInteractor(), getProfileInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    @Override
    public void inject(AdActivity activity) {
      injectAdActivity(activity);
    }

    @Override
    public void inject(CreateNewAdActivity activity) {
      injectCreateNewAdActivity(activity);
    }

    @Override
    public void inject(AdAddPhotoFragment fragment) {
      injectAdAddPhotoFragment(fragment);
    }

    @Override
    public void inject(AdPairStepFragment fragment) {
      injectAdPairStepFragment(fragment);
    }

    @Override
    public void inject(AdDescriptionFragment fragment) {
      injectAdDescriptionFragment(fragment);
    }

    @Override
    public void inject(AdSuggestFragment fragment) {
      injectAdSuggestFragment(fragment);
    }

    @Override
    public void inject(AdFinalStepFragment fragment) {
      injectAdFinalStepFragment(fragment);
    }

    @Override
    public void inject(AdPriceFragment fragment) {
      injectAdPriceFragment(fragment);
    }

    @Override
    public void inject(AdRubricFragment fragment) {
      injectAdRubricFragment(fragment);
    }

    @Override
    public void inject(AdCategoryFragment fragment) {
      injectAdCategoryFragment(fragment);
    }

    @Override
    public void inject(AdSubCategoryFragment fragment) {
      injectAdSubCategoryFragment(fragment);
    }

    @Override
    public void inject(AdFloorPlanFragment fragment) {
      injectAdFloorPlanFragment(fragment);
    }

    @Override
    public void inject(AdVideoFragment fragment) {
      injectAdVideoFragment(fragment);
    }

    /**
     * Receives a CategoryRepository directly, as FiltersActivity does, plus new advert and profile
     * interactors.
     */
    private AdActivity injectAdActivity(AdActivity instance) {
      AdActivity_MembersInjector.injectMAdvertInteractor(instance, getAdvertInteractor());
      AdActivity_MembersInjector.injectProfileInteractor(instance, getProfileInteractor());
      AdActivity_MembersInjector.injectMCategoryRepository(instance, getCategoryRepository());
      return instance;
    }

    /**
     * Gets the same cached NavigatorHolder and Router as the app-level screens, even though it is
     * injected through this subcomponent.
     */
    private CreateNewAdActivity injectCreateNewAdActivity(CreateNewAdActivity instance) {
      CreateNewAdActivity_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
      CreateNewAdActivity_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    /**
     * Every ad fragment receives a presenter and the shared Router. The order of the two setters
     * differs between fragments, but the calls are independent.
     */
    private AdAddPhotoFragment injectAdAddPhotoFragment(AdAddPhotoFragment instance) {
      AdAddPhotoFragment_MembersInjector.injectPresenter(instance, addPhotoPresenter());
      AdAddPhotoFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private AdPairStepFragment injectAdPairStepFragment(AdPairStepFragment instance) {
      AdPairStepFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      AdPairStepFragment_MembersInjector.injectPresenter(instance, pairStepPresenter());
      return instance;
    }

    private AdDescriptionFragment injectAdDescriptionFragment(AdDescriptionFragment instance) {
      // The description presenter is built from AdModule alone, with no other dependency.
      AdDescriptionFragment_MembersInjector.injectPresenter(instance, AdModule_DescriptionPresenterFactory.descriptionPresenter(adModule));
      AdDescriptionFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private AdSuggestFragment injectAdSuggestFragment(AdSuggestFragment instance) {
      AdSuggestFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      AdSuggestFragment_MembersInjector.injectPresenter(instance, suggestPresenter());
      return instance;
    }

    private AdFinalStepFragment injectAdFinalStepFragment(AdFinalStepFragment instance) {
      AdFinalStepFragment_MembersInjector.injectPresenter(instance, featurePresenter());
      AdFinalStepFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private AdPriceFragment injectAdPriceFragment(AdPriceFragment instance) {
      AdPriceFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      AdPriceFragment_MembersInjector.injectPresenter(instance, pricePresenter());
      return instance;
    }

    private AdRubricFragment injectAdRubricFragment(AdRubricFragment instance) {
      AdRubricFragment_MembersInjector.injectPresenter(instance, rubricPresenter());
      AdRubricFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private AdCategoryFragment injectAdCategoryFragment(AdCategoryFragment instance) {
      AdCategoryFragment_MembersInjector.injectPresenter(instance, categoryPresenter());
      AdCategoryFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private AdSubCategoryFragment injectAdSubCategoryFragment(AdSubCategoryFragment instance) {
      AdSubCategoryFragment_MembersInjector.injectPresenter(instance, subCategoryPresenter());
      AdSubCategoryFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private AdFloorPlanFragment injectAdFloorPlanFragment(AdFloorPlanFragment instance) {
      AdFloorPlanFragment_MembersInjector.injectPresenter(instance, floorPlanPresenter());
      AdFloorPlanFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private AdVideoFragment injectAdVideoFragment(AdVideoFragment instance) {
      AdVideoFragment_MembersInjector.injectPresenter(instance, videoPresenter());
      AdVideoFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }
  }

  /**
   * Takes no inputs, so build() cannot fail and always returns a new PaymentComponentImpl.
   */
  private final class PaymentComponentBuilder implements PaymentComponent.Builder {
    @Override
    public PaymentComponent build() {
      return new PaymentComponentImpl();
    }
  }

  /**
   * Builds a presenter for each payment screen on demand. Each fragment receives a new presenter,
   * and the activity receives the shared Router and NavigatorHolder.
   */
  private final class PaymentComponentImpl implements PaymentComponent {
    private PaymentComponentImpl() {
    }

    private PaymentMainPresenter paymentMainPresenter() {
      // Seven arguments: five new interactors, a scheduler and the shared Router.
      return new PaymentMainPresenter(getCategoryInteractor(), getAdvertInteractor(), getPaymentInteractor(), getProfileInteractor(), getCurrencyInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule), provideRouterProvider.get());
    }

    private PaymentPhonePresenter paymentPhonePresenter() {
      // Takes the shared Router, a new PrefManager and new payment and settings interactors.
      return new PaymentPhonePresenter(provideRouterProvider.get(), getPrefManager(), getPaymentInteractor(), getSettingsInteractor());
    }

    private PaymentCodePresenter paymentCodePresenter() {
      return new PaymentCodePresenter(getProfileInteractor(), getCurrencyInteractor(), getPaymentInteractor(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule), provideRouterProvider.get());
    }

    private PaymentInstructionPresenter paymentInstructionPresenter() {
      // This presenter takes no dependencies.
      return new PaymentInstructionPresenter();
    }

    private QPayPaymentInstructionPresenter qPayPaymentInstructionPresenter() {
      return new QPayPaymentInstructionPresenter(getPaymentInteractor());
    }

    /**
     * Builds the domain-package CityInteractor from the cached domain CityRepository. The name is
     * fully qualified because the model-package CityInteractor is the one imported.
     */
    private tj.somon.somontj.domain.city.CityInteractor cityInteractor() {
      return new tj.somon.somontj.domain.city.CityInteractor(provideCityRepositoryProvider.get(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    /**
     * Worked example: one call builds three PrefManager objects (inside the category, currency and
     * profile interactors) and runs the retrofit client factory three times (for the category,
     * currency and payment services).
     */
    private PublishAdvertPresenter publishAdvertPresenter() {
      return new PublishAdvertPresenter(cityInteractor(), getCategoryInteractor(), getAdvertInteractor(), getCurrencyInteractor(), getPaymentInteractor(), getProfileInteractor(), provideRouterProvider.get(), AppModule_ProvideSchedulerFactory.provideScheduler(appModule));
    }

    @Override
    public void inject(NewPaymentActivity activity) {
      injectNewPaymentActivity(activity);
    }

    @Override
    public void inject(PaymentMainFragment fragment) {
      injectPaymentMainFragment(fragment);
    }

    @Override
    public void inject(PaymentPhoneFragment fragment) {
      injectPaymentPhoneFragment(fragment);
    }

    @Override
    public void inject(PaymentCodeFragment fragment) {
      injectPaymentCodeFragment(fragment);
    }

    @Override
    public void inject(PaymentInstructionFragment fragment) {
      injectPaymentInstructionFragment(fragment);
    }

    @Override
    public void inject(QPayPaymentInstructionFragment fragment) {
      injectQPayPaymentInstructionFragment(fragment);
    }

    @Override
    public void inject(PublishAdvertFragment fragment) {
      injectPublishAdvertFragment(fragment);
    }

    /**
     * Shares the Router and NavigatorHolder with the app-level screens and receives a new
     * PrefManager.
     */
    private NewPaymentActivity injectNewPaymentActivity(NewPaymentActivity instance) {
      NewPaymentActivity_MembersInjector.injectNavigationHolder(instance, provideNavigatorHolderProvider.get());
      NewPaymentActivity_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      NewPaymentActivity_MembersInjector.injectPrefManager(instance, getPrefManager());
      return instance;
    }

    /**
     * Each payment fragment receives a freshly built presenter through its injector's single
     * setter.
     */
    private PaymentMainFragment injectPaymentMainFragment(PaymentMainFragment instance) {
      PaymentMainFragment_MembersInjector.injectIgnorePresenter(instance, paymentMainPresenter());
      return instance;
    }

    private PaymentPhoneFragment injectPaymentPhoneFragment(PaymentPhoneFragment instance) {
      PaymentPhoneFragment_MembersInjector.injectIgnorePresenter(instance, paymentPhonePresenter());
      return instance;
    }

    private PaymentCodeFragment injectPaymentCodeFragment(PaymentCodeFragment instance) {
      PaymentCodeFragment_MembersInjector.injectIgnorePresenter(instance, paymentCodePresenter());
      return instance;
    }

    private PaymentInstructionFragment injectPaymentInstructionFragment(
        PaymentInstructionFragment instance) {
      PaymentInstructionFragment_MembersInjector.injectIgnoredPresenter(instance, paymentInstructionPresenter());
      return instance;
    }

    private QPayPaymentInstructionFragment injectQPayPaymentInstructionFragment(
        QPayPaymentInstructionFragment instance) {
      QPayPaymentInstructionFragment_MembersInjector.injectIgnoredPresenter(instance, qPayPaymentInstructionPresenter());
      return instance;
    }

    private PublishAdvertFragment injectPublishAdvertFragment(PublishAdvertFragment instance) {
      PublishAdvertFragment_MembersInjector.injectIgnoredPresenter(instance, publishAdvertPresenter());
      return instance;
    }
  }

  /**
   * adId and typeRemove are both required. typeRemove(null) fails immediately with
   * NullPointerException, while a missing call fails in build() with IllegalStateException.
   */
  private final class RemoveComponentBuilder implements RemoveComponent.Builder {
    private Integer adId;

    private RemoveActivity.RemoveType typeRemove;

    @Override
    public RemoveComponentBuilder adId(int adId) {
      this.adId = Preconditions.checkNotNull(adId);
      return this;
    }

    @Override
    public RemoveComponentBuilder typeRemove(RemoveActivity.RemoveType typeRemove) {
      this.typeRemove = Preconditions.checkNotNull(typeRemove);
      return this;
    }

    @Override
    public RemoveComponent build() {
      Preconditions.checkBuilderRequirement(adId, Integer.class);
      Preconditions.checkBuilderRequirement(typeRemove, RemoveActivity.RemoveType.class);
      return new RemoveComponentImpl(adId, typeRemove);
    }
  }

  /**
   * RemoveActivity receives the app-wide NavigatorHolder. RemoveFlowFragment receives the local
   * cicerone holder through the ui.common FlowFragment injector, a different class from the
   * ui.global one used by the other flow fragments.
   */
  private final class RemoveComponentImpl implements RemoveComponent {
    private final Integer adId;

    private final RemoveActivity.RemoveType typeRemove;

    private RemoveComponentImpl(Integer adId, RemoveActivity.RemoveType typeRemove) {
      this.adId = adId;
      this.typeRemove = typeRemove;
    }

    /**
     * Binds the stored ad id and remove type to a new AdvertInteractor, giving one new presenter
     * per injected fragment.
     */
    private RemovePresenter removePresenter() {
      return new RemovePresenter(adId, typeRemove, getAdvertInteractor());
    }

    @Override
    public void inject(RemoveActivity activity) {
      injectRemoveActivity(activity);
    }

    @Override
    public void inject(RemoveFlowFragment fragment) {
      injectRemoveFlowFragment(fragment);
    }

    private RemoveActivity injectRemoveActivity(RemoveActivity instance) {
      RemoveActivity_MembersInjector.injectMNavigatorHolder(instance, provideNavigatorHolderProvider.get());
      RemoveActivity_MembersInjector.injectMRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private RemoveFlowFragment injectRemoveFlowFragment(RemoveFlowFragment instance) {
      tj.somon.somontj.ui.common.FlowFragment_MembersInjector.injectMNavigatorHolder(instance, provideLocalNavigationHolderProvider.get());
      RemoveFlowFragment_MembersInjector.injectMRemovePresenter(instance, removePresenter());
      return instance;
    }
  }

  /**
   * Same two required inputs and the same checks as RemoveComponentBuilder, producing a
   * RemoveActivityComponentImpl.
   */
  private final class RemoveActivityComponentBuilder implements RemoveActivityComponent.Builder {
    private Integer adId;

    private RemoveActivity.RemoveType typeRemove;

    @Override
    public RemoveActivityComponentBuilder adId(int adId) {
      this.adId = Preconditions.checkNotNull(adId);
      return this;
    }

    @Override
    public RemoveActivityComponentBuilder typeRemove(RemoveActivity.RemoveType typeRemove) {
      this.typeRemove = Preconditions.checkNotNull(typeRemove);
      return this;
    }

    @Override
    public RemoveActivityComponent build() {
      Preconditions.checkBuilderRequirement(adId, Integer.class);
      Preconditions.checkBuilderRequirement(typeRemove, RemoveActivity.RemoveType.class);
      return new RemoveActivityComponentImpl(adId, typeRemove);
    }
  }

  /**
   * Offers the same two injections as RemoveComponentImpl, built the same way, under the
   * RemoveActivityComponent interface.
   */
  private final class RemoveActivityComponentImpl implements RemoveActivityComponent {
    private final Integer adId;

    private final RemoveActivity.RemoveType typeRemove;

    private RemoveActivityComponentImpl(Integer adId, RemoveActivity.RemoveType typeRemove) {
      this.adId = adId;
      this.typeRemove = typeRemove;
    }

    private RemovePresenter removePresenter() {
      return new RemovePresenter(adId, typeRemove, getAdvertInteractor());
    }

    @Override
    public void inject(RemoveActivity activity) {
      injectRemoveActivity(activity);
    }

    @Override
    public void inject(RemoveFlowFragment fragment) {
      injectRemoveFlowFragment(fragment);
    }

    private RemoveActivity injectRemoveActivity(RemoveActivity instance) {
      RemoveActivity_MembersInjector.injectMNavigatorHolder(instance, provideNavigatorHolderProvider.get());
      RemoveActivity_MembersInjector.injectMRouter(instance, provideRouterProvider.get());
      return instance;
    }

    private RemoveFlowFragment injectRemoveFlowFragment(RemoveFlowFragment instance) {
      tj.somon.somontj.ui.common.FlowFragment_MembersInjector.injectMNavigatorHolder(instance, provideLocalNavigationHolderProvider.get());
      RemoveFlowFragment_MembersInjector.injectMRemovePresenter(instance, removePresenter());
      return instance;
    }
  }

  /**
   * Collects the six modules. Each setter rejects null immediately with NullPointerException, and
   * setting a module twice keeps the last value.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private NavigationModule navigationModule;

    private LocalNavigationModule localNavigationModule;

    private RepositoryModule repositoryModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    public Builder localNavigationModule(LocalNavigationModule localNavigationModule) {
      this.localNavigationModule = Preconditions.checkNotNull(localNavigationModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * AppModule and NetworkModule must be set, or IllegalStateException is thrown. For example,
     * builder().appModule(a).networkModule(n).build() yields a component whose navigation, local
     * navigation, repository and database modules are new default instances. A later build() on
     * the same Builder reuses those defaults, but still creates a component with its own cached
     * providers.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (localNavigationModule == null) {
        this.localNavigationModule = new LocalNavigationModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerAppComponent(appModule, networkModule, navigationModule, localNavigationModule, repositoryModule, databaseModule);
    }
  }
}
