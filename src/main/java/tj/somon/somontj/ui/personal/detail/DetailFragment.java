/*
 * Shows the details of one of the user's own adverts inside a parent GeneralAdDetailFragment and
 * passes button taps on to DetailPresenter. The factory packs the advert, category, profile and an
 * optional tariff and slug into the arguments. onCreateView binds the layout, builds the injection
 * component from those arguments, gives this presenter the parent's presenter and attaches it. The
 * presenter then drives the screen through the AdDetailView callbacks: showDetail fills the status
 * and statistics, and showButtons maps each Control to a button and stores it in that button's
 * tag. The click handlers set up in onViewCreated read that tag back and pass it to the presenter,
 * and onDestroyView detaches the presenter and unbinds the views.
 */
package tj.somon.somontj.ui.personal.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Date;

import javax.inject.Inject;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.domain.entity.Control;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.model.helpers.AdItemHelper;
import tj.somon.somontj.model.helpers.FormatHelper;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.my.advert.detail.AdDetailView;
import tj.somon.somontj.presentation.my.advert.detail.DetailPresenter;

public class DetailFragment extends Fragment implements AdDetailView, LifecycleObserver {
	/**
	 * Argument keys. ARG_TARIFF and ARG_SLUG are optional and are removed again once onCreateView
	 * has read them.
	 */
	private static final String ARG_CATEGORY = "com.syverix.uneguimn.category";
	private static final String ARG_ADVERT = "com.syverix.uneguimn.advert";
	private static final String ARG_PROFILE = "com.syverix.uneguimn.getProfile";
	private static final String ARG_TARIFF = "com.syverix.uneguimn.tariff";
	private static final String ARG_SLUG = "com.syverix.uneguimn.slug";

	/**
	 * Set by the component built in onCreateView, so it is null before that call and every use
	 * must come after injection.
	 */
	@Inject
	DetailPresenter mDetailPresenter;

	@BindView(R.id.tvStatusDate) TextView mTvStatusDate;
	@BindView(R.id.tvStatusAdditional) TextView mTvStatusAdditional;
	@BindView(R.id.btnTop) Button mBtnTop;
	@BindView(R.id.btnRefresh) Button mBtnRefresh;
	@BindView(R.id.btnEdit) Button mBtnEdit;
	@BindView(R.id.btnView) Button mBtnView;
	@BindView(R.id.btnHide) Button mBtnHide;

	@BindView(R.id.tvDateTime) TextView mTvDateTime;
	@BindView(R.id.tvAdNumber) TextView mTvAdNumber;
	@BindView(R.id.tvCategory) TextView mTvCategory;
	@BindView(R.id.tvViews) TextView mTvViews;
	@BindView(R.id.tvViewsPhone) TextView mTvViewsPhone;
	@BindView(R.id.tvPhone) TextView mTvPhone;
	@BindView(R.id.tvEmail) TextView mTvEmail;
	@BindView(R.id.pnlInfo) LinearLayout mPnlInfo;
	@BindView(R.id.btnPay) Button mBtnPay;
	@BindView(R.id.btnPublish) Button mBtnPublish;
	@BindView(R.id.btnPostponedDelete) Button mBtnPostponedDelete;
	@BindView(R.id.btnRestore) Button mBtnRestore;
	@BindView(R.id.pnlContent) View pnlContent;

	private Unbinder mUnbinder;

	public static DetailFragment newInstance(MyAdvert advert, Category category, Profile profile, TariffEntity tariff, String slug) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_ADVERT, advert);
		bundle.putParcelable(ARG_CATEGORY, category);
		bundle.putParcelable(ARG_PROFILE, profile);
		// Tariff and slug are stored only when present, so onCreateView can use containsKey to
		// tell whether a tariff was given. A null or empty slug is left out, and getString then
		// returns null for it.
		if (tariff != null) {
			bundle.putSerializable(ARG_TARIFF, tariff);
		}
		if (!TextUtils.isEmpty(slug)) {
			bundle.putString(ARG_SLUG, slug);
		}

		DetailFragment fragment = new DetailFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_my_ad_detail, container, false);
		mUnbinder = ButterKnife.bind(this, view);

		Bundle args = getArguments();
		if (args != null) {
			MyAdvert advert = (MyAdvert) args.getSerializable(ARG_ADVERT);
			Category category = args.getParcelable(ARG_CATEGORY);
			Profile profile = args.getParcelable(ARG_PROFILE);

			// Injection happens here, after inflation and binding, so mDetailPresenter exists only
			// from this point on. The component receives this fragment both as the view and as the
			// owner.
			Application.getInstance().getComponentHolder().getAppComponent()
					.adDetailComponentBuilder()
					.view(this)
					.owner(this)
					.advert(advert)
					.category(category)
					.profile(profile)
					.build()
					.inject(this);

			// Only the tariff key is checked, so a slug passed without a tariff is never read.
			// Both keys are removed after use, so when the view is recreated from the same
			// arguments the presenter is not given the tariff again.
			if (args.containsKey(ARG_TARIFF)) {
				TariffEntity tariffEntity = (TariffEntity) args.getSerializable(ARG_TARIFF);

				mDetailPresenter.setTariff(tariffEntity);
				mDetailPresenter.setSlug(args.getString(ARG_SLUG));

				args.remove(ARG_TARIFF);
				args.remove(ARG_SLUG);
			}
		}

		// Requires the parent fragment to be a GeneralAdDetailFragment. Any other parent fails the
		// cast, and with no parent the field access on null throws.
		mDetailPresenter.setCommonAdDetailPresenter(((GeneralAdDetailFragment) getParentFragment()).mPresenter);

		// Added on each view creation and removed in onDestroyView, which keeps the registration
		// tied to the view's lifetime.
		getLifecycle().addObserver(this);

		// Called last, so the presenter can call back into bound views and already holds the
		// tariff, slug and parent presenter.
		attachView();

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Each action handler reads the Control that initButton stored in the button's tag. A
		// button that was never given a control has a null tag and passes null. The listener type
		// returns a value, so each lambda returns null.
		ExtensionsKt.setSingleOnClickListener(mBtnTop, (v) -> {
			mDetailPresenter.onTop((Control) v.getTag());
			return null;
		});

		ExtensionsKt.setSingleOnClickListener(mBtnRefresh, (v) -> {
			mDetailPresenter.onRefresh((Control) v.getTag());
			return null;
		});

		ExtensionsKt.setSingleOnClickListener(mBtnEdit, (v) -> {
			mDetailPresenter.onEdit((Control) v.getTag());
			return null;
		});

		// The view button carries no control, so onView takes no argument and showButtons never
		// sets this button up.
		ExtensionsKt.setSingleOnClickListener(mBtnView, (v) -> {
			mDetailPresenter.onView();
			return null;
		});

		ExtensionsKt.setSingleOnClickListener(mBtnHide, (v) -> {
			mDetailPresenter.onHide((Control) v.getTag());
			return null;
		});

		ExtensionsKt.setSingleOnClickListener(mBtnRestore, (v) -> {
			mDetailPresenter.onRestore((Control) v.getTag());
			return null;
		});

		ExtensionsKt.setSingleOnClickListener(mBtnPostponedDelete, (v) -> {
			mDetailPresenter.onDelete((Control) v.getTag());
			return null;
		});

		ExtensionsKt.setSingleOnClickListener(mBtnPay, (v) -> {
			mDetailPresenter.onPay((Control) v.getTag());
			return null;
		});

		ExtensionsKt.setSingleOnClickListener(mBtnPublish, (v) -> {
			mDetailPresenter.onPublish((Control) v.getTag());
			return null;
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter is detached before unbind nulls the view fields.
		detachView();

		if (mUnbinder != null) {
			mUnbinder.unbind();
		}

		getLifecycle().removeObserver(this);
	}

	@Override
	public void setActionsEnabled(boolean enabled) {
		setAllButtonsEnabled(enabled);
	}

	@Override
	public void showPaymentSuccessDialog(@NonNull TariffEntity tariffEntity, String type) {
		String message;

		// The type is matched case-insensitively, so "TOP" and "top" both pick the top text with
		// the tariff's days. A null or unknown type falls through to the regular text.
		if ("premium_top".equalsIgnoreCase(type)) {
			message = getString(R.string.success_dialog_premium_title, tariffEntity.getDaysStr());
		} else if ("top".equalsIgnoreCase(type)) {
			message = getString(R.string.success_dialog_top_title, tariffEntity.getDaysStr());
		} else if ("update".equalsIgnoreCase(type)) {
			message = getString(R.string.success_dialog_update_title);
		} else {
			message = getString(R.string.success_dialog_regular_title, tariffEntity.getDaysStr());
		}

		// A non-empty error from the tariff replaces whatever text was chosen above. getError must
		// not return null here.
		if (!tariffEntity.getError().isEmpty()) {
			message = tariffEntity.getError();
		}

		AlertDialogFactory.createDialog(requireActivity(), message, getString(R.string.alertOKButton), null).show();
	}

	@Override
	public void showCategory(Category category) {
		mTvCategory.setText(category != null ? category.getName() : "");
	}

	@Override
	public void showEmail(String email) {
		mTvEmail.setText(email);
	}

	@Override
	public void showButtons(@NonNull MyAdvert ad) {
		// Only buttons whose action appears among the controls are changed; the rest keep their
		// current visibility, text and tag. Unknown actions are skipped, and if two controls share
		// an action the later one wins.
		for (Control control : ad.getControls()) {
			switch (control.getAction()) {
				case "cancel_remove":
					initButton(control, mBtnRestore);
					break;
				case "deactivate":
					initButton(control, mBtnHide);
					break;
				case "activate":
					initButton(control, mBtnPublish);
					break;
				case "update":
					initButton(control, mBtnRefresh);
					break;
				case "edit":
					initButton(control, mBtnEdit);
					break;
				case "top":
					initButton(control, mBtnTop);
					break;
				case "pay":
					initButton(control, mBtnPay);
					break;
				case "deferred_remove":
					initButton(control, mBtnPostponedDelete);
					break;
			}
		}
	}

	@Override
	public void showDetail(@NonNull MyAdvert ad) {
		initUI(ad);
	}

	@Override
	public void hide() {
		// INVISIBLE keeps the panel's space in the layout, unlike GONE.
		pnlContent.setVisibility(View.INVISIBLE);
	}

	@Override
	public void show() {
		pnlContent.setVisibility(View.VISIBLE);
	}

	public void initButton(@NonNull Control control, @NonNull Button btn) {
		// The tag set here is what the click handlers from onViewCreated pass to the presenter.
		btn.setVisibility(control.isShow() ? View.VISIBLE : View.GONE);
		btn.setText(control.getName());
		btn.setTag(control);
	}

	/**
	 * Covers the eight action buttons. mBtnView is not included and keeps its enabled state.
	 */
	public void setAllButtonsEnabled(boolean enabled) {
		mBtnTop.setEnabled(enabled);
		mBtnRefresh.setEnabled(enabled);
		mBtnPay.setEnabled(enabled);
		mBtnEdit.setEnabled(enabled);
		mBtnHide.setEnabled(enabled);
		mBtnPublish.setEnabled(enabled);
		mBtnPostponedDelete.setEnabled(enabled);
		mBtnRestore.setEnabled(enabled);
	}

	void attachView() {
		mDetailPresenter.onAttach();
	}

	void detachView() {
		mDetailPresenter.onDetach();
	}

	/**
	 * Wired through the view binding's listener on pnlStatus rather than in onViewCreated.
	 */
	@OnClick(R.id.pnlStatus)
	void showHistory() {
		mDetailPresenter.onShowHistory();
	}

	private void initUI(@NonNull MyAdvert ad) {
		String[] statuses = getResources().getStringArray(R.array.advert_statuses);
		// The status value is used directly as an index, so it must lie within the advert_statuses
		// array.
		String status = statuses[ad.getStatus()];

		// The extra status line is built from up to five parts joined by addDot. For example, an
		// unpaid advert in top until a date X becomes the wait-payment text, then ". ", then the
		// top text with X.
		String statusAdditional = "";

		if (ad.isNotPaid()) {
			statusAdditional += getString(R.string.status_wait_payment);
		}

		if (ad.isInPremium() && !TextUtils.isEmpty(ad.getPremiumPostingBefore())) {
			statusAdditional = addDot(statusAdditional);
			statusAdditional += getString(R.string.personal_advert_days_in_premium_until, ad.getPremiumPostingBefore());
		}

		if (ad.isInTop() && !TextUtils.isEmpty(ad.getTopPostingBefore())) {
			statusAdditional = addDot(statusAdditional);
			statusAdditional += getString(R.string.personal_advert_days_in_top_until, ad.getTopPostingBefore());
		}

        if (ad.isInPaidPosing()) {
            statusAdditional = addDot(statusAdditional);
            statusAdditional += getString(R.string.personal_advert_days_in_payment, ad.getPaidPostingBefore());
        }

		if (!TextUtils.isEmpty(ad.getDeferredRemoveInfo())) {
			statusAdditional = addDot(statusAdditional);
			statusAdditional += ad.getDeferredRemoveInfo();
		}

		// With no parts, the line is hidden rather than shown empty.
		if (TextUtils.isEmpty(statusAdditional)) {
			mTvStatusAdditional.setVisibility(View.GONE);
		} else {
			mTvStatusAdditional.setVisibility(View.VISIBLE);
			mTvStatusAdditional.setText(statusAdditional);
		}

		mTvStatusDate.setText(status);

		int statusColor = AdItemHelper.getStatusColor(requireContext(), ad.isDeleted(), ad.getStatus());
		mTvStatusDate.setTextColor(statusColor);

		Date publicationDate = ad.getPublicationDate();
		// Without a publication date, the field keeps whatever text it had before.
		if (publicationDate != null) {
			mTvDateTime.setText(FormatHelper.formatDateTime(requireContext(), publicationDate.getTime()));
		}

		mTvAdNumber.setText(String.valueOf(ad.getId()));
		mTvViews.setText(String.valueOf(ad.getHitCount()));
		mTvViewsPhone.setText(String.valueOf(ad.getPhoneHitCount()));
		mTvPhone.setText(FormatHelper.formatPhoneNumber(ad.getPhone()));
	}

	/**
	 * Appends ". " only to non-empty text, so the first part gets no leading separator: "" stays
	 * "", and "A" becomes "A. ".
	 */
	private String addDot(String takenString) {
		if (!TextUtils.isEmpty(takenString)) {
			takenString += ". ";
		}
		return takenString;
	}

}
