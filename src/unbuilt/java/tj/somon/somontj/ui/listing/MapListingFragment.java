/*
 * Shows listing ads both as map markers and as a horizontal, page-snapping card list in a bottom
 * sheet, and keeps the highlighted marker and the settled card in step. Ads arrive through show().
 * Until onMapReady fires, the data update and the initial camera move are held as pending
 * Runnables, and they run in that order once the map exists. showMapData rebuilds every marker,
 * refills the adapter with the ads that have coordinates, and then restores the saved scroll,
 * selection and camera state. Camera idle events are debounced through a BehaviorSubject that
 * lives from onStart to onStop, and the visible bounds are forwarded to the listing callback.
 */
package tj.somon.somontj.ui.listing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.realm.OrderedCollectionChangeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.helper.OnAdapterSingleClickListener;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.ui.base.AdChanges;

/**
 * The fragment is also the map's ready, camera-move, camera-idle and marker-click listener;
 * onMapReady registers it for all of these.
 */
public class MapListingFragment extends BaseListingFragment implements
        OnMapReadyCallback,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

    /**
     * Request code passed when the location-settings resolution is launched; onActivityResult
     * recenters the camera only for this code.
     */
    private final static int REQUEST_CHECK_SETTINGS = 789;

    @BindView(com.facebook.ads.R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.nsvBottom)
    View mBottomSheet;

    @BindView(R.id.rvMapAds)
    RecyclerView mRvAds;

    /**
     * Set just before restoreState moves the camera in code, so that the idle event this move
     * triggers is not forwarded. onCameraIdle clears the flag after every idle event, so at most
     * one event is skipped per set.
     */
    private AtomicBoolean mIgnoreMapIdleEvent = new AtomicBoolean(false);

    private AdListingFavoriteClickEvent<LineLiteAdViewModel> favoriteEventHook;
    private Unbinder mUnbinder;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private FastItemAdapter<LineLiteAdViewModel> mFastItemAdapter = new FastItemAdapter<>();
    private GoogleMap mMap;
    /**
     * Maps an ad's internal key to its marker, and the inverse view maps a clicked marker back to
     * its key. The map is refilled on each showMapData, because mMap.clear() drops all old
     * markers.
     */
    private BiMap<String, Marker> mMarkerMap = HashBiMap.create();
    /**
     * Created in onStart and completed and nulled in onStop, so it is null while the fragment is
     * stopped.
     */
    private BehaviorSubject<LatLngBounds> mBehaviorSubject;
    private Disposable mSubscribe1;

    /**
     * Held only while mMap is null. A later show() overwrites an earlier pending update, so only
     * the newest data is drawn once the map is ready.
     */
    private Runnable mPendingMapUpdate;
    private Runnable mPendingInitialPositionMove;

    /**
     * Key of the highlighted ad, set by marker clicks and by the list settling on a card. It
     * outlives showMapData so the highlight can be redrawn on the new markers.
     */
    private String mSelectedAdKey;

    /**
     * True when the last shown list left out ads without coordinates.
     */
    private boolean mLastListFiltered = false;

    private LinearLayoutManager mLayoutManager;
    /**
     * While true, saveState leaves the camera target and zoom out of the saved state.
     */
    private boolean mPermissionRequest = false;

    static MapListingFragment newInstance() {
        MapListingFragment fragment = new MapListingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_map_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // With the item animator removed, whole-list refreshes and range notifications redraw the
        // cards without animation.
        mRvAds.setItemAnimator(null);
        mRvAds.setAdapter(mFastItemAdapter);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvAds.setLayoutManager(mLayoutManager);

        // The single-click wrapper passes the card's ad and adapter position to the callback;
        // returning false leaves the event unconsumed.
        mFastItemAdapter.withOnClickListener(new OnAdapterSingleClickListener<>(
                (v, adapter, item, position) -> {
                    mListingUICallback.onItemClicked(item.getLiteAd(), position);
                    return false;
                }
        ));

        // The hook is built with the callback current at this point; setListingUICallback swaps
        // the callback later if it changes.
        favoriteEventHook = new AdListingFavoriteClickEvent<LineLiteAdViewModel>(mListingUICallback) {

            @Override
            public void onClick(View v, int position, FastAdapter<LineLiteAdViewModel> fastAdapter, LineLiteAdViewModel item) {
                Timber.v("FavoriteClickedEvent (MAP): adId=%d at %d", item.getLiteAd().getId(), position);
                super.onClick(v, position, fastAdapter, item);
            }

            @Nullable
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // onBind hands the adapter the favorite checkbox, which is the view this hook
                // listens on.
                LineLiteAdViewModel.LiteAdViewHolder vh = (LineLiteAdViewModel.LiteAdViewHolder) viewHolder;
                Timber.v("FavoriteClickedEvent (MAP): onBind %s ", vh.cbFavorite);
                return vh.cbFavorite;
            }
        };

        mFastItemAdapter.withEventHook(favoriteEventHook);

        mRvAds.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling stops: the first visible card becomes the selection and its
                // marker is highlighted, so that swiping the list drives the map.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = lm.findFirstVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        LineLiteAdViewModel item = mFastItemAdapter.getAdapterItem(position);
                        if (item != null) {
                            String key = item.getLiteAd().getInternalKey();
                            mSelectedAdKey = key;
                            Marker marker = mMarkerMap.get(key);
                            displayAsSelected(marker);
                        }
                    }
                }
            }
        });

        // Snaps one card into place per fling, so the first visible position read on idle is the
        // settled card.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRvAds);

        // The sheet starts collapsed at the handle height and may be hidden; setSelectedMarker
        // expands it only from the collapsed state.
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.map_listing_top_handle_height));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is a child fragment; getMapAsync later calls onMapReady on this fragment. When
        // the child's listener fires, the host is asked to disable its scrolling.
        NestedScrollSupportMapFragment fragment = (NestedScrollSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (fragment != null) {
            fragment.setListener(() -> {
                if (mListingUICallback != null) {
                    mListingUICallback.disableScroll();
                }
            });

            changeLocationButtonPosition(fragment.getView());

            fragment.getMapAsync(this);
        }
    }

    private void changeLocationButtonPosition(View view) {
        // Finds the view with id 1, takes its parent, and re-anchors that parent's child with id 2
        // to the bottom-left with 30-pixel margins. It does nothing if the map view or the view
        // with id 1 is absent.
        if (view != null && view.findViewById(Integer.parseInt("1")) != null) {
            View locationButton = ((View) view.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // move the location button to the bottom
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(30, 0, 0, 30);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mBehaviorSubject = BehaviorSubject.create();
        // Idle bounds are debounced by 1000 ms, so only the last of a burst reaches the callback;
        // for example, idle events at 0 ms and 600 ms yield one callback with the second bounds at
        // about 1600 ms. Errors are only logged.
        mSubscribe1 = mBehaviorSubject
                .subscribeOn(Schedulers.io())
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraIdleEvent -> mListingUICallback.onCameraIdle(cameraIdleEvent), Timber::e);
    }

    @Override
    public void onStop() {
        // The subject is completed and nulled before the subscription is disposed, so any idle
        // event arriving afterwards is dropped by the null check in onCameraIdle.
        mBehaviorSubject.onComplete();
        mBehaviorSubject = null;
        mSubscribe1.dispose();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraIdle() {
        Timber.v("onCameraIdle (skip=%s)", mIgnoreMapIdleEvent.get());
        // Bounds are read from the live projection only when the event is not being skipped and
        // the subject exists, that is, between onStart and onStop.
        if (!mIgnoreMapIdleEvent.get() && mBehaviorSubject != null) {
            VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
            mBehaviorSubject.onNext(visibleRegion.latLngBounds);
        }
        mIgnoreMapIdleEvent.set(false);
    }

    @Override
    public void show(AdChanges adChanges, ListingViewState state, String timestamp, Category category) {
        super.show(adChanges, state, timestamp, category);
        // Before onMapReady, drawing is deferred; the base class has already received the data.
        if (mMap == null) {
            mPendingMapUpdate = () -> showMapData(adChanges, state, timestamp);
        } else {
            showMapData(adChanges, state, timestamp);
        }
    }

    @Override
    protected void saveState(ListingViewState state) {
        Timber.v("saveState");
        // List scroll is always saved. The camera is saved only once the map exists and no
        // permission request is pending.
        state.setScrollState(mRvAds.getLayoutManager().onSaveInstanceState());

        if (mMap != null && !mPermissionRequest) {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            state.setMapCameraPosition(cameraPosition.target);
            state.setMapCameraZoom(cameraPosition.zoom);
        }

        // The saved selection is the first visible card, not mSelectedAdKey itself; it is
        // bounds-checked against the adapter size in case the list shrank.
        if (mSelectedAdKey != null) {
            LinearLayoutManager lm = (LinearLayoutManager) mRvAds.getLayoutManager();
            int firstVisiblePosition = lm.findFirstVisibleItemPosition();
            if (firstVisiblePosition != RecyclerView.NO_POSITION && firstVisiblePosition < mFastItemAdapter.getItemCount()) {
                LineLiteAdViewModel selectedAd = mFastItemAdapter.getAdapterItem(firstVisiblePosition);
                if (selectedAd != null) {
                    state.setSelectedAdKey(selectedAd.getLiteAd().getInternalKey());
                }
            }
        }
    }

    @Override
    protected void restoreState(ListingViewState state) {
        Timber.v("restoreState state=%s", state);
        // Restores the list scroll, then re-selects the saved ad's marker, which expands the sheet
        // and scrolls to it. The saved camera is applied only when both the target and the zoom
        // are present.
        if (state != null) {
            Parcelable listState = state.getScrollState();
            mRvAds.getLayoutManager().onRestoreInstanceState(listState);
            String selectedAdKey = state.getSelectedAdKey();
            Marker marker = mMarkerMap.get(selectedAdKey);
            if (marker != null) {
                setSelectedMarker(marker);
            }
            if (mMap != null) {
                LatLng cameraLatLng = state.getMapCameraPosition();
                Float cameraZoom = state.getMapCameraZoom();
                if (cameraZoom != null && cameraLatLng != null) {
                    // Marks the idle event caused by this programmatic move to be skipped, so
                    // restoring a view does not trigger a new bounds query.
                    mIgnoreMapIdleEvent.set(true);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(cameraLatLng, cameraZoom);
                    mMap.moveCamera(cameraUpdate);
                }
            } else {
                Timber.v("restoreState: map is not ready -> no zoom/position can be restored");
            }
        }
    }

    @Override
    public void showLoadingProgress() {
        super.showLoadingProgress();
        mProgressBar.setVisibility(View.VISIBLE);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void hideLoadingProgress(boolean isEmpty, boolean isSearchMode, LiteAdOrderType orderType) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Timber.v("onMarkerClick: %s", marker.getTag());
        setSelectedMarker(marker);
        // Returning true consumes the click, so the map's default marker handling is suppressed in
        // favour of setSelectedMarker.
        return true;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        Timber.v("onMapReady");
        mMap = map;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        // With fine location granted, the my-location layer is turned on and the camera is not
        // moved. Otherwise the camera starts at the country center taken from resources.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            moveCameraToInitialPosition(null);
        }

        mMap.setBuildingsEnabled(true);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraIdleListener(this);
        mMap.setOnMarkerClickListener(this);
        // Returning false keeps the map's default my-location behaviour after the settings check
        // is started.
        mMap.setOnMyLocationButtonClickListener(() -> {
            showLocationSettingDialog();
            return false;
        });

        // The initial camera move runs before the pending data, so that a restored camera in
        // showMapData overrides the default position.
        if (mPendingInitialPositionMove != null) {
            mPendingInitialPositionMove.run();
            mPendingInitialPositionMove = null;
        }
        if (mPendingMapUpdate != null) {
            mPendingMapUpdate.run();
            mPendingMapUpdate = null;
        }
    }

    private void showLocationSettingDialog() {
        // High-accuracy request with a 30 s interval and a 5 s fastest interval. setAlwaysShow
        // asks for the settings dialog to be shown whenever a fix is needed.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SettingsClient settingsClient = LocationServices.getSettingsClient((activity));
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        // Only a resolvable failure launches the system dialog; other failures and a failing
        // launch are only logged.
        task.addOnFailureListener(activity, e -> {
            if (e instanceof ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sendEx) {
                    Timber.e(sendEx);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request, whether accepted or declined, recenters the camera on the
        // country center.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            moveCameraToInitialPosition(null);
        }
    }

    private void showMapData(AdChanges adChanges, ListingViewState state, String timeZone) {
        Timber.v("showMapData (hasState=%s)", state != null);
        // All markers are cleared and rebuilt from the full ad list; addMarkersOnMap skips ads
        // without coordinates.
        mMap.clear();
        addMarkersOnMap(adChanges.mAds, state);

        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .asDrawable()
                .placeholder(R.drawable.photo_placeholder)
                .error(R.drawable.photo_placeholder)
                .fallback(R.drawable.photo_placeholder)
                .apply(RequestOptions.centerCropTransform());

        List<LineLiteAdViewModel> newItems = new ArrayList<>();
        // Ads without coordinates get no card, so adapter positions can differ from positions in
        // adChanges.mAds.
        for (LiteAd ad : adChanges.mAds) {
            if (ad.getCoordinates() != null) {
                LineLiteAdViewModel viewModel = new LineLiteAdViewModel(ad)
                        .withTimeZone(timeZone);
                viewModel.withRequestBuilder(requestBuilder);
                newItems.add(viewModel);
            }
        }

        mFastItemAdapter.setNewList(newItems);

        // If any range array is missing, or the ranges do not match list positions because ads
        // without coordinates were left out, the whole list is refreshed instead.
        boolean listFiltered = newItems.size() != adChanges.mAds.size();
        // The ranges index the unfiltered list. For example, with 10 ads of which 2 lack
        // coordinates, newItems holds 8 and the list is refreshed in full. The next update is also
        // refreshed in full, because the adapter still holds the previously filtered positions.
        boolean rangesMismatch = listFiltered || mLastListFiltered;
        mLastListFiltered = listFiltered;
        if (rangesMismatch || adChanges.deletionRanges == null || adChanges.insertionRanges == null || adChanges.changeRanges == null) {
            mFastItemAdapter.notifyDataSetChanged();
            restoreState(state);
            return;
        }

        // Here we assume that changeRanges never intersects with deletion or insertion ranges
        // FastItemAdapter applies changes on actual item before any notification received
        // For this reason we should notify changes in reversed order (i.e. first removals
        // then insertions and then changes themselves)
        for (int i = adChanges.deletionRanges.length - 1; i >= 0; i--) {
            OrderedCollectionChangeSet.Range range = adChanges.deletionRanges[i];
            mFastItemAdapter.notifyAdapterItemRangeRemoved(range.startIndex, range.length);
        }
        for (OrderedCollectionChangeSet.Range range : adChanges.insertionRanges) {
            mFastItemAdapter.notifyAdapterItemRangeInserted(range.startIndex, range.length);
        }
        for (OrderedCollectionChangeSet.Range range : adChanges.changeRanges) {
            mFastItemAdapter.notifyAdapterItemRangeChanged(range.startIndex, range.length);
        }
        restoreState(state);
        // With no saved state the markers were all drawn unselected, so the current selection's
        // highlight is redrawn on the new marker.
        if (state == null && mSelectedAdKey != null) {
            Marker marker = mMarkerMap.get(mSelectedAdKey);
            if (marker != null) {
                displayAsSelected(marker);
            }
        }
    }

    @Override
    public void setListingUICallback(ListingUICallback listingUICallback) {
        super.setListingUICallback(listingUICallback);
        if (favoriteEventHook != null) {
            favoriteEventHook.setCallback(mListingUICallback);
        }
    }

    private void setSelectedMarker(Marker marker) {
        Timber.v("setSelectedMarker: %s", marker.getTag());
        displayAsSelected(marker);
        // The key is found through the inverse map; a marker not in mMarkerMap yields null, and
        // then no card matches.
        mSelectedAdKey = mMarkerMap.inverse().get(marker);

        List<LineLiteAdViewModel> ads = mFastItemAdapter.getAdapterItems();
        // Linear search for the first card with the same key; the list jumps there without a
        // smooth scroll.
        for (int i = 0; i < ads.size(); i++) {
            if (ObjectsCompat.equals(ads.get(i).getLiteAd().getInternalKey(), mSelectedAdKey)) {
                mLayoutManager.scrollToPosition(i);
                break;
            }
        }

        // A hidden sheet stays hidden; only a collapsed one is expanded.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void displayAsSelected(Marker marker) {
        Timber.v("displayAsSelected: %s", marker.getTag());
        // zIndex 1 marks the selected marker. The first such marker is reset to the small orange
        // icon at zIndex 0, and the loop stops, on the basis that at most one marker is selected.
        for (Map.Entry<String, Marker> entry1 : mMarkerMap.entrySet()) {
            Marker loopMarker = entry1.getValue();
            if (loopMarker.getZIndex() == 1) {
                loopMarker.setZIndex(0);
                loopMarker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_i_map_orange, 1));
                break;
            }
        }

        // The new selection gets the red icon at double size and is raised above the others.
        marker.setIcon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_i_map_bigred, 2));
        marker.setZIndex(1);
    }

    private void addMarkersOnMap(List<LiteAd> allAdsDataSet, ListingViewState state) {
        // Entries from the previous data set are discarded. If two ads share a key, the later
        // marker replaces the earlier one in the map, although both remain drawn.
        mMarkerMap.clear();
        for (int index = 0; index < allAdsDataSet.size(); index++) {
            String selectedAdKey = null;
            if (state != null) {
                selectedAdKey = state.getSelectedAdKey();
            }
            LiteAd ad = allAdsDataSet.get(index);
            String adKey = ad.getInternalKey();
            if (ad.getCoordinates() != null) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(ad.getCoordinates().getLatitude(), ad.getCoordinates().getLongitude()))
                        .visible(true);

                // Without state every marker starts unselected. With state, only the ad whose key
                // matches the saved selected key gets the large red icon and zIndex 1.
                if (state == null) {
                    markerOptions.icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_i_map_orange, 1));
                    markerOptions.zIndex(0);
                } else {
                    //state is not null -> restore selected ad
                    boolean isSelectedMarker = ObjectsCompat.equals(selectedAdKey, adKey);
                    if (isSelectedMarker) {
                        markerOptions.icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_i_map_bigred, 2));
                    } else {
                        markerOptions.icon(bitmapDescriptorFromVector(getContext(), R.drawable.ic_i_map_orange, 1));
                    }
                    markerOptions.zIndex(isSelectedMarker ? 1 : 0);
                }

                Marker marker = mMap.addMarker(markerOptions);
                // The tag is the index in the full ad list, not the adapter position. For example,
                // if the ad at index 1 lacks coordinates, the markers carry tags 0, 2, 3 and 4
                // while the cards sit at positions 0 to 3.
                marker.setTag(index);
                mMarkerMap.put(adKey, marker);
            }
        }
    }

    private BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorResId, float scale) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        // The intrinsic size is multiplied by scale and truncated; a 24×32 drawable at scale 2
        // becomes a 48×64 ARGB bitmap, which the drawable is drawn into.
        int scaledWidth = (int) (vectorDrawable.getIntrinsicWidth() * scale);
        int scaledHeight = (int) (vectorDrawable.getIntrinsicHeight() * scale);
        vectorDrawable.setBounds(0, 0, scaledWidth, scaledHeight);
        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void moveCameraToInitialPosition(LatLng latLng) {
        // A null target falls back to the country-center latitude and longitude, read as float
        // dimension resources through TypedValue; the zoom always comes from an integer resource.
        if (latLng == null) {
            TypedValue typedValue = new TypedValue();
            getResources().getValue(R.dimen.country_center_lat, typedValue, true);
            double lat = typedValue.getFloat();
            getResources().getValue(R.dimen.country_center_lng, typedValue, true);
            double lng = typedValue.getFloat();
            latLng = new LatLng(lat, lng);
        }
        int zoom = getResources().getInteger(R.integer.default_zoom);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

        if (mMap == null) {
            // Before the map is ready, the move is stored and run by onMapReady; a later call
            // replaces an earlier stored move.
            mPendingInitialPositionMove = () -> mMap.moveCamera(cameraUpdate);
        } else {
            mMap.moveCamera(cameraUpdate);
        }
    }
}
