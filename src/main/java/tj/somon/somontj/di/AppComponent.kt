package tj.somon.somontj.di

import dagger.Component
import javax.inject.Singleton
import tj.somon.somontj.AppActivity
import tj.somon.somontj.FreeRiseAdActivity
import tj.somon.somontj.PaidRiseAdvertActivity
import tj.somon.somontj.PaidTopActivity
import tj.somon.somontj.PreviewOrEditAdActivity
import tj.somon.somontj.ReportActivity
import tj.somon.somontj.SuccessAdvertActivity
import tj.somon.somontj.cloudMessaging.PushListenerService
import tj.somon.somontj.deviceinfo.DeviceInfoUploadWorker
import tj.somon.somontj.di.advert.detail.AdComponent
import tj.somon.somontj.di.advert.detail.cv.CVComponent
import tj.somon.somontj.di.module.AppModule
import tj.somon.somontj.di.module.DatabaseModule
import tj.somon.somontj.di.module.LocalNavigationModule
import tj.somon.somontj.di.module.NavigationModule
import tj.somon.somontj.di.module.NetworkModule
import tj.somon.somontj.di.module.RepositoryModule
import tj.somon.somontj.di.my.advert.common.CommonAdComponent
import tj.somon.somontj.di.my.advert.detail.AdDetailComponent
import tj.somon.somontj.di.my.advert.history.HistoryAdComponent
import tj.somon.somontj.di.my.remove.RemoveActivityComponent
import tj.somon.somontj.di.my.remove.RemoveComponent
import tj.somon.somontj.di.payment.PaymentComponent
import tj.somon.somontj.presentation.categoies.CategoryPresenter
import tj.somon.somontj.presentation.categoies.select.SelectCategoryPresenter
import tj.somon.somontj.presentation.favorites.list.FavoriteListPresenter
import tj.somon.somontj.presentation.favorites.search.SearchPresenter
import tj.somon.somontj.presentation.launch.LaunchPresenter
import tj.somon.somontj.presentation.listing.author.AuthorPresenter
import tj.somon.somontj.presentation.main.MainPresenter
import tj.somon.somontj.presentation.menu.MenuPresenter
import tj.somon.somontj.presentation.pay.PublishAdvertActivity
import tj.somon.somontj.ui.categories.CategoriesFlowFragment
import tj.somon.somontj.ui.categories.select.SelectCategoryActivity
import tj.somon.somontj.ui.categories.select.SelectCategoryFlowFragment
import tj.somon.somontj.ui.chat.AdminMessagesActivity
import tj.somon.somontj.ui.chat.ChatMessagesActivity
import tj.somon.somontj.ui.chat.RoomFragment
import tj.somon.somontj.ui.detail.cv.CvPresenter
import tj.somon.somontj.ui.favorites.FavoriteFlowFragment
import tj.somon.somontj.ui.favorites.FavoriteTabFragment
import tj.somon.somontj.ui.filter.FiltersActivity
import tj.somon.somontj.ui.launch.DebugFragment
import tj.somon.somontj.ui.launch.SplashFragment
import tj.somon.somontj.ui.listing.ListingFragment
import tj.somon.somontj.ui.listing.ListingPresenter
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.listing.author.AuthorFlowFragment
import tj.somon.somontj.ui.login.ChangeNameDialogFragment
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.ui.login.LogInFragment
import tj.somon.somontj.ui.login.LogInPinCodeFragment
import tj.somon.somontj.ui.login.LogInVerifyCallCodeFragment
import tj.somon.somontj.ui.login.LogInVerifyFragment
import tj.somon.somontj.ui.login.LogInVerifySmsCodeFragment
import tj.somon.somontj.ui.login.PinCodeCreateCommonFragment
import tj.somon.somontj.ui.login.PinCodeCreateFragment
import tj.somon.somontj.ui.login.PinCodeCreateReenterFragment
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.ui.menu.MenuFlowFragment
import tj.somon.somontj.ui.settings.SettingsActivity

/**
 * Singleton-scoped bindings from these modules are created once per instance of this component.
 * They are shared only if the app builds and keeps a single instance.
 */
@Singleton
@Component(
    modules = [
        AppModule::class,
        NetworkModule::class,
        NavigationModule::class,
        LocalNavigationModule::class,
        RepositoryModule::class,
        DatabaseModule::class
    ]
)
interface AppComponent {
    fun inject(listingFragment: ListingFragment)

    //region Advert detail
    fun inject(cvPresenter: CvPresenter)

    //endregion

    fun inject(freeRiseAdActivity: FreeRiseAdActivity)

    fun inject(paidRiseAdvertActivity: PaidRiseAdvertActivity)

    fun inject(paidTopActivity: PaidTopActivity)

    fun inject(previewOrEditAdActivity: PreviewOrEditAdActivity)

    fun inject(reportActivity: ReportActivity)

    fun inject(successAdvertActivity: SuccessAdvertActivity)

    fun inject(pushListenerService: PushListenerService)

    fun inject(appActivity: AppActivity)

    fun inject(filtersActivity: FiltersActivity)

    fun inject(authorActivity: AuthorActivity)

    fun inject(settingsActivity: SettingsActivity)

    fun inject(changeNameDialogFragment: ChangeNameDialogFragment)

    fun inject(launchPresenter: LaunchPresenter)

    fun inject(menuPresenter: MenuPresenter)

    fun inject(authorPresenter: AuthorPresenter)

    fun inject(mainPresenter: MainPresenter)

    fun inject(adminMessagesActivity: AdminMessagesActivity)

    fun inject(chatMessagesActivity: ChatMessagesActivity)

    fun inject(listingPresenter: ListingPresenter)

    //region RoomFragment
    fun inject(roomFragment: RoomFragment)

    //endregion
    fun inject(searchPresenter: SearchPresenter)

    fun inject(favoriteListPresenter: FavoriteListPresenter)

    fun inject(categoryPresenter: CategoryPresenter)

    fun inject(selectCategoryPresenter: SelectCategoryPresenter)

    fun inject(selectCategoryActivity: SelectCategoryActivity)

    fun inject(fragment: LogInFragment)

    fun inject(fragment: LogInVerifySmsCodeFragment)

    //region LogInVerifyCallCodeFragment
    fun inject(fragment: LogInVerifyCallCodeFragment)

    //endregion

    //region PinCodeCreateFragment
    fun inject(pinCodeCreateFragment: PinCodeCreateFragment)

    /**
     * The parameter type, PinCodeCreateReenterFragment, selects this overload. The parameter name
     * plays no part in matching.
     */
    fun inject(pinCodeCreateCommonFragment: PinCodeCreateReenterFragment)

    //endregion

    fun inject(pinCodeCreateCommonFragment: PinCodeCreateCommonFragment)

    fun inject(logInPinCodeFragment: LogInPinCodeFragment)

    fun inject(logInVerifyFragment: LogInVerifyFragment)

    //region LoginActivity
    fun inject(activity: LogInActivity)

    //endregion

    //region SelectCategoryFragment
    fun inject(selectCategoryFlowFragment: SelectCategoryFlowFragment)

    //endregion

    fun inject(authorFlowFragment: AuthorFlowFragment)

    //region DebugFragment
    fun inject(debugFragment: DebugFragment)

    //endregion

    fun inject(splashFragment: SplashFragment)

    fun inject(categoriesFlowFragment: CategoriesFlowFragment)

    //region FavoriteFragment
    fun inject(favoriteFlowFragment: FavoriteFlowFragment)

    //endregion

    fun inject(mainFlowFragment: MainFlowFragment)

    //region DeviceInfoUploadWorker
    fun inject(deviceInfoUploadWorker: DeviceInfoUploadWorker)

    //endregion

    fun inject(menuFlowFragment: MenuFlowFragment)

    fun inject(favoriteTabFragment: FavoriteTabFragment)

    fun inject(activity: PublishAdvertActivity)

    //region Components
    fun adComponentBuilder(): AdComponent.Builder

    /**
     * Components made with these builders see every binding of this component, including its
     * singletons, and add their own modules on top.
     */
    fun adDetailComponentBuilder(): AdDetailComponent.Builder

    fun paymentComponentBuilder(): PaymentComponent.Builder

    fun cvComponentBuilder(): CVComponent.Builder

    fun commonAdComponentBuilder(): CommonAdComponent.Builder

    fun historyAdComponentBuilder(): HistoryAdComponent.Builder

    fun removeComponentBuilder(): RemoveComponent.Builder

    fun removeActivityComponentBuilder(): RemoveActivityComponent.Builder
    //endregion
}
