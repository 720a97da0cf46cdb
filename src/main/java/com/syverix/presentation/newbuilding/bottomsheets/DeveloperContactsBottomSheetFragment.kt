/*
 * Shows a developer's logo, brand colour and clickable contact rows in a bottom sheet. newInstance
 * packs the developer, optional contacts and optional building into a ScreenInfo argument, and
 * initWidget reads it back once the binding exists. The logo is loaded with Glide, the colour
 * tints the preview background, and the contacts become Groupie rows pushed into a single adapter.
 * Each row click first logs an analytics event when a building is present. It then hands off to
 * SystemProvider or to the caller's write-us action, and finally dismisses the sheet.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import com.syverix.core.providers.SystemProvider
import com.syverix.coreui.items.ContactItem
import com.syverix.coreui.items.IconVisibilityMode
import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.domain.newbuilding.card.NewBuildingContact
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import tj.somon.somontj.Environment
import tj.somon.somontj.databinding.FragmentDeveloperContactsBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class DeveloperContactsBottomSheetFragment :
    Hilt_DeveloperContactsBottomSheetFragment<FragmentDeveloperContactsBinding>(
        FragmentDeveloperContactsBinding::inflate
    ) {

    /**
     * One adapter per fragment instance; it is attached to rvItems in initWidget and filled by the
     * single update call at the end of the contacts block.
     */
    private val adapter = GroupieAdapter()

    @Inject
    lateinit var systemProvider: SystemProvider

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var prefManager: PrefManager

    /**
     * Set by the caller after newInstance and before the view is built, because it is read once
     * while the rows are assembled; setting it later adds no row. It is not stored in the
     * arguments, so a fragment recreated by the system starts with null and omits the write-us
     * row.
     */
    var writeUsClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initWidget(binding: FragmentDeveloperContactsBinding) {
        // The typed getParcelable overload exists only from API 33 (Tiramisu), so older devices
        // use the deprecated untyped one with the same class-name key. requireNotNull throws
        // IllegalArgumentException when the fragment carries no ScreenInfo, for example when it
        // was created without newInstance.
        val screenInfo = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(ScreenInfo::class.java.name, ScreenInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<ScreenInfo>(ScreenInfo::class.java.name)
            }
        )

        val newBuilding = screenInfo.newBuilding
        val developer = screenInfo.developer

        with(binding) {
            with(root) {
                GlideSyverix.with(this)
                    .load(developer.logo)
                    .into(iconDeveloperPreview)
            }
            with(developer) {
                // An empty colour string leaves the layout's default background. Color.parseColor
                // throws for text it cannot parse, such as "blue-ish"; the catch then skips both
                // the background and the shadow update, so the shadow keeps its layout visibility.
                if (color.isNotEmpty()) {
                    try {
                        iconDeveloperPreviewBackground.setBackgroundColor(Color.parseColor(color))
                        // The shadow is shown only when the lowercased colour appears in
                        // Environment's compatible colour list; Locale.ROOT keeps the lowercasing
                        // independent of the device language, so "#FFFFFF" is looked up as
                        // "#ffffff".
                        iconDeveloperPreviewShadow.isVisible =
                            Environment.getCompatibleColors()
                                .contains(color.lowercase(Locale.ROOT))
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
            rvItems.adapter = adapter

            // With null contacts the adapter is never updated, so the sheet shows only the logo
            // and colour.
            screenInfo.contacts?.let { contacts ->
                val groups = buildList<Group> {
                    // One row per phone, in list order; only index 0 gets the call icon, so three
                    // numbers show a single icon on the top row.
                    contacts.phones.forEachIndexed { index, phone ->
                        add(
                            ContactItem(
                                header = resources.getString(R.string.advertise_call),
                                value = phone,
                                iconRes = if (index == 0) R.drawable.ic_call else null
                            ) {
                                // Analytics is sent only when a building was passed to
                                // newInstance, where it defaults to null; the call and the
                                // dismissal happen either way.
                                if (newBuilding != null) {
                                    eventTracker.logEvent(
                                        Event.NewBuildingUniqueShowPhone(
                                            newBuilding.id,
                                            newBuilding.price,
                                            prefManager.profileId,
                                            newBuilding.info
                                        )
                                    )
                                }
                                systemProvider.handleCallToPhone(it)
                                // dismissAllowingStateLoss closes the sheet even after the state
                                // has been saved, where plain dismiss would throw.
                                dismissAllowingStateLoss()
                            }
                        )
                    }
                    // The email and WhatsApp rows are added only for non-empty values.
                    if (contacts.email.isNotEmpty()) {
                        add(
                            ContactItem(
                                header = resources.getString(R.string.email_us),
                                value = contacts.email,
                                iconRes = R.drawable.ic_email
                            ) {
                                if (newBuilding != null) {
                                    eventTracker.logEvent(
                                        Event.NewBuildingEmailClick(
                                            newBuilding.id,
                                            newBuilding.price,
                                            prefManager.profileId,
                                            newBuilding.info
                                        )
                                    )
                                }
                                systemProvider.sendEmail(it)
                                dismissAllowingStateLoss()
                            }
                        )
                    }
                    // This row displays the developer name, while its click passes the stored
                    // whatsapp value to SystemProvider rather than the callback argument.
                    if (contacts.whatsapp.isNotEmpty()) {
                        add(
                            ContactItem(
                                header = resources.getString(R.string.write_to_us),
                                value = developer.name,
                                iconRes = R.drawable.ic_whatsapp_button
                            ) {
                                if (newBuilding != null) {
                                    eventTracker.logEvent(
                                        Event.NewBuildingWhatsappClick(
                                            newBuilding.id,
                                            newBuilding.price,
                                            prefManager.profileId,
                                            newBuilding.info
                                        )
                                    )
                                }
                                systemProvider.handleWhatsappClick(contacts.whatsapp)
                                dismissAllowingStateLoss()
                            }
                        )
                    }
                    // "Write to us" opens the write-us screen through the caller's action.
                    writeUsClickAction?.let { action ->
                        add(
                            ContactItem(
                                header = resources.getString(R.string.write_to_us),
                                value = developer.name,
                                iconVisibilityMode = IconVisibilityMode.GONE
                            ) {
                                action()
                                dismissAllowingStateLoss()
                            }
                        )
                    }
                    // Spacer added after every contact row, so it is always the last item.
                    add(SpaceItem(R.dimen.size_8x))
                }
                // Replaces the adapter's content with the rows in the order they were added:
                // phones, email, WhatsApp, write-us, then the spacer.
                adapter.update(groups)
            }
        }
    }

    companion object {

        /**
         * Builds the sheet together with its arguments; building is optional, and without it no
         * contact click is logged.
         */
        fun newInstance(
            developer: Developer,
            contact: NewBuildingContact?,
            building: NewBuilding? = null
        ): DeveloperContactsBottomSheetFragment =
            DeveloperContactsBottomSheetFragment().apply {
                arguments = ScreenInfo(
                    developer = developer,
                    contacts = contact,
                    newBuilding = building,
                ).toBundle()
            }
    }
}
