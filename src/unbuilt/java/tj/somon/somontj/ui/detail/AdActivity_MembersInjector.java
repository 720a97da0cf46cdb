/*
 * Fills an AdActivity's dependency fields one at a time. Each static method takes the activity and
 * one value and assigns that value straight to the matching field, so those fields must be visible
 * within this package. The methods share no state and need no particular call order. None of them
 * checks its argument, so whatever is passed, including null, replaces the field's current value.
 * Calling the same method twice leaves the second value in place.
 */
package tj.somon.somontj.ui.detail;

import androidx.lifecycle.ViewModelProvider;

import com.syverix.core.providers.SystemProvider;

import dagger.Lazy;

import tj.somon.somontj.di.LanguageProvider;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.helper.YandexAdQueue;
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.model.repository.ClaimRepository;
import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.model.repository.categories.CategoryRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;
import tj.somon.somontj.ui.detail.viewmodel.AuthorViewModel;

/**
 * Only the missing-Javadoc lint check is suppressed for this class.
 */
@SuppressWarnings("MissingJavadoc")
public final class AdActivity_MembersInjector {
    /**
     * A Dagger Lazy is stored instead of the factory itself, so the ViewModelProvider.Factory is
     * built only when the activity first calls get on it. Later get calls return that same
     * instance.
     */
    public static void injectFactory(AdActivity instance, Lazy<ViewModelProvider.Factory> factory) {
        instance.factory = factory;
    }

    public static void injectMAdvertInteractor(AdActivity instance, AdvertInteractor mAdvertInteractor) {
        instance.mAdvertInteractor = mAdvertInteractor;
    }

    public static void injectCategoryRepository(AdActivity instance, CategoryRepository categoryRepository) {
        instance.categoryRepository = categoryRepository;
    }

    public static void injectProfileInteractor(AdActivity instance, ProfileInteractor profileInteractor) {
        instance.profileInteractor = profileInteractor;
    }

    public static void injectCategoryInteractor(AdActivity instance, CategoryInteractor categoryInteractor) {
        instance.categoryInteractor = categoryInteractor;
    }

    public static void injectSettingsInteractor(AdActivity instance, SettingsInteractor settingsInteractor) {
        instance.settingsInteractor = settingsInteractor;
    }

    public static void injectCityInteractor(AdActivity instance, CityInteractor cityInteractor) {
        instance.cityInteractor = cityInteractor;
    }

    public static void injectLiteAdInteractor(AdActivity instance, LiteAdInteractor liteAdInteractor) {
        instance.liteAdInteractor = liteAdInteractor;
    }

    public static void injectCommonRepository(AdActivity instance, CommonRepository commonRepository) {
        instance.commonRepository = commonRepository;
    }

    public static void injectPrefManager(AdActivity instance, PrefManager prefManager) {
        instance.prefManager = prefManager;
    }

    /**
     * The activity receives the SchedulersProvider object as given; nothing here chooses or wraps
     * its schedulers.
     */
    public static void injectSchedulers(AdActivity instance, SchedulersProvider schedulers) {
        instance.schedulers = schedulers;
    }

    public static void injectEventTracker(AdActivity instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectClaimRepository(AdActivity instance, ClaimRepository claimRepository) {
        instance.claimRepository = claimRepository;
    }

    public static void injectYandexAdQueue(AdActivity instance, YandexAdQueue yandexAdQueue) {
        instance.yandexAdQueue = yandexAdQueue;
    }

    public static void injectSystemProvider(AdActivity instance, SystemProvider systemProvider) {
        instance.systemProvider = systemProvider;
    }

    public static void injectLanguageProvider(AdActivity instance, LanguageProvider languageProvider) {
        instance.languageProvider = languageProvider;
    }

    /**
     * AuthorViewModel.Factory takes the Application when create is called.
     * AuthorViewModel_Factory_Impl is one implementation of it, and it supplies the PrefManager
     * from its own provider.
     */
    public static void injectAuthorFactory(AdActivity instance, AuthorViewModel.Factory authorFactory) {
        instance.authorFactory = authorFactory;
    }
}
