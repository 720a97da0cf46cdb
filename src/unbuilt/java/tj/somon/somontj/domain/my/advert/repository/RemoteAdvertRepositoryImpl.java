/*
 * Wraps ApiService calls for a user's own adverts, their history, recommendations and category
 * suggestions as RxJava streams, converting server models into view models through ExtensionsKt
 * with the converter from AppCustomization. The delete, restore, activate, detail, raw-advert and
 * history calls subscribe on the io scheduler. The remaining calls return the service stream
 * without choosing a scheduler. getMyAdDetail also writes the fetched model to local storage
 * through Advertises.
 */
package tj.somon.somontj.domain.my.advert.repository;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import tj.somon.somontj.domain.entity.Advert;
import tj.somon.somontj.domain.entity.HistoryLog;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.remote.AdModel;
import tj.somon.somontj.domain.remote.HistoryLogModel;
import tj.somon.somontj.domain.remote.MyAdModel;
import tj.somon.somontj.domain.remote.MyAdvertRemote;
import tj.somon.somontj.domain.remote.RecommendationPage;
import tj.somon.somontj.model.AppCustomization;
import tj.somon.somontj.model.BaseServerModel;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.Suggested;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.AdTypeInfo;
import tj.somon.somontj.model.advert.SuggestCategoryResponse;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.request.AdCounter;
import tj.somon.somontj.retrofit.request.RemoveReason;
import tj.somon.somontj.retrofit.response.DeleteResponse;
import tj.somon.somontj.retrofit.response.RestoreResponse;

public class RemoteAdvertRepositoryImpl implements RemoteAdvertRepository {

    /**
     * The only remote dependency, set once by injection; every method goes through it.
     */
    private ApiService mApiService;

    @Inject
    public RemoteAdvertRepositoryImpl(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Single<DeleteResponse> delete(int id, Integer reason, String comment) {
        // The nullable Integer reason and the comment travel together in one RemoveReason body;
        // subscribeOn(io) keeps the network subscription off the caller's thread.
        return mApiService.removeAdRx(id, new RemoveReason(reason, comment))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<RestoreResponse> restore(int id) {
        return mApiService.cancelRemovingAdRx(id)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<MyAdvert> activateAd(int id, Integer reason, String comment) {
        // Activation reuses the RemoveReason body; the returned MyAdModel is converted to a
        // MyAdvert.
        return mApiService.activateAd(id, new RemoveReason(reason, comment))
                .subscribeOn(Schedulers.io())
                .map(this::mapToAdvert);
    }

    @Override
    public Single<MyAdvert> getMyAdDetail(int id) {
        // Because doAfterSuccess sits before map, the subscriber receives the mapped MyAdvert
        // first, and only then is the raw server model saved, on the same thread.
        return mApiService.getMyAd(id)
                .subscribeOn(Schedulers.io())
                .doAfterSuccess(this::mapToRealmAdAndSave)
                .map(this::mapToAdvert);
    }

    @Override
    public Single<MyAdvertRemote> getMyAdvert(int id) {
        // Returns the raw remote form, with no conversion and no local save, unlike getMyAdDetail.
        return mApiService.getMyAdvert(id)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<HistoryLog>> historyLog(int id) {
        // Copies five fields of each HistoryLogModel into a new HistoryLog and keeps the server's
        // order; an empty response gives an empty list.
        return mApiService.history(id)
                .subscribeOn(Schedulers.io())
                .map(list -> {
                    List<HistoryLog> items = new ArrayList<>();
                    for (HistoryLogModel item : list) {
                        HistoryLog historyLog = new HistoryLog();
                        historyLog.setAction(item.getAction());
                        historyLog.setCreated(item.getCreated());
                        historyLog.setModerator(item.getModerator());
                        historyLog.setOwnEvent(item.getOwnEvent());
                        historyLog.setText(item.getText());
                        items.add(historyLog);
                    }
                    return items;
                });
    }

    /**
     * Serializes the model with a new Gson instance and hands the JSON string to
     * Advertises.createOrUpdateAd.
     */
    public void mapToRealmAdAndSave(MyAdModel adModel) {
        Advertises.createOrUpdateAd(new Gson().toJson(adModel));
    }

    private MyAdvert mapToAdvert(MyAdModel adModel) {
        return ExtensionsKt.toViewModel(adModel, AppCustomization.getApiConverter());
    }

    @Override
    public Single<BaseServerModel> viewCounts(AdCounter request) {
        // No subscribeOn here, so the request runs on whatever scheduler the subscriber or the
        // service applies.
        return mApiService.viewCountsRx(request);
    }

    @Override
    public Observable<Advert> recommendations(int id) {
        // Flattens the page's results into one emission per ad, and casts each one to AdModel
        // before converting it to an Advert.
        return mApiService.recommendations(id)
                .map(RecommendationPage::getResults)
                .toObservable()
                .flatMapIterable(page -> page)
                .map(model -> ExtensionsKt.toViewModel((AdModel) model, AppCustomization.getApiConverter()));
    }

    @Override
    public Single<List<LiteAd>> litAdsRecommendations(int id) {
        // Same request as recommendations, but each result becomes a LiteAd, and toList gathers
        // them back into one list in server order; an empty page gives an empty list.
        return mApiService.recommendations(id)
                .map(RecommendationPage::getResults)
                .toObservable()
                .flatMapIterable(page -> page)
                .map(ExtensionsKt::toLiteAd)
                .toList();
    }

    @Override
    public Single<List<Suggested>> suggestedByImage(int imageId, int rubricTypeId) {
        // A rubricTypeId of -1 means no rubric filter, and the map stays empty; 12, for example,
        // puts rubric_type=12 into the map.
        Map<String, String> parameters = new HashMap<>();
        if (rubricTypeId != -1) {
            parameters.put("rubric_type", String.valueOf(rubricTypeId));
        }
        return mApiService.suggestedByImage(imageId, parameters);
    }

    @Override
    public Single<SuggestCategoryResponse> suggestedByText(String text, int rubricTypeId) {
        // Unlike suggestedByImage, the rubric id is passed on as it is, including -1.
        return mApiService.suggestedByText(text, rubricTypeId);
    }

    @Override
    public Single<List<AdType>> rubricTypes() {
        return mApiService.rubricTypes();
    }

    @Override
    public Single<AdTypeInfo> rubricTypeInfo(int id) {
        return mApiService.rubricTypeInfo(id);
    }

}
