/*
 * Lets the user edit an ad search filter: search text, price range, category with its own
 * attribute widgets, exchange flag, business type, sort order, and cities with districts. The
 * incoming AdFilter is read from an intent extra and copied into the panels in onCreate. Most
 * edits call requestAdsCount, which cancels the previous count request and sends a new one; the
 * reply's "count" header updates a label. Attribute widgets write into mQueryMultiMap and the
 * place picker fills mCitiesWithDistricts, and the count request and the result both read these
 * two shared maps. The category and place pickers are separate activities that reply through
 * onActivityResult, and showResults returns a rebuilt AdFilter with RESULT_OK.
 */
package tj.somon.somontj.ui.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.HashMultimap;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.R;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdAttributeDescription;
import tj.somon.somontj.model.ViewType;
import tj.somon.somontj.model.advert.CategoryValue;
import tj.somon.somontj.model.advert.MultiChoice;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.repository.categories.CategoryRepository;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.realm.Cities;
import tj.somon.somontj.realm.States;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.categories.select.SelectCategoryActivity;
import tj.somon.somontj.ui.city.ChoosePlaceActivity;
import tj.somon.somontj.ui.listing.AdListMVP;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.ServerTimeProvider;
import tj.somon.somontj.utils.Strings;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.BaseEditComponent2;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;
import tj.somon.somontj.view.text.SimpleTextWatcher;

@AndroidEntryPoint(BaseActivity.class)
public class FiltersActivity extends Hilt_FiltersActivity {

	/**
	 * Request code for the category picker; onActivityResult matches it together with RESULT_OK.
	 */
	public static final int REQUEST_SELECT_CATEGORY = 1;
	/**
	 * Request code for the city and district picker started in requestCityAndDistricts.
	 */
	public static final int SELECT_CITY_REQUEST_CODE = 765;

	LayoutInflater lInflater;

	@Inject
	CategoryRepository mCategoryRepository;

	/**
	 * Attribute descriptions of the current category; loadAttributesViews refills this list and
	 * inflateAttributesViews walks it.
	 */
	List<AdAttributeDescription> adAttributeDescriptions = new ArrayList<>();
	/**
	 * Attribute filter values keyed by attribute or min/max key. Widget listeners write here, and
	 * the count request and the result filter read it. Pickers keep one value per key,
	 * multiple-choice widgets keep several.
	 */
	HashMultimap<String, String> mQueryMultiMap = HashMultimap.create();

	/**
	 * -1 means no category is chosen; requestAdsCount then sends null instead of an id.
	 */
	int mCategoryId = -1;

	@BindView(R.id.attrsContainer) LinearLayout attrsContainer;
	@BindView(R.id.cbExchange) CheckBox mCbExchange;

	@BindView(R.id.pnlPriceMin) EditTextComponent mPnlPriceMin;
	@BindView(R.id.pnlPriceMax) EditTextComponent mPnlPriceMax;
	@BindView(R.id.pnlOrder) PickerComponent<StringValue> mPnlOrder;
	@BindView(R.id.pnlSearch) EditTextComponent mPnlSearch;

	@BindView(R.id.adsCount) TextView adsCountTextView;

	/**
	 * Not bound by ButterKnife; onCreate looks it up with findViewById.
	 */
	PickerComponent<CategoryValue> mPnlSelectCategory;

	/**
	 * The count request in flight, kept so a newer request or onStop can cancel it.
	 */
	private Call<Void> mCountCall;
	int adsCount;
	private PickerComponent<FilterCity> mGeoLevelFirstPicker;
	private PickerComponent<StringValue> mBusinessTypePicker;
	private StringValue mNewestOrder;
	/**
	 * City id mapped to district ids; prepareCity stores -1 for a city that has no districts.
	 */
	private HashMultimap<Integer, Integer> mCitiesWithDistricts = HashMultimap.create();

	/**
	 * Builds the default filter: business type ALL and the cities held in AppSettings.
	 */
	public static Intent getStartIntent(Context context) {
		List<AdCity> cityList = AppSettings.INSTANCE.getCities();
		AdFilter filter = new AdFilter.Builder()
				.withBusinessType(AdListMVP.BusinessType.ALL)
				.withCities(cityList)
				.build();
		return getStartIntent(context, filter);
	}

	public static Intent getStartIntent(Context context, AdFilter filter) {
		Intent intent = new Intent(context, FiltersActivity.class);
		// The same extra key is read by initData and initBusinessTypePanel and written by
		// showResults.
		intent.putExtra("com.syverix.uneguimn.EXTRA_AD_FILTER", filter);
		return intent;
	}

	/**
	 * Comes from the incoming filter and is cleared by resetFilter; the count request sends it
	 * only when the category lists MAP among its view types.
	 */
	MapRegion mMapRegion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filters);
		ButterKnife.bind(this);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		mPnlSelectCategory = findViewById(R.id.pnlSelectCategory);
		// The chosen category comes back in onActivityResult under REQUEST_SELECT_CATEGORY.
		mPnlSelectCategory.setActionListener(() -> {
            Intent intent = SelectCategoryActivity.Companion.getStartIntent(this, false, true);
            startActivityForResult(intent, REQUEST_SELECT_CATEGORY);
        });

		// Clearing the category removes all attribute widgets and their values and shows the
		// exchange checkbox again, since only job categories hide it.
		mPnlSelectCategory.setOnClearActionListener(() -> {
			mCategoryId = -1;
			mCbExchange.setVisibility(View.VISIBLE);
			clearAttrs();
			requestAdsCount();
		});

		// Fetches the city list asynchronously; failures surface as a dialog through
		// handleNetworkError.
		updateCities();

		mPnlSearch.setInputType(InputType.TYPE_CLASS_TEXT);
		mPnlSearch.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mPnlSearch.setMaxLines(1);

		// Digits only, at most 10 characters; parseToPrice turns the text into a BigDecimal.
		mPnlPriceMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mPnlPriceMin.setMaxLength(10);
		mPnlPriceMin.setMaxLines(1);
		mPnlPriceMin.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		mPnlPriceMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mPnlPriceMax.setMaxLength(10);
		mPnlPriceMax.setMaxLines(1);
		// DONE, because max price is the last fixed field; clearAttrs sets DONE again after
		// attribute fields are removed.
		mPnlPriceMax.setImeOptions(EditorInfo.IME_ACTION_DONE);

		makeCityPanel();
		// Must run before anything calls requestAdsCount, which reads this picker's value with
		// BusinessType.valueOf.
		initBusinessTypePanel();

		mPnlOrder.setKey("order");

		// Kept in a field so resetFilter can restore the "newest" order.
		mNewestOrder = new StringValue("newest", getString(R.string.listing_order_newest));
		final List<StringValue> orderChoices = new ArrayList<>();
		orderChoices.add(mNewestOrder);
		orderChoices.add(new StringValue("cheapest", getString(R.string.listing_order_cheapest)));
		orderChoices.add(new StringValue("expensive", getString(R.string.listing_order_expensive)));

		BaseEditComponent2.OnActionListener orderPanelListener = () -> AlertDialogFactory.createListDialog(this,
                getString(R.string.filter_order), orderChoices,
                (dialog, which) -> {
                    StringValue value = orderChoices.get(which);
                    mPnlOrder.setValue(value);
                    requestAdsCount();
                });
		mPnlOrder.setActionListener(orderPanelListener);
		mPnlOrder.setRequired(true);

		// Runs before the text watchers and the checkbox listener are attached, so filling the
		// fields from the incoming filter does not send a count request for each field; one
		// request follows below.
		initData(orderChoices);
		addTextWatchers();
		mCbExchange.setOnCheckedChangeListener((buttonView, isChecked) -> requestAdsCount());
		requestAdsCount();

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stops a pending count reply from updating the label after the screen has stopped.
		if (mCountCall != null) {
			mCountCall.cancel();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_reset) {
			resetFilter();
			return true;
		} else if (item.getItemId() == android.R.id.home) {
			// Up navigation returns RESULT_CANCELED with no data, so the caller keeps its old
			// filter.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_filters, menu);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (REQUEST_SELECT_CATEGORY == requestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // A reply without an "id" extra yields -1 and takes the reset branch below.
            mCategoryId = data.getIntExtra("id", -1);

			// A known id rebuilds the attribute widgets for that category. Otherwise the category,
			// the exchange flag and all attribute values are cleared.
			if (mCategoryId != -1) {
				clearAttrs();
				loadAttributesViews();
			} else {
				mCategoryId = -1;
				mPnlSelectCategory.clearValue();
				mCbExchange.setChecked(false);
				mCbExchange.setVisibility(View.VISIBLE);
				clearAttrs();
			}
			requestAdsCount();
		}

		if (requestCode == SELECT_CITY_REQUEST_CODE && resultCode == RESULT_OK) {
			// Replaces the whole selection with the picker's reply. The picker was given the
			// current map, so the reply is the full new selection and is not merged with the old
			// one.
			mCitiesWithDistricts = (HashMultimap<Integer, Integer>) data.getSerializableExtra("result.selected.places");
			fillCityData();
			requestAdsCount();
		}
	}

	@OnClick(R.id.btnShowResults)
	public void showResults(View view) {
		EventLogger.logEvent("ListingsFilter", null, 2);
		// The selection is saved to AppSettings before the result filter is built.
		AppSettings.INSTANCE.setSelectedCity(mCitiesWithDistricts);
		List<AdCity> adCityList = States.getCities(mCitiesWithDistricts);
		Intent data = new Intent();

		// The picker key is the enum constant name set in getAvailableBusiness, so valueOf maps it
		// back to the constant.
		AdListMVP.BusinessType businessType = AdListMVP.BusinessType.valueOf(mBusinessTypePicker.getValue().getKey());
		String searchString = mPnlSearch.getValue();
		// Empty search text becomes null. Prices that are empty or not numbers become null through
		// parseToPrice, so they do not limit the result.
		data.putExtra("com.syverix.uneguimn.EXTRA_AD_FILTER", AdFilter.buildFilter(mCategoryId,
				!TextUtils.isEmpty(searchString) ? searchString : null,
				parseToPrice(mPnlPriceMin.getValue()),
				parseToPrice(mPnlPriceMax.getValue()),
				mCbExchange.isChecked(),
                businessType,
				mQueryMultiMap, mMapRegion,
				mPnlOrder.getValue().getKey(),
                adCityList));

		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Builds a titled row with two pickers for the min and max keys of an OPTIONS_RANGE attribute.
	 * Each picker has weight 1, so they share the width equally.
	 */
	void spawnIntervalChoicesView(AdAttributeDescription attrDescription) {
		LinearLayout parent = createLinearLayoutWithTitle(attrDescription);
		attrsContainer.addView(parent);

		LinearLayout horizontal = new LinearLayout(this, null);
		parent.addView(horizontal);

		horizontal.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_for_title), 0, 0, 0);
		horizontal.setLayoutParams(params);

		LinearLayout.LayoutParams minParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		minParams.weight = 1.0f;

		addMin(attrDescription, horizontal, minParams);

		LinearLayout.LayoutParams maxParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		maxParams.weight = 1.0f;
		addMax(attrDescription, horizontal, maxParams);
	}

	/**
	 * The count request reflects every panel, so it is sent again after each change. The category
	 * lookup uses blockingGet, which waits on the calling thread before the request is sent.
	 */
	void requestAdsCount() {
		// Only one count request is active at a time; fast typing cancels the older ones.
		if (mCountCall != null && !mCountCall.isCanceled())
			mCountCall.cancel();

		BigDecimal minPrice = parseToPrice(mPnlPriceMin.getValue());
		BigDecimal maxPrice = parseToPrice(mPnlPriceMax.getValue());
		// Reset before sending. The label changes only on a successful reply with a numeric
		// header, so after a failure the old text stays.
		adsCount = 0;

		int[] cities = Cities.getSelectedCityIds(mCitiesWithDistricts);
		int[] districts = Cities.getSelectedDistrictIds(mCitiesWithDistricts);

		String search = mPnlSearch.getValue();
		Category category = mCategoryRepository.getCategory(mCategoryId).map(ExtensionsKt::toCategory).blockingGet();
		boolean isMapAllowed = ExtensionsKt.categoryViewTypes(category).contains(ViewType.MAP);

		AdListMVP.BusinessType businessType = AdListMVP.BusinessType.valueOf(mBusinessTypePicker.getValue().getKey());

		// -1 means no category, so no category id is sent. The map region is sent only if the
		// category allows the map view.
		mCountCall = Requests.countAdvertises(mCategoryId == -1 ? null : mCategoryId, cities,
				districts,
                minPrice, maxPrice, search, businessType, mCbExchange.isChecked(), mQueryMultiMap,
				isMapAllowed ? mMapRegion : null);
		mCountCall.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
				if (response.isSuccessful()) {
					Headers headers = response.headers();

					try {
						// Integer.parseInt throws NumberFormatException for a missing (null) or
						// non-numeric header; the catch below then leaves the label as it was.
						adsCount = Integer.parseInt(headers.get("count"));

						// adsCount picks the plural form and also fills the number in the text;
						// for example 1 and 5 may use different wording.
						String string = getResources().getQuantityString(R.plurals.adsCount,
								adsCount, adsCount);
						adsCountTextView.setText(string);

					} catch (NumberFormatException ignored) {

					}

				}
			}

			@Override
			public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
				ErrorHandling.handleRetrofitFailure(call, t);
			}
		});
	}

	/**
	 * Drops attribute values together with their widgets, so values of the previous category
	 * cannot reach the next request.
	 */
	void clearAttrs() {
		mQueryMultiMap.clear();
		attrsContainer.removeAllViews();
		mPnlPriceMax.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * Reads the category and its attributes with blockingGet on the calling thread. If the
	 * category lookup fails, the error is logged and the picker shows a placeholder with id -1,
	 * while mCategoryId keeps its value.
	 */
	void loadAttributesViews() {
		if (mCategoryId == -1) {
			mPnlPriceMax.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mCbExchange.setVisibility(View.VISIBLE);
			return;
		}
		adAttributeDescriptions.clear();

		Category category = null;
		try {
			category = mCategoryRepository.getCategory(mCategoryId).map(ExtensionsKt::toCategory).blockingGet();
		} catch (Exception exc) {
			Timber.e(exc);
		}
		if (null != category) {
			mPnlSelectCategory.setValue(new CategoryValue(category.getId(), category.getName()));

			// Job categories hide the exchange checkbox and uncheck it, so the exchange flag is
			// not sent for them.
			if (category.isJobRubric()) {
				mCbExchange.setVisibility(View.GONE);
				mCbExchange.setChecked(false);
			} else {
				mCbExchange.setVisibility(View.VISIBLE);
			}

			// Replaces the list cleared above; inflateAttributesViews then builds a widget for
			// each attribute used in the filter.
			adAttributeDescriptions = mCategoryRepository.getAttributesByCategoryId(mCategoryId).blockingGet();

			inflateAttributesViews();
		} else {
			mPnlSelectCategory.setValue(new CategoryValue(-1, null));
            mCbExchange.setVisibility(View.VISIBLE);
		}
	}

	private void initData(List<StringValue> orderChoices) {
		Intent intent = getIntent();
		// Without the filter extra there is nothing to edit, so the screen closes at once.
		if (!intent.hasExtra("com.syverix.uneguimn.EXTRA_AD_FILTER")) {
			finish();
			return;
		}

		AdFilter filter = intent.getParcelableExtra("com.syverix.uneguimn.EXTRA_AD_FILTER");

		mPnlSearch.setValue(filter.getSearchString());
		initPrice(filter.getMinPrice(), mPnlPriceMin);
		initPrice(filter.getMaxPrice(), mPnlPriceMax);

		boolean onlyExchange = filter.isOnlyExchange();
		mCbExchange.setChecked(onlyExchange);

		int category = filter.getCategory();
		if (category != -1) {
			mCategoryId = category;
			// clearAttrs empties mQueryMultiMap, so the incoming query params must be copied after
			// it and before loadAttributesViews. The new widgets then restore their values from
			// the map.
			clearAttrs();

			HashMultimap<String, String> queryParams = filter.getQueryParams();
			mQueryMultiMap.putAll(queryParams);

			loadAttributesViews();
		}
		// A filter that arrives with a category keeps it locked; resetFilter unlocks the picker.
		mPnlSelectCategory.setEnabled(category == -1);

		mMapRegion = filter.getMapRegion();

		// The order is matched by key. If no choice matches, the order panel keeps its current
		// value.
		String orderKey = filter.getOrder();
		for (StringValue value : orderChoices) {
			if (value.getKey().equals(orderKey)) {
				mPnlOrder.setValue(value);
				break;
			}
		}

		prepareCity(filter);
	}

	/**
	 * Puts every panel back to its default. The business type goes to the first entry of
	 * getAvailableBusiness, which is the first BusinessType constant. A single count request is
	 * sent at the end.
	 */
	private void resetFilter() {
		mPnlSearch.setValue(null);
		mPnlPriceMin.setValue(null);
		mPnlPriceMax.setValue(null);
		mPnlSelectCategory.clearValue();
		mCbExchange.setChecked(false);
		mBusinessTypePicker.setValue(getAvailableBusiness().get(0));
		clearGeoLevels();
		mCategoryId = -1;
		mPnlSelectCategory.setEnabled(true);
		mMapRegion = null;
		mPnlOrder.setValue(mNewestOrder);
		clearAttrs();
		mCitiesWithDistricts.clear();
		requestAdsCount();
	}

	/**
	 * Returns a vertical container whose first child is the attribute's verbose name, indented by
	 * margin_for_title. Callers add the input row below it.
	 */
	private LinearLayout createLinearLayoutWithTitle(AdAttributeDescription attrDescription) {
		LinearLayout parent = new LinearLayout(this, null);
		parent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(this);
		title.setText(attrDescription.getVerboseName());
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		titleParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_for_title), 0, 0,
				getResources().getDimensionPixelSize(R.dimen.size_1x));

		parent.addView(title, titleParams);
		return parent;
	}

	/**
	 * The min picker stores its value under the attribute's min key and uses the "from" hint.
	 */
	private void addMin(AdAttributeDescription attrDescription, LinearLayout horizontal, LinearLayout.LayoutParams params) {
		String minName = attrDescription.getMinName();
		String minHint = getString(R.string.from);
		Map<String, String> minChoices = attrDescription.getMinFilterChoices();

		PickerComponent minPicker = initPicker(attrDescription, minName, minHint, minChoices);

		horizontal.addView(minPicker, params);
	}

	@SuppressWarnings("unchecked")
	private PickerComponent initPicker(AdAttributeDescription attrDescription, String listKey, String fieldHint, Map<String, String> choices) {
		PickerComponent picker = new PickerComponent(this, null);
		String name = attrDescription.getVerboseName();
		picker.setHint(fieldHint);
		picker.setKey(listKey);
		picker.setStatusViewEnabled(false);

		// setValue changes the shared PLACE_HOLDER_VALUE instance itself, not a copy, so it now
		// carries the "any value" text.
		StringValue choiceAnyValue = StringValue.PLACE_HOLDER_VALUE;
		choiceAnyValue.setValue(getString(R.string.choice_any_value));
		List availableValues = Views.getAvailableValues(attrDescription, choices, true, choiceAnyValue);
		BaseEditComponent2.OnActionListener panelListener = () -> AlertDialogFactory.createListDialog(this,
                name, availableValues, (dialog, which) -> {
            StringValue value = (StringValue) availableValues.get(which);
            picker.setValue(value);
        });
		picker.setActionListener(panelListener);

		picker.setOnClearActionListener(() -> picker.setValue((PickerComponent.EditableItem) availableValues.get(0)));

		// If a value for this key is already stored, for example from the incoming filter, the
		// picker shows it; otherwise it shows the first available value.
		if (mQueryMultiMap.containsKey(listKey)) {
			String firstValue = getFirstValue(listKey);
			PickerComponent.EditableItem value = Views.getAvailableValuesByKey(attrDescription, firstValue);
			picker.setValue(value);
		} else {
			picker.setValue((PickerComponent.EditableItem) availableValues.get(0));
		}
		// A choice whose key is "-" removes the key, so the filter places no limit on it. Any
		// other choice replaces the one stored value; for example choosing key "3" leaves listKey
		// mapped to exactly {"3"}.
		picker.setValueListener((PickerComponent.ValueListener<StringValue>) value -> {
            if ("-".equals(value.getKey())) {
                mQueryMultiMap.removeAll(listKey);
            } else {
                mQueryMultiMap.removeAll(listKey);
                mQueryMultiMap.put(listKey, value.getKey());
            }
            requestAdsCount();
        });
		return picker;
	}

	private void addMax(AdAttributeDescription attrDescription, LinearLayout horizontal, LinearLayout.LayoutParams params){

		String maxName = attrDescription.getMaxName();
		String maxHint = getString(R.string.to);
		Map<String, String> maxChoices = attrDescription.getMaxFilterChoices();

		PickerComponent maxPicker = initPicker(attrDescription, maxName, maxHint, maxChoices);

		horizontal.addView(maxPicker, params);
	}

	/**
	 * Attributes not marked for filter use are only logged. A filter type not named in the switch
	 * produces no widget.
	 */
	private void inflateAttributesViews() {
		lInflater = (LayoutInflater)
				this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < adAttributeDescriptions.size(); i++) {
			AdAttributeDescription descr = adAttributeDescriptions.get(i);
			if (descr.isUsedInFilter()) {

				switch (descr.getFilterType()) {
					case INPUT:
						spawnInputFieldView(descr);
						break;
					case SINGLE_CHOICE:
						spawnSingleChoice(descr);
						break;
					case MULTIPLE_CHOICE:
						spawnMultipleChoice(descr);
						break;
					case RANGE:
						spawnIntervalView(adAttributeDescriptions.get(i));
						break;
					case OPTIONS_RANGE:
						spawnIntervalChoicesView(adAttributeDescriptions.get(i));
						break;
				}
			} else {
				Timber.v("Skipped attribute (not used in filter): %s (%s)", descr.getName(), descr.getVerboseName());
			}
		}
	}

	@SuppressWarnings("all")
	private void initPrice(BigDecimal price, EditTextComponent priceTextView) {
		if (price != null && BigDecimal.ZERO.compareTo(price) < 0) {
			priceTextView.setValue(price.toString());
		}
	}

	/**
	 * Returns null for null or empty text and for text BigDecimal cannot parse, such as "12a".
	 * "1500" gives 1500.
	 */
	private BigDecimal parseToPrice(String price) {
		BigDecimal result = null;
		if (!TextUtils.isEmpty(price)) {
			try {
				result = new BigDecimal(price);
			} catch (Exception exc) {
				result = null;
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	private void addTextWatchers() {
		mPnlPriceMax.addTextWatcher(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				requestAdsCount();
			}
		});

		mPnlPriceMin.addTextWatcher(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				requestAdsCount();
			}
		});

		mPnlSearch.addTextWatcher(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				requestAdsCount();
			}
		});
	}

	private void makeCityPanel() {
		mGeoLevelFirstPicker = findViewById(R.id.pnlSelectCity);
		// Clearing the city picker clears the whole city and district selection, not only the
		// shown text.
		mGeoLevelFirstPicker.setOnClearActionListener(() -> {
            clearGeoLevels();
            requestAdsCount();
        });
		mGeoLevelFirstPicker.setActionListener(this::requestCityAndDistricts);
	}

	/**
	 * Reads the filter extra directly because initData runs later. A missing extra selects entry
	 * 0.
	 */
	private void initBusinessTypePanel() {
		mBusinessTypePicker = findViewById(R.id.pnlSelectBusinessType);
		final List<StringValue> businessTypes = getAvailableBusiness();


		AdFilter adFilter = getIntent().getParcelableExtra("com.syverix.uneguimn.EXTRA_AD_FILTER");
		// The entries follow BusinessType.values() order, so the ordinal is the index; for example
		// the constant with ordinal 2 selects the third entry.
		StringValue defValue = businessTypes.get(adFilter == null ? 0 : adFilter.getBusinessType().ordinal());

		mBusinessTypePicker.setKey("business");
		mBusinessTypePicker.setValue(defValue);
		String hint = getString(R.string.filter_business_type_field_hint);
		mBusinessTypePicker.setHint(hint);

		mBusinessTypePicker.setActionListener(() -> AlertDialogFactory.createListDialog(this,
                hint, businessTypes, (dialog, which) -> {
                    StringValue value = businessTypes.get(which);
                    mBusinessTypePicker.setValue(value);
                    requestAdsCount();
                }));

		mBusinessTypePicker.setRequired(true);
	}

	@NonNull
	private List<StringValue> getAvailableBusiness() {
		final List<StringValue> businessTypes = new ArrayList<>();
		for (AdListMVP.BusinessType businessType : AdListMVP.BusinessType.values()) {
			String value = null;
			switch (businessType) {
				case ALL:
					value = getString(R.string.filter_business_type_all);
					break;
				case PRIVATE:
					value = getString(R.string.filter_business_type_private);
					break;
				case BUSINESS:
					value = getString(R.string.filter_business_type_business);
					break;
			}
			businessTypes.add(new StringValue(businessType.name(), value));
		}
		return businessTypes;
	}

	/**
	 * Turns the filter's city list into the multimap. A city with no districts maps to -1, and a
	 * city with districts gets one entry per district. For example city 5 with districts [11, 12]
	 * gives 5→11 and 5→12, and city 7 with none gives 7→-1.
	 */
	private void prepareCity(AdFilter filter) {
		mCitiesWithDistricts.clear();
		List<AdCity> cityList = filter.getCities();
		if (cityList != null) {
			for (AdCity city : cityList) {
				int[] districts = city.getDistricts();
				if (districts == null || districts.length <= 0) {
					mCitiesWithDistricts.put(city.getCityId(), -1);

				} else {
					for (int district : districts) {
						mCitiesWithDistricts.put(city.getCityId(), district);
					}

				}
			}
		}
		fillCityData();
	}

	/**
	 * A successful reply goes to Cities.processCityResponse. An unsuccessful one with a readable
	 * error body shows that body in a dialog. An IOException while processing goes to
	 * ErrorHandling.
	 */
	private void updateCities() {
		Call<ResponseBody> call = Requests.cities();
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
				okhttp3.Response raw = response.raw();
				// networkResponse is null when the reply did not come from the network. In that
				// case there is no Date header to set the server time from.
				if (raw.networkResponse() != null) {
					ServerTimeProvider.setFromDateHeader(raw.networkResponse());
				}
				String errorText = null;
				IOException parseError = null;
				try {
					if (response.isSuccessful()) {
						Cities.processCityResponse(response);
					} else {
						ResponseBody body = response.errorBody();
						if (body != null) {
							errorText = body.string();
						}

					}
				} catch (IOException e) {
					Timber.e(e, "%s: Unable to parse error body, HTTP code=%s", call.request().url(), response.raw().code());
					parseError = e;
				}

				if (parseError != null) {
					ErrorHandling.handleResponseProcessingError(call, response);
				}
				if (errorText != null) {
					handleNetworkError(errorText);
				}
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
				String errorText = Strings.errorText(t);
				handleNetworkError(errorText);
			}
		});
	}


	/**
	 * Shows the connection error text in a dialog with refresh and cancel buttons.
	 */
	private void handleNetworkError(String errorText) {
		AlertDialogFactory.createDialog(this, getString(R.string.unable_connect_error),
				errorText,
				getString(R.string.refresh), (dialog, which) -> {

                }, getString(R.string.cancel), null, null);
	}

	/**
	 * Restores a stored value first, then attaches the listener. Empty text removes the key; other
	 * text replaces the single stored value.
	 */
	private void spawnInputFieldView(AdAttributeDescription attrDescription) {

		EditTextComponent textCmp = Views.spawnEditTextView(this, attrDescription);
		attrsContainer.addView(textCmp);
		textCmp.setStatusViewVisible(false);
		textCmp.setClearButtonEnabled(false);
		if (mQueryMultiMap.containsKey(attrDescription.getName())) {
			String firstValue = getFirstValue(attrDescription.getName());
			textCmp.setValue(firstValue);
		}

		textCmp.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		textCmp.setAfterTextChangeListener(s -> {
			if (TextUtils.isEmpty(s)) {
				mQueryMultiMap.removeAll(attrDescription.getName());
			} else {
				mQueryMultiMap.removeAll(attrDescription.getName());
				mQueryMultiMap.put(attrDescription.getName(), s.toString());
			}
			requestAdsCount();
		});
	}

	/**
	 * Same picker as the range ends, but keyed by the attribute name and using its full choices.
	 * The status view is enabled but hidden.
	 */
	private void spawnSingleChoice(AdAttributeDescription attrDescription) {
		String key = attrDescription.getName();
		String fieldHint = attrDescription.getVerboseName();

		Map<String, String> filterChoices = attrDescription.getFilterChoices();
		PickerComponent singleChoicePicker = initPicker(attrDescription, key, fieldHint, filterChoices);
		singleChoicePicker.setStatusViewEnabled(true);
		singleChoicePicker.setStatusViewVisible(false);
		attrsContainer.addView(singleChoicePicker);

	}

	/**
	 * Builds a titled row with two free-text fields under the attribute's min and max keys, hinted
	 * "from" and "to".
	 */
	private void spawnIntervalView(AdAttributeDescription attrDescription) {
		LinearLayout parent = createLinearLayoutWithTitle(attrDescription);
		attrsContainer.addView(parent);

		LinearLayout horizontal = new LinearLayout(this, null);
		horizontal.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_for_title), 0, 0, 0);
		horizontal.setLayoutParams(params);

		parent.addView(horizontal);

		initTextComponent(attrDescription, horizontal, attrDescription.getMinName(), getString(R.string.from));
		initTextComponent(attrDescription, horizontal, attrDescription.getMaxName(), getString(R.string.to));
	}

	/**
	 * Each field writes its text under its own key. Empty text removes the key, so the range has
	 * no limit on that side.
	 */
	private EditTextComponent initTextComponent(AdAttributeDescription attrDescription, LinearLayout horizontal, String key, String hint) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;

		EditTextComponent fromTextView = Views.spawnEditTextView(this, attrDescription);
		fromTextView.setStatusViewEnabled(false);
		fromTextView.setStatusViewVisible(false);
		fromTextView.setClearButtonEnabled(false);
		fromTextView.setHint(hint);
		fromTextView.setKey(key);
		fromTextView.setAfterTextChangeListener(s -> {
            if (TextUtils.isEmpty(s)) {
                mQueryMultiMap.removeAll(key);
            } else {
                mQueryMultiMap.removeAll(key);
                mQueryMultiMap.put(key, s.toString());
            }
            requestAdsCount();
        });
		// The listener is attached before this restore, unlike in spawnInputFieldView.
		if (mQueryMultiMap.containsKey(key)) {
			String firstValue = getFirstValue(key);
			fromTextView.setValue(firstValue);
		}

		horizontal.addView(fromTextView, params);

		return fromTextView;
	}

	/**
	 * Guava's HashMultimap.get returns an empty set, never null, for an unknown key, so this
	 * returns null then. With several values, which one comes first depends on the set's iteration
	 * order.
	 */
	private String getFirstValue(String key) {
		Set<String> values = mQueryMultiMap.get(key);
		Iterator<String> iterator = values.iterator();
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}

	/**
	 * Keeps one value in mQueryMultiMap for each chosen option under the picker's key. Clearing it
	 * removes all of them.
	 */
	private void spawnMultipleChoice(AdAttributeDescription attrDescription) {

		PickerComponent multipleChoicePicker = Views.spawnMultipleChoice(this, attrsContainer, attrDescription);
		multipleChoicePicker.setClearButtonVisible(true);
		multipleChoicePicker.setStatusViewVisible(false);
		final String key = multipleChoicePicker.getKey();
		multipleChoicePicker.setOnClearActionListener(() -> {
            mQueryMultiMap.removeAll(key);
            requestAdsCount();
        });
		// The new choice replaces the old values; each key of the chosen map becomes one value.
		multipleChoicePicker.setValueListener((PickerComponent.ValueListener<MultiChoice>) choice -> {
            Map<String, String> value = choice.getValue();
            mQueryMultiMap.removeAll(key);
            for (String s : value.keySet()) {
                mQueryMultiMap.put(key, s);
            }
            requestAdsCount();
        });

		// Rebuilds the shown choice from the stored values. Values that are no longer among the
		// attribute's filter choices are dropped from the display.
		if (mQueryMultiMap.containsKey(key)) {

			Set<String> chosenValues = mQueryMultiMap.get(key);
			Map<String, String> filterChoices = attrDescription.getFilterChoices();
			MultiChoice multiChoice = new MultiChoice();
			Map<String, String> value = multiChoice.getValue();
			value.clear();
			for (String s : chosenValues) {
				if (filterChoices.containsKey(s)) {
					value.put(s, filterChoices.get(s));
				}
			}
			multipleChoicePicker.setValue(multiChoice);
		}
	}

	/**
	 * Passes the current selection so the picker opens with it. The district-level and
	 * multi-select options come from BuildConfig.
	 */
	private void requestCityAndDistricts() {
		Intent intent = ChoosePlaceActivity.getStartIntent(this,
				true,
				true,
				BuildConfig.FILTER_SECOND_GEO_LEVEL,
				BuildConfig.FILTER_SECOND_GEO_LEVEL,
				BuildConfig.MULTI_SELECT_FILTER,
				BuildConfig.MULTI_SELECT_FILTER,
				false,
				mCitiesWithDistricts,
				true,
				false);
		startActivityForResult(intent, FiltersActivity.SELECT_CITY_REQUEST_CODE);
	}

	/**
	 * Empties the shared selection and the picker display together so they stay in step.
	 */
	private void clearGeoLevels() {
		mCitiesWithDistricts.clear();
		clearCityChoice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Wraps the current multimap in a FilterCity so the city picker can show the selection.
	 */
	private void fillCityData() {
		FilterCity city = new FilterCity();
		city.setCitiesWithDistricts(mCitiesWithDistricts);
		mGeoLevelFirstPicker.setValue(city);
	}

	private void clearCityChoice() {
		mGeoLevelFirstPicker.clearValue();
	}
}
