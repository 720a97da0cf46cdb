/*
 * Declares an entry point on the singleton component that reaches objects Hilt does not build
 * itself. Presenters, activities, fragments and the upload worker each call inject on it to get
 * their @Inject fields filled. Other code calls its builder methods to get builders for the
 * payment and advert components, then builds those components.
 */
package tj.somon.somontj.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import tj.somon.somontj.PaidRiseAdvertActivity
import tj.somon.somontj.PaidTopActivity
import tj.somon.somontj.PreviewOrEditAdActivity
import tj.somon.somontj.ReportActivity
import tj.somon.somontj.SuccessAdvertActivity
import tj.somon.somontj.deviceinfo.DeviceInfoUploadWorker
import tj.somon.somontj.di.my.advert.common.CommonAdComponent
import tj.somon.somontj.di.my.advert.detail.AdDetailComponent
import tj.somon.somontj.di.my.advert.history.HistoryAdComponent
import tj.somon.somontj.di.payment.PaymentComponent
import tj.somon.somontj.presentation.categoies.CategoryPresenter
import tj.somon.somontj.presentation.categoies.select.SelectCategoryPresenter
import tj.somon.somontj.presentation.launch.LaunchPresenter
import tj.somon.somontj.presentation.listing.author.AuthorPresenter
import tj.somon.somontj.presentation.main.MainPresenter
import tj.somon.somontj.presentation.menu.MenuPresenter
import tj.somon.somontj.ui.categories.select.SelectCategoryActivity
import tj.somon.somontj.ui.chat.AdminMessagesActivity
import tj.somon.somontj.ui.detail.cv.CvPresenter
import tj.somon.somontj.ui.launch.DebugFragment
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.listing.author.AuthorFlowFragment
import tj.somon.somontj.ui.menu.MenuFlowFragment
import tj.somon.somontj.ui.settings.SettingsActivity

/**
 * The injections of the classes that still ask for their fields through
 * Application.getComponentHolder().getAppComponent(): a Hilt entry point of the singleton
 * component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppComponent {
    fun inject(cvPresenter: CvPresenter)

    /**
     * Called at the start of every DeviceInfoUploadWorker run to set its deviceInteractor. If that
     * call throws, the worker asks for a retry.
     */
    fun inject(deviceInfoUploadWorker: DeviceInfoUploadWorker)

    fun inject(paidRiseAdvertActivity: PaidRiseAdvertActivity)

    fun inject(authorActivity: AuthorActivity)

    fun inject(launchPresenter: LaunchPresenter)

    fun inject(menuPresenter: MenuPresenter)

    fun inject(authorPresenter: AuthorPresenter)

    fun inject(selectCategoryPresenter: SelectCategoryPresenter)

    fun inject(selectCategoryActivity: SelectCategoryActivity)

    fun inject(authorFlowFragment: AuthorFlowFragment)

    fun inject(debugFragment: DebugFragment)

    fun inject(menuFlowFragment: MenuFlowFragment)

    fun inject(categoryPresenter: CategoryPresenter)

    fun inject(mainPresenter: MainPresenter)

    fun inject(paidTopActivity: PaidTopActivity)

    fun inject(reportActivity: ReportActivity)

    fun inject(successAdvertActivity: SuccessAdvertActivity)

    fun inject(settingsActivity: SettingsActivity)

    fun inject(adminMessagesActivity: AdminMessagesActivity)

    fun inject(previewOrEditAdActivity: PreviewOrEditAdActivity)

    /**
     * Each call returns a builder from this singleton graph, and the caller finishes and builds
     * it. Where several builders are taken, each one gives a separate component.
     */
    fun paymentComponentBuilder(): PaymentComponent.Builder

    fun commonAdComponentBuilder(): CommonAdComponent.Builder

    fun historyAdComponentBuilder(): HistoryAdComponent.Builder

    fun adDetailComponentBuilder(): AdDetailComponent.Builder
}
