/*
 * Shows the publishing options for one advert in three blocks (premium, top and regular), each
 * with a preview of the advert, a tariff picker and a pay button, plus a list of discounts and a
 * continue block. Moxy builds the presenter through an injected factory from three fragment
 * arguments. Clicks are forwarded to the presenter, which asks for content again on every onStart.
 * The overridden PublishAdvertView methods receive what to show, and they write only through the
 * nullable binding, so calls arriving while no view exists change nothing. A successful paid
 * publication finishes the host activity.
 */
package tj.somon.somontj.presentation.pay

import tj.somon.somontj.ui.payment.BasePaymentFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.databinding.FragmentPublishAdvertBinding
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.remote.WaitingTransactionPublish
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.advert.PublishBlock
import tj.somon.somontj.model.advert.PublishDisplayType
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.listing.ListingViewType
import tj.somon.somontj.ui.payment.NewPaymentActivity
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity
import tj.somon.somontj.view.AdvertStatus

/**
 * With this form of the annotation Hilt generates Hilt_PublishAdvertFragment as a subclass of
 * BasePaymentFragment, so this fragment gets both the injection and the payment base behaviour.
 */
@AndroidEntryPoint(BasePaymentFragment::class)
class PublishAdvertFragment : Hilt_PublishAdvertFragment(), PublishAdvertView {

    companion object {
        private const val EXTRA_AD_ITEM_ID = "com.syverix.uneguimn.EXTRA_AD_ITEM_ID"
        /**
         * Request code that onActivityResult checks to recognise the result of the payment screen
         * opened by openPaymentScreen.
         */
        private const val REQUEST_CODE_PAID_PUBLICATION = 6786
        private const val EXTRA_AD_AFTER_CREATING = "com.syverix.uneguimn.EXTRA_AD_AFTER_CREATING"
        private const val EXTRA_PAYMENT_ANALYTICS = "com.syverix.uneguimn.EXTRA_PAYMENT_ANALYTICS"
    }

    /**
     * providePresenter reads this factory, so injection must have happened before Moxy asks for
     * the presenter.
     */
    @Inject
    lateinit var presenterFactory: PublishAdvertPresenter.Factory

    @InjectPresenter
    lateinit var presenter: PublishAdvertPresenter

    /**
     * Reading the three delegated properties here is what extracts the arguments, so a missing or
     * wrongly typed argument fails when the presenter is first created.
     */
    @ProvidePresenter
    fun providePresenter(): PublishAdvertPresenter = presenterFactory.create(
        advertId = advertId,
        screenOpenSource = screenOpenSource,
        paymentAnalyticsData = paymentAnalyticsData,
    )

    // Fragment arguments, required to be present and of the expected type
    private val advertId: Int by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_AD_ITEM_ID)
        // The explicit type check yields an error message that names the key; a value of another
        // type would otherwise fail only at the cast below with a generic message.
        if (value != null && value !is Int) {
            throw ClassCastException("Property $EXTRA_AD_ITEM_ID has different class type")
        }
        // A null value, from either a missing key or missing arguments, also fails here, because
        // null cannot be cast to the non-null Int.
        value as Int
    }
    private val screenOpenSource: PublishScreenOpenSource by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_AD_AFTER_CREATING)
        if (value != null && value !is PublishScreenOpenSource) {
            throw ClassCastException("Property $EXTRA_AD_AFTER_CREATING has different class type")
        }
        value as PublishScreenOpenSource
    }

    private val paymentAnalyticsData: PaymentAnalyticsData by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_PAYMENT_ANALYTICS)
        if (value != null && value !is PaymentAnalyticsData) {
            throw ClassCastException("Property $EXTRA_PAYMENT_ANALYTICS has different class type")
        }
        value as PaymentAnalyticsData
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every later use goes through ?. so that
     * view callbacks after the view is destroyed are ignored.
     */
    private var binding: FragmentPublishAdvertBinding? = null
    /**
     * Created once per fragment rather than per view, so it outlives view recreation and is
     * re-attached to each new RecyclerView in onViewCreated.
     */
    private val discountsAdapter by lazy(LazyThreadSafetyMode.NONE) { GroupieAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPublishAdvertBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            rvDiscounts.adapter = discountsAdapter
            toolbar.title = getString(R.string.publish_screen_title)
            toolbar.navigationIcon = requireContext().drawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            // Pays with the tariff currently bound in the premium picker; if no tariff has been
            // bound yet, the click does nothing.
            premiumArea.btnPublishPremium.setSingleOnClickListener {
                premiumArea.spPremiumPrice.tariff?.let { presenter.btnPremiumPublishClicked(it) }
            }
            // The picker is shown through showPremiumPriceDialog, and the chosen tariff comes back
            // through premiumTariffChanged.
            premiumArea.spPremiumPrice.setSingleOnClickListener {
                presenter.premiumPriceClicked()
            }
            topArea.btnPublishTop.setSingleOnClickListener {
                topArea.spTopPrice.tariff?.let { presenter.btnTopPublishClicked(it) }
            }
            topArea.spTopPrice.setSingleOnClickListener {
                presenter.topPriceClicked()
            }
            regularArea.spPaymentPrice.setSingleOnClickListener {
                presenter.regularPriceClicked()
            }

            regularArea.btnPublishRegular.setSingleOnClickListener {
                // Unlike the premium and top buttons, this passes the picker's tariff even when it
                // is null, leaving that case to the presenter.
                presenter.btnRegularPublishClicked(regularArea.spPaymentPrice.tariff)
            }
            btnPublishContinue.setSingleOnClickListener {
                presenter.btnPublishContinueClicked()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so content is reloaded when the user returns, for example after
        // cancelling the payment screen.
        presenter.loadContent()
    }

    override fun showPaymentPriceDialog(payments: List<TariffEntity>, selected: TariffEntity?) {
        // Hosted in childFragmentManager so the dialog belongs to this fragment; the selected
        // tariff goes to regularTariffChanged.
        SelectDiscountDialog.create(
            discounts = payments,
            selectedTariff = selected,
            listener = object : SelectDiscountDialog.OnDiscountSelectListener {
                override fun discountSelected(tariffEntity: TariffEntity) {
                    presenter.regularTariffChanged(tariffEntity)
                }
            })
            .show(childFragmentManager)
    }

    override fun bindDiscounts(isVisible: Boolean, discounts: List<String>) {
        // Visibility and contents are set independently, so the list is updated even when the area
        // is hidden.
        binding?.discountArea?.isVisible = isVisible

        discountsAdapter.update(discounts.map { DiscountItem(it) })
    }

    override fun bindBreadcrumbs(breadCrumbs: String) {
        binding?.tvBreadcrumbs?.text = breadCrumbs
    }

    /**
     * While a transaction is pending, the publish button is replaced by a reject button and the
     * server message. Rejecting sends the transaction id as a Long and does nothing when the id is
     * null. The null branch hides only the message and the reject button; showing the publish
     * button is left to bindPremiumPublishBtn.
     */
    private fun bindPremiumWaitingTransaction(publish: WaitingTransactionPublish?) {
        binding?.apply {
            if (publish != null) {
                premiumArea.btnPublishPremium.isGone = true
                premiumArea.btnRejectPremium.isVisible = true
                premiumArea.tvPremiumWaitingTransaction.isVisible = true
                premiumArea.tvPremiumWaitingTransaction.text = publish.textMessage
                premiumArea.btnRejectPremium.setOnClickListener {
                    publish.transactionId?.let {
                        presenter.transactionReject(it.toLong()
                        )
                    }
                }
            } else {
                premiumArea.tvPremiumWaitingTransaction.isGone = true
                premiumArea.btnRejectPremium.isGone = true
            }
        }
    }

    /**
     * Same handling as bindPremiumWaitingTransaction, applied to the top block and its own views.
     */
    private fun bindTopWaitingTransaction(publish: WaitingTransactionPublish?) {
        binding?.apply {
            if (publish != null) {
                topArea.btnPublishTop.isGone = true
                topArea.btnRejectTop.isVisible = true
                topArea.tvTopWaitingTransaction.isVisible = true
                topArea.tvTopWaitingTransaction.text = publish.textMessage
                topArea.btnRejectTop.setOnClickListener {
                    publish.transactionId?.let {
                        presenter.transactionReject(it.toLong()
                        )
                    }
                }
            } else {
                topArea.tvTopWaitingTransaction.isGone = true
                topArea.btnRejectTop.isGone = true
            }
        }
    }

    /**
     * A null block leaves the view as it was; otherwise the view is visible only for the EXTEND
     * display type, though its text is filled with remain in every case.
     */
    private fun bindExtendStatus(view: TextView, block: PublishBlock?) {
        block?.let {
            view.isVisible = it.displayType() == PublishDisplayType.EXTEND
            view.text = getString(R.string.publish_service_on_without_date, it.remain)
        }
    }

    /**
     * Same dialog as for the regular price, but the choice is reported through
     * premiumTariffChanged.
     */
    override fun showPremiumPriceDialog(premiums: List<TariffEntity>, selected: TariffEntity?) {
        SelectDiscountDialog.create(
            discounts = premiums,
            selectedTariff = selected,
            listener = object : SelectDiscountDialog.OnDiscountSelectListener {
                override fun discountSelected(tariffEntity: TariffEntity) {
                    presenter.premiumTariffChanged(tariffEntity)
                }
            })
            .show(childFragmentManager)
    }

    override fun hidePremiumBlock() {
        binding?.premiumArea?.premiumBlock?.isGone = true
    }

    /**
     * Makes the button visible as well as filling in the amount, which undoes the hiding done by
     * bindPremiumWaitingTransaction.
     */
    override fun bindPremiumPublishBtn(toPay: String) {
        binding?.premiumArea?.btnPublishPremium?.isVisible = true
        binding?.premiumArea?.btnPublishPremium?.text = getString(R.string.publish_premium_btn, toPay)
    }

    override fun setPremiumDefaultTariff(tariff: TariffEntity) {
        binding?.premiumArea?.spPremiumPrice?.bind(tariff)
    }

    /**
     * Shows or hides the wallet label in the premium block according to show.
     */
    override fun moneyEnoughToPremium(show: Boolean) {
        binding?.premiumArea?.tvPremiumPaymentWalletLabel?.isVisible = show
    }

    override fun bindPremiumAdvert(
        advert: MyAdvert,
        transaction: WaitingTransactionPublish?,
        city: City,
        districts: List<District>,
        isJobRubric: Boolean,
        premiumBlock: PublishBlock?
    ) {
        // Shows the block and picks one preview view by the advert's view type. LIST uses the ad
        // view, JOB_LIST uses the vacancy view with the premium flag, and both grid types use the
        // grid container with PREMIUM status. Any other type gets no preview.
        binding?.premiumArea?.apply {
            this.premiumBlock.isVisible = true
            when (ListingViewType.from(advert.viewType)) {
                ListingViewType.LIST -> {
                    premiumAdView.isVisible = true
                    premiumAdView.bind(advert, city, districts)
                }
                ListingViewType.JOB_LIST -> {
                    premiumVacancy.isVisible = true
                    premiumVacancy.bind(advert, city, districts, isPremium = true)
                }
                ListingViewType.GRID,
                ListingViewType.JOB_GRID -> {
                    premiumGridContainer.isVisible = true
                    premiumGridContainer.bind(advert, city, districts, AdvertStatus.PREMIUM)
                }
                else -> {}
            }
            // The status line is bound before the pending transaction, and neither step depends on
            // which preview was chosen.
            bindExtendStatus(tvServiceStatus, premiumBlock)
            bindPremiumWaitingTransaction(transaction)
        }
    }

    override fun bindTopAdvert(
        advert: MyAdvert,
        transaction: WaitingTransactionPublish?,
        city: City,
        districts: List<District>,
        isJobRubric: Boolean,
        topBlock: PublishBlock?
    ) {
        // Mirrors bindPremiumAdvert for the top block, passing isTop to the vacancy view and TOP
        // status to the grid.
        binding?.topArea?.apply {

            this.topBlock.isVisible = true
            when (ListingViewType.from(advert.viewType)) {
                ListingViewType.LIST -> {
                    topAdView.isVisible = true
                    topAdView.bind(advert, city, districts)
                }
                ListingViewType.JOB_LIST -> {
                    topVacancy.isVisible = true
                    topVacancy.bind(advert, city, districts, isTop = true)
                }
                ListingViewType.GRID,
                ListingViewType.JOB_GRID -> {
                    topGridContainer.isVisible = true
                    topGridContainer.bind(advert, city, districts, AdvertStatus.TOP)
                }
                else -> {}
            }

            bindExtendStatus(tvTopServiceStatus, topBlock)
            bindTopWaitingTransaction(transaction)
        }
    }

    /**
     * Each description is shown only when its flag holds, but its text is set in every case. The
     * payment line is hidden when addPostingBefore is null or empty.
     */
    override fun bindContinueBlock(advert: MyAdvert) {
        binding?.apply {
            continueGroup.isVisible = true
            tvContinuePremiumDesc.isVisible = advert.isInPremium
            tvContinuePremiumDesc.text =
                getString(R.string.premium_advert_activated_without_date, advert.premiumPostingBefore)
            tvContinueTopDesc.isVisible = advert.isInTop
            tvContinueTopDesc.text = getString(R.string.top_advert_activated_without_date, advert.topPostingBefore)
            tvContinuePaymentDesc.isVisible = advert.addPostingBefore?.isNotEmpty() == true
            tvContinuePaymentDesc.text =
                getString(R.string.remains_advert_activated_without_date, advert.addPostingBefore)
        }
    }

    /**
     * Free publication uses the same preview choice as bindRegularAdvert but hides the price
     * picker and binds no status line.
     */
    override fun bindFreeAdvert(advert: MyAdvert, city: City, districts: List<District>, isJobRubric: Boolean) {
        binding?.regularArea?.apply {
            when (ListingViewType.from(advert.viewType)) {
                ListingViewType.LIST -> {
                    regularAdView.isVisible = true
                    regularAdView.bind(advert, city, districts)
                }

                ListingViewType.JOB_LIST -> {
                    regularVacancy.isVisible = true
                    regularVacancy.bind(advert, city, districts)
                }
                ListingViewType.GRID,
                ListingViewType.JOB_GRID-> {
                    regularGridContainer.isVisible = true
                    regularGridContainer.bind(advert, city, districts, advertStatus = AdvertStatus.REGULAR)
                }
                else -> {}
            }
            spPaymentPrice.isGone = true
        }
    }

    /**
     * Paid regular publication shows the price picker and the extend status, in contrast to
     * bindFreeAdvert.
     */
    override fun bindRegularAdvert(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        isJobRubric: Boolean,
        regularBlock: PublishBlock?
    ) {
        binding?.regularArea?.apply {
            when (ListingViewType.from(advert.viewType)) {
                ListingViewType.LIST -> {
                    regularAdView.isVisible = true
                    regularAdView.bind(advert, city, districts)
                }

                ListingViewType.JOB_LIST -> {
                    regularVacancy.isVisible = true
                    regularVacancy.bind(advert, city, districts)
                }
                ListingViewType.GRID,
                ListingViewType.JOB_GRID -> {
                    regularGridContainer.isVisible = true
                    regularGridContainer.bind(advert, city, districts, advertStatus = AdvertStatus.REGULAR)
                }
                else -> {}
            }
            bindExtendStatus(tvRegularServiceStatus, regularBlock)
            spPaymentPrice.isVisible = true
        }
    }

    /**
     * Shows the top button with the amount in its label, which undoes the hiding done by
     * bindTopWaitingTransaction.
     */
    override fun bindTopPublishBtn(toPay: String) {
        binding?.topArea?.btnPublishTop?.isVisible = true
        binding?.topArea?.btnPublishTop?.text =
            getString(R.string.publish_top_btn, toPay)
    }

    override fun hideRegularPrice() {
        binding?.regularArea?.spPaymentPrice?.isGone = true
    }

    override fun hideTopBlock() {
        binding?.topArea?.topBlock?.isGone = true
    }

    override fun moneyEnoughToPayment(show: Boolean) {
        binding?.regularArea?.tvPaymentWalletLabel?.isVisible = show
    }

    override fun moneyEnoughToTop(show: Boolean) {
        binding?.topArea?.tvTopPaymentWalletLabel?.isVisible = show
    }

    /**
     * Only the regular block is swapped with the loader; the premium and top blocks keep their
     * visibility while loading.
     */
    override fun showProgress(show: Boolean) {
        binding?.regularArea?.regularBlock?.isVisible = !show
        binding?.progress?.loader?.isVisible = show
    }

    override fun setTopDefaultTariff(tariff: TariffEntity) {
        binding?.topArea?.spTopPrice?.bind(tariff)
    }

    /**
     * Same dialog as for the regular price, but the choice is reported through topTariffChanged.
     */
    override fun showTopPriceDialog(tops: List<TariffEntity>, selected: TariffEntity?) {
        SelectDiscountDialog.create(
            discounts = tops,
            selectedTariff = selected,
            listener = object : SelectDiscountDialog.OnDiscountSelectListener {
                override fun discountSelected(tariffEntity: TariffEntity) {
                    presenter.topTariffChanged(tariffEntity)
                }
            })
            .show(childFragmentManager)
    }

    /**
     * Changes only the label; the regular button's visibility is never set here.
     */
    override fun bindRegularPublishBtn(toPay: String) {
        binding?.regularArea?.btnPublishRegular?.text =
            getString(R.string.publish_regular_with_tariff_btn, toPay)
    }

    override fun setPaymentDefaultTariff(tariff: TariffEntity) {
        binding?.regularArea?.spPaymentPrice?.bind(tariff)
    }

    /**
     * Started for a result so that onActivityResult can close this screen once payment succeeds.
     */
    override fun openPaymentScreen(advertId: Int, price: TariffEntity?, source: String?) {
        val intent = NewPaymentActivity.getIntent(
            context = requireContext(),
            adItemId = advertId,
            tariff = price,
            slug = source,
        )
        startActivityForResult(intent, REQUEST_CODE_PAID_PUBLICATION)
    }

    override fun openPersonalAdvert(advertId: Int, price: TariffEntity?, source: String?) {
        // Forwards the host activity's push extra to the next screen, or an empty string when the
        // extra is absent.
        val extra = requireActivity().intent.getStringExtra("extra_from_push_key").orEmpty()
        val intent = PersonalAdvertActivity.getStartIntent(context, advertId, price, source, extra)
        // If PersonalAdvertActivity is already in the task, the activities above it are cleared
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful paid publication closes the host; a cancelled payment leaves the user
        // here, and onStart then reloads the content.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PAID_PUBLICATION) {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment itself may live on, which is why the view
        // methods above use ?. on the binding.
        binding = null
    }
}
