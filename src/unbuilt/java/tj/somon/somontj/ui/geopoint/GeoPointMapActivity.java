/*
 * Lets the user pick a point on a map and returns its coordinates and an address string to the
 * caller. The start intent carries default coordinates, a title and an optional initial location.
 * onStart chooses where the camera starts: the given location, else the device's last known
 * location, else the defaults. Camera moves made before the map is ready wait in
 * mPendingMoveCamera until onMapReady. Picking an autocomplete suggestion moves the camera to that
 * place; a camera stop the user caused instead reverse-geocodes the centre into the search field,
 * and mAutoComplete tells onCameraIdle which case it is in.
 */
package tj.somon.somontj.ui.geopoint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.ui.BaseActivity;

public class GeoPointMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener,
        AdapterView.OnItemClickListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    /**
     * Request codes that send results back to onRequestPermissionsResult (788) and
     * onActivityResult (789 for the location settings dialog, 1001 for connection error
     * resolution).
     */
    private static final int LOCATION_PERMISSIONS_REQUEST = 788;
    private static final int REQUEST_CHECK_SETTINGS = 789;
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";
    /**
     * Bundle key that keeps mResolvingError across recreation, so a resolution already in progress
     * is not started a second time.
     */
    private static final String STATE_RESOLVING_ERROR = "resolving_error";
    private static final String EXTRA_DEFAULT_COORDINATES = "coordinates";
    /**
     * Public result keys: the caller reads the chosen LatLng and the address text under these.
     */
    public static final String EXTRA_LAT_LNG = "EXTRA_LAT_LNG";
    public static final String EXTRA_PLACE = "EXTRA_PLACE";
    private static final String EXTRA_PLACE_TITLE = "place_title";

    /**
     * Optional initial camera target; when present, onStart neither asks for permission nor reads
     * the device location.
     */
    private static final String EXTRA_LOCATION = "EXTRA_LOCATION";

    private static final String EXTRA_ACTIVITY_TITLE = "activity_title";

    @BindView(R.id.etSearchAddress) AutoCompleteTextView mEtSearchAddress;
    @BindView(R.id.tvNote) TextView mTvNote;
    @BindView(R.id.btnChooseGeoPoint) TextView mBtnChooseGeoPoint;
    @BindView(R.id.btnCloseNote) ImageButton mBtnCloseNote;
    @BindView(R.id.pnlNote) RelativeLayout mPnlNote;

    private Unbinder mBind;

    private FusedLocationProviderClient mFusedLocationClient;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a connection resolution or error dialog is showing; it stops onConnectionFailed
     * from opening another, and onActivityResult clears it.
     */
    private boolean mResolvingError = false;
    private PlaceAutocompleteAdapter mAdapter;
    /**
     * Chosen point, set by the place details callback or by onCameraIdle and returned by
     * onPointSelected.
     */
    private LatLng mLatLng;
    /**
     * Camera move built before the map or its view was available; onMapReady posts it and onStop
     * drops it.
     */
    private Runnable mPendingMoveCamera;

    /**
     * Set before each programmatic camera move, so that the next onCameraIdle skips reverse
     * geocoding and leaves the search text alone; that idle call or a failed lookup clears it.
     */
    private boolean mAutoComplete = false;
    /**
     * Current delayed reverse-geocode chain; it is disposed before a new one starts and in onStop,
     * so a stale address cannot overwrite the field.
     */
    private Disposable mSubscribe;

    /**
     * Default coordinates are turned into a parcelable LatLng for the intent. The location may be
     * null, in which case onStart falls back, and placeTitle is stored only when it is non-empty.
     */
    public static Intent getStartIntent(Context context, Coordinates defaultCoordinates, String title,
                                        @Nullable String placeTitle, @Nullable LatLng location) {
        Intent startIntent = new Intent(context, GeoPointMapActivity.class);
        startIntent.putExtra(EXTRA_DEFAULT_COORDINATES,
                new LatLng(defaultCoordinates.getLatitude(), defaultCoordinates.getLongitude()));
        startIntent.putExtra(EXTRA_ACTIVITY_TITLE, title);
        startIntent.putExtra(EXTRA_LOCATION, location);
        if (!TextUtils.isEmpty(placeTitle)) {
            startIntent.putExtra(EXTRA_PLACE_TITLE, placeTitle);
        }
        return startIntent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_point);
        mBind = ButterKnife.bind(this);
        enableToolbarWithHomeAsUp();
        // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API)
                .build();
        // Restores the resolution flag saved in onSaveInstanceState; on a fresh start it is false.
        mResolvingError = savedInstanceState != null && savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);
        mEtSearchAddress.setOnItemClickListener(this);
        setTitle(getIntent().getStringExtra(EXTRA_ACTIVITY_TITLE));

        final SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (map != null) {
            map.getMapAsync(this);
            // map.getView() may still be null here; changeLocationButtonPosition then changes
            // nothing.
            changeLocationButtonPosition(map.getView());
        }
        // Stays disabled until mLatLng is set by a place selection or by a user-driven camera
        // stop.
        mBtnChooseGeoPoint.setEnabled(false);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The filter is built from a fixed type value and the country code in resources, then
        // passed to the adapter with the API client and null bounds.
        AutocompleteFilter filter = new AutocompleteFilter.Builder()
                .setTypeFilter(1005)
                .setCountry(getString(R.string.country_code))
                .build();
        mAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient, null, filter);
        mEtSearchAddress.setAdapter(mAdapter);
    }

    // Moves the map's "my location" button to the bottom left corner
    private void changeLocationButtonPosition(View mapView) {
        // Nothing changes unless the view with id 1 exists; the button is looked up as its sibling
        // with id 2.
        if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent())
                    .findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // A rule value of 0 removes ALIGN_PARENT_TOP and -1 (RelativeLayout.TRUE) turns on
            // left and bottom alignment; the margins are 30 px from the left and bottom.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            rlp.setMargins(30, 0, 0, 30);
        }
    }

    /**
     * Checks the device settings against a high-accuracy request (30 s interval, 5 s fastest).
     * Only a resolvable failure does anything: it opens the system dialog, and its result comes
     * back as REQUEST_CHECK_SETTINGS.
     */
    private void showLocationSettingDialog() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build())
                .addOnFailureListener(this, e -> {
                    if (e instanceof ResolvableApiException) {
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e1) {
                            Timber.e(e1);
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the camera is positioned again each time the activity returns.
        // When permission has to be asked for, the defaults are shown now, and requestLocation
        // runs later from onRequestPermissionsResult if permission is granted.
        final LatLng location = getIntent().getParcelableExtra(EXTRA_LOCATION);
        if (location != null) {
            moveCameraToInitialPosition(location);
        } else if (!requestLocationPermission()) {
            requestLocation();
        } else {
            moveCameraToInitialPosition(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a deferred move so it is not replayed after a restart; onStart builds a fresh one.
        if (mPendingMoveCamera != null) {
            View mapFragmentView = getMapFragmentView();
            if (mapFragmentView != null) {
                mapFragmentView.removeCallbacks(mPendingMoveCamera);
            }
            mPendingMoveCamera = null;
        }
        mGoogleApiClient.disconnect();
        disposeSubscribe();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag so a resolution or error dialog that survives recreation is not launched
        // again.
        outState.putBoolean(STATE_RESOLVING_ERROR, mResolvingError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the bound view fields and the click listeners that the binding class set.
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The my-location layer is enabled only when permission is already granted; otherwise
        // onRequestPermissionsResult turns it on later.
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setBuildingsEnabled(true);
        if (!needsPermission()) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraIdleListener(this);
        // The listener returns false, so after the settings check the map still does its default
        // centring on the user.
        mMap.setOnMyLocationButtonClickListener(() -> {
            showLocationSettingDialog();
            return false;
        });
        // The field is cleared before posting, so the deferred move runs once; posting to the view
        // runs it after the current layout pass.
        Runnable pendingMoveCamera = mPendingMoveCamera;
        if (pendingMoveCamera != null) {
            mPendingMoveCamera = null;
            View mapFragmentView = getMapFragmentView();
            if (mapFragmentView != null) {
                mapFragmentView.post(pendingMoveCamera);
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        // Only one resolution may run at a time. If sending the resolution intent fails, the
        // client simply tries to connect again. Without a resolution an error dialog is shown, and
        // the flag stays set until that dialog's result reaches onActivityResult.
        if (!mResolvingError) {
            if (connectionResult.hasResolution()) {
                try {
                    mResolvingError = true;
                    connectionResult.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    mGoogleApiClient.connect();
                }
            } else {
                showErrorDialog(connectionResult.getErrorCode());
                mResolvingError = true;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        // Set before the details request, so that the camera move in mUpdatePlaceDetailsCallback
        // does not trigger a reverse geocode that would replace the text of the picked suggestion.
        mAutoComplete = true;
        AutocompletePrediction autocompletePrediction = mAdapter.getItem(position);
        final String placeId;
        if (autocompletePrediction != null) {
            placeId = autocompletePrediction.getPlaceId();
            Timber.i("Autocomplete item selected: %s", autocompletePrediction.getPrimaryText(null));
        } else {
            mAutoComplete = false;
            return;
        }
        PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                .getPlaceById(mGoogleApiClient, placeId);
        placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        Timber.i("Called getPlaceById to get Place details for %s", placeId);
    }

    /**
     * On a failed query it clears mAutoComplete. On success it stores the first place's
     * coordinates and enables the button even when the map is not ready yet; in that case the
     * camera is not moved. The buffer is released on every path.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(@NonNull PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Timber.e("Place query did not complete. Error: %s", places.getStatus().toString());
                mAutoComplete = false;
                places.release();
                return;
            }
            final Place place = places.get(0);
            mLatLng = place.getLatLng();
            if (mMap == null) {
                places.release();
                mBtnChooseGeoPoint.setEnabled(true);
                return;
            }
            // The zoom level comes from the geo_point_zoom integer resource.
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mLatLng,
                    getResources().getInteger(R.integer.geo_point_zoom));

            mMap.moveCamera(cameraUpdate);

            Timber.i("Place details received: %s", place.getName());
            places.release();
            mBtnChooseGeoPoint.setEnabled(true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful resolution reconnects unless a connection is already running. The settings
        // dialog result re-centres on the default coordinates, whatever the resultCode is.
        switch (requestCode) {
            case REQUEST_RESOLVE_ERROR:
                mResolvingError = false;
                if (resultCode == RESULT_OK) {
                    if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    }
                }
                break;
            case REQUEST_CHECK_SETTINGS:
                moveCameraToInitialPosition(null);
                break;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSIONS_REQUEST:
                // Only the first result is checked, because only ACCESS_FINE_LOCATION was
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mMap != null) {
                        mMap.setMyLocationEnabled(true);
                    }
                    requestLocation();
                }
        }
    }

    @Override
    public void onCameraIdle() {
        // The one idle call after a programmatic move is consumed here and resets the flag.
        if (mAutoComplete) {
            Timber.v("Manual address choose");
            mAutoComplete = false;
            return;
        }
        mBtnChooseGeoPoint.setEnabled(true);
        if (mMap == null) return;
        // Each camera stop cancels the previous lookup; together with the 1 s delay, only a
        // position held for a second is geocoded.
        disposeSubscribe();
        mLatLng = mMap.getCameraPosition().target;
        // delay emits on the computation scheduler, so the blocking Geocoder call in defineAddress
        // runs off the main thread, and the final observeOn brings the pair back for setText.
        mSubscribe = Observable.just(mLatLng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1, TimeUnit.SECONDS)
                .map(this::defineAddress)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressWithLatLng -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // On API 17 and above, passing false sets the text without filtering, so
                        // the suggestion dropdown does not open.
                        mEtSearchAddress.setText(addressWithLatLng.first, false);
                    } else {
                        //noinspection deprecation
                        mEtSearchAddress.setText(addressWithLatLng.first);
                    }
                });
    }

    @Override
    public void onCameraMove() {
    }

    @OnClick(R.id.btnChooseGeoPoint)
    public void onPointSelected() {
        // Returns the current field text, which may be a picked suggestion, a geocoded address or
        // text the user typed.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_LAT_LNG, mLatLng);
        returnIntent.putExtra(EXTRA_PLACE, mEtSearchAddress.getText().toString());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.btnCloseNote)
    public void onCloseNote() {
        mPnlNote.setVisibility(View.GONE);
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // The listeners are scoped to the activity. A null location and a failure both fall back
        // to the default coordinates.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    LatLng latLng;
                    if (location == null) {
                        Timber.w("getLastLocation: null");
                        latLng = null;
                    } else {
                        latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                    moveCameraToInitialPosition(latLng);
                })
                .addOnFailureListener(this, exception -> {
                    Timber.w(exception, "getLastLocation");
                    moveCameraToInitialPosition(null);
                });
    }

    /**
     * A null location means the intent's default coordinates. mAutoComplete is set, so the stop
     * that follows does not geocode, and the button stays disabled until the user moves the map.
     */
    private void moveCameraToInitialPosition(@Nullable final LatLng location) {
        LatLng latLng = location;
        if (latLng == null) {
            latLng = getIntent().getParcelableExtra(EXTRA_DEFAULT_COORDINATES);
        }
        mAutoComplete = true;
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng,
                getResources().getInteger(R.integer.default_zoom));
        View mapFragmentView = getMapFragmentView();
        // Checks the map and the RESUMED state when it runs, not when it is built; if the activity
        // is not resumed, the move is dropped.
        final Runnable moveCamera = () -> {
            if (mMap != null && cameraUpdate != null) {
                boolean atLeastResumed = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                if (atLeastResumed) {
                    mMap.moveCamera(cameraUpdate);
                }
            }
        };
        if (mMap != null && mapFragmentView != null) {
            mapFragmentView.post(moveCamera);
        } else {
            // Replaces any earlier deferred move, so the last request wins; for example, a device
            // location found after the defaults were queued takes their place.
            mPendingMoveCamera = moveCamera;
        }
    }

    @Nullable
    private View getMapFragmentView() {
        final SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Null when the fragment or its view does not exist yet.
        return map != null ? map.getView() : null;
    }

    private void showErrorDialog(int errorCode) {
        // getErrorDialog returns null when it has no dialog for the code. The dialog uses
        // REQUEST_RESOLVE_ERROR, so its outcome reaches onActivityResult and clears
        // mResolvingError.
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, REQUEST_RESOLVE_ERROR);
        if (dialog == null) {
            return;
        }
        ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(dialog);
        Bundle args = new Bundle();
        args.putInt(DIALOG_ERROR, errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getFragmentManager(), "errordialog");
    }

    private void disposeSubscribe() {
        // The field is not cleared, so calling this again only disposes the same Disposable again.
        if (mSubscribe != null) mSubscribe.dispose();
    }

    private Pair<String, LatLng> defineAddress(LatLng latLng) {
        List<Address> addresses = null;
        try {
            // Asks for at most one result. An IOException leaves addresses null, which selects the
            // fallback text below.
            addresses = new Geocoder(GeoPointMapActivity.this).getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            Timber.e(e);
        }
        String fullAddress;
        if (addresses != null && !addresses.isEmpty()) {
            Address address = addresses.get(0);
            int maxLines = address.getMaxAddressLineIndex();
            StringBuilder strAddress = new StringBuilder();
            for (int i = 0; i <= maxLines; i++) {
                strAddress.append(address.getAddressLine(i));
            }
            fullAddress = strAddress.toString();
        } else {
            // With no result, the resource string is formatted with the latitude and longitude.
            fullAddress = getString(R.string.geo_point_unknown_address, latLng.latitude, latLng.longitude);
        }
        return Pair.create(fullAddress, latLng);
    }

    /**
     * Returns true when the permission dialog was launched and false when permission is already
     * granted, which is how onStart decides to read the device location right away.
     */
    private boolean requestLocationPermission() {
        if (needsPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSIONS_REQUEST);
            return true;
        }
        return false;
    }

    private boolean needsPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }
}
