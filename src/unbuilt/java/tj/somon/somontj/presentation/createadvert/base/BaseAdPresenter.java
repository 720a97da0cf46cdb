/*
 * Shared presenter logic for the ad-posting steps. The fragment pushes a draft id, ad type and
 * edit flag into it, and the draft is read from Realm. On the next action the draft is copied back
 * into Realm, serialised and sent to the server for validation, and the returned JSON goes to the
 * view's checkErrors. The presenter also caches the user profile, builds local drafts with random
 * negative ids, parses localized prices and posts finished ads. Every subscription goes into the
 * inherited composite, which onDetach clears.
 */
package tj.somon.somontj.presentation.createadvert.base;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import timber.log.Timber;

import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.Slug;
import tj.somon.somontj.model.helpers.AdItemHelper;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.common.BaseMVPRXPresenter;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.retrofit.response.UserSettings;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.Networks;

public abstract class BaseAdPresenter<VIEW extends IBaseAdView> extends BaseMVPRXPresenter<VIEW> implements IAdBasePresenter {

    /**
     * Obtained when the presenter is created and used by every draft lookup and transaction here.
     */
    protected Realm realm = SafeRealm.get().realm();
    protected AdType type;
    protected boolean isEditMode;
    protected AdItem draftItem;
    /**
     * Set only by the four-argument constructor or setSchedulers, so it stays null under the other
     * constructors. loadProfile, loadLocalProfile, getSettingsSingle and getProfileSingle all read
     * it.
     */
    private SchedulersProvider schedulers;
    private ProfileInteractor profileInteractor;
    private Profile profile;
    private CategoryInteractor categoryInteractor;

    public BaseAdPresenter(VIEW view, CategoryInteractor categoryInteractor) {
        this(view);
        this.categoryInteractor = categoryInteractor;
    }

    public BaseAdPresenter(VIEW view, ProfileInteractor profileInteractor,
                           CategoryInteractor categoryInteractor,
                           SchedulersProvider schedulers) {
        this(view);
        this.profileInteractor = profileInteractor;
        this.categoryInteractor = categoryInteractor;
        setSchedulers(schedulers);
    }

    public BaseAdPresenter(VIEW view) {
        super(view);
    }

    protected void setSchedulers(SchedulersProvider schedulers) {
        this.schedulers = schedulers;
    }

    @Override
    public void onAttach() {
    }

    /**
     * Caches the profile for isBusinessAccount and later getProfileSingle calls. Errors are
     * swallowed, and the cached value stays as it was.
     */
    protected void loadProfile() {
        addToDisposable(getProfileSingle().subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe((profile -> this.profile = profile), error -> {

                }));
    }

    protected void loadLocalProfile() {
        addToDisposable(profileInteractor.getProfile(false)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe((profile -> this.profile = profile), error -> {

                }));
    }

    protected Single<UserSettings> getSettingsSingle() {
        return Requests.userSettings()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui());
    }

    @Override
    public void setDraftId(int id) {
        // findFirst returns null when no draft has this id, and draftItem then becomes null.
        draftItem = realm.where(AdItem.class)
                .equalTo("id", id)
                .findFirst();
    }

    @Override
    public void setAdType(AdType type) {
        this.type = type;
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public void onNextActionClicked() {
        validateAdvert();
    }

    protected void validateAdvert() {
        // The draft is written back inside the transaction, and the managed copy that comes back
        // is what gets serialised. Only the network request moves to an io thread.
        realm.executeTransaction(realm -> {
            addToDisposable(validateAd(realm.copyToRealmOrUpdate(draftItem))
                    .subscribe(this::processValidation, this::processError));
        });
    }

    public CategoryInteractor getCategoryInteractor() {
        return categoryInteractor;
    }

    public ProfileInteractor getProfileInteractor() {
        return profileInteractor;
    }

    protected void openNextScreen() {
        getView().openNextScreen(draftItem.getId(), type, isBusinessAccount(), isEditMode);
    }

    protected boolean isJobStep() {
        return type.getSlug() == Slug.JOBS;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public SchedulersProvider getSchedulers() {
        return schedulers;
    }

    protected Single<Profile> getProfileSingle() {
        // A cached profile is reused without any request; otherwise the profile is fetched on the
        // io scheduler.
        return profile != null ? Single.fromCallable(() -> profile) : profileInteractor.getProfile(true).subscribeOn(schedulers.io());
    }

    protected Single<AdItem> createDraftSingle(Single<Profile> profileSingle) {
        // The id is generated once, when this Single is built, so resubscribing reuses it with a
        // freshly fetched profile.
        return Single.just(generateLocalId())
                .zipWith(profileSingle, Pair::create)
                .map(pair -> createNewDraftAd(pair.first, pair.second));
    }

    // Local drafts get negative ids
    private int generateLocalId() {
        SecureRandom secureRandom = new SecureRandom();
        // Results lie between Integer.MIN_VALUE and 0. nextInt() values of 42 and -42 both give
        // -42, and Integer.MIN_VALUE maps to itself because Math.abs and the negation overflow.
        return -1 * Math.abs(secureRandom.nextInt());
    }

    private AdItem createNewDraftAd(int id, Profile profile) {
        AdItem newAd = new AdItem(id);
        // originalId starts equal to the local id, and createAdItem sets it again from getId once
        // posting succeeds.
        newAd.setOriginalId(id);

        Author author = new Author();
        author.setId(profile.getId());
        author.setName(profile.getName());
        author.setEmail(profile.getEmail());
        author.setPhone(profile.getPhone());

        newAd.setAuthor(author);

        return newAd;
    }

    @Override
    public void onDetach() {
        dispose();
    }

    protected boolean isBusinessAccount() {
        return this.profile != null && this.profile.isBusinessUser();
    }

    @Override
    public void goToNextScreen() {
        this.openNextScreen();
    }

    /**
     * Returns null for empty input or any parse failure. With '.' as separator, "12." first loses
     * its trailing separator and parses as 12. A parsed 12.345 rounds half-even to 12.34, and
     * 100.50 becomes 100.5. toPlainString keeps 100 from turning into 1E+2.
     */
    protected BigDecimal parsePrice(final String price) {

        BigDecimal priceValue = null;
        try {
            if (!TextUtils.isEmpty(price)) {
                String normalPrice = price.endsWith(Character.toString(CustomFormats.getDecimalSeparator())) ?
                        price.substring(0, price.length() - 1) : price;
                Number parsedPrice = CustomFormats.parse(normalPrice);
                String weri = new BigDecimal(parsedPrice.toString())
                        .setScale(2, RoundingMode.HALF_EVEN)
                        .stripTrailingZeros()
                        .toPlainString();
                priceValue = new BigDecimal(weri);
            }
        } catch (Exception e) {

        }
        return priceValue;
    }

    protected Single<AdItem> createAdItem(AdItem adItem) {

        // Serialises the ad, posts it on an io thread and switches back to the main thread, where
        // Advertises.createOrUpdateAd turns the response body into the result.
        return Single.just(adItem)
                .map(AdItemHelper::toJsonObject)
                .map(JSONObject::toString)
                .observeOn(Schedulers.io())
                .flatMap(Requests::createAdRx)
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterSuccess(result -> {
                    // doAfterSuccess runs only after the downstream map and subscriber have
                    // received the value, so the PostAd event and the originalId update come after
                    // them.
                    realm.beginTransaction();
                    EventLogger.logEvent("PostAd", null, 4);
                    draftItem.setOriginalId(draftItem.getId());
                    realm.commitTransaction();
                })
                .map(Advertises::createOrUpdateAd);
    }

    protected Single<String> validateAd(AdItem adItem) {
        // Serialises with the validation flag set. doOnSubscribe sits last, so the loader shows
        // before the request starts, and doFinally hides it after success, error or disposal.
        return Single.just(adItem)
                .map(adForValidation -> AdItemHelper.toJsonObject(adForValidation, true))
                .map(JSONObject::toString)
                .observeOn(Schedulers.io())
                .flatMap(Requests::validateAdItem)
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showLoadingProgress(false))
                .doOnSubscribe((disposable) -> getView().showLoadingProgress(true));
    }

    private void processValidation(String result) {
        try {
            // A body that is not JSON is ignored, and the view then receives nothing.
            JSONObject resultJson = new JSONObject(result);
            getView().checkErrors(resultJson);
        } catch (JSONException e) {
        }
    }

    /**
     * Connection failures show the no-connection dialog. HTTP errors pass the JSON error body to
     * checkErrors, or show the HTTP message when the body cannot be read or parsed. Any other
     * error is only logged.
     */
    protected void processError(Throwable error) {

        Timber.e(error);
        if (Networks.isConnectionException(error)) {
            getView().showNoConnectionError();
        } else if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            try {
                String errorMessage = null;
                ResponseBody errorBody = exception.response().errorBody();
                if (errorBody != null) {
                    errorMessage = errorBody.string();
                }
                if (errorMessage != null) {
                    JSONObject errorJson = new JSONObject(errorMessage);
                    getView().checkErrors(errorJson);
                }
            } catch (Exception e) {
                Timber.d("Json parse error");
                getView().showErrorDialog(exception.message());
            }
        }
    }
}
