/*
 * Implements AdFinalStepContract.View as a Moxy view state that sits between the presenter and any
 * attached views. Each override wraps its arguments in a matching inner command and hands it to
 * viewCommands.beforeApply. It then forwards the same call to every attached view and calls
 * afterApply. Every command uses OneExecutionStateStrategy, which queues a command in beforeApply
 * and removes it in afterApply. A call made with no view attached therefore stays queued and is
 * replayed once, in call order, when a view attaches. The inner command classes hold the arguments
 * and repeat the call in apply.
 */
package tj.somon.somontj.presentation.createadvert.finalstep

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.json.JSONObject
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.City
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.District
import tj.somon.somontj.model.PhoneType
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.advert.AdEditPhotoItem
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.model.advert.ScreenMode
import tj.somon.somontj.model.advert.StringValue
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.ui.geopoint.GeoPoint

/**
 * Besides the View methods, it overrides openNextScreen, showErrorDialog, checkErrors,
 * showLoadingProgress and showNoConnectionError, which View inherits from IBaseAdView. Every
 * override, inherited or not, follows the same steps and uses the same strategy. Queue order
 * equals call order: clearComponents then addDescriptionComponent, called while detached, reach
 * the next attached view in that order.
 */
class `AdFinalStepContract$View$$State` : MvpViewState<AdFinalStepContract.View>(), AdFinalStepContract.View {

    /**
     * Shows the pattern used by every override. With no views, the command is recorded and the
     * method returns before afterApply, so the command stays queued. With one or more views, each
     * gets the same JSONObject and map, and then the command is removed.
     */
    override fun validateFeatureErrors(errorJson: JSONObject, availableAttributes: Map<String, AdAttributeDescription>) {
        val command = ValidateFeatureErrorsCommand(errorJson, availableAttributes)
        // Recording comes first, so the command is already queued when the early return below
        // skips delivery.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply on purpose: the queued command is what later replays
        // this call when a view attaches.
        if (hasNotView()) return

        // With two views attached, both receive the call before the single afterApply below runs.
        views.forEach {
            it.validateFeatureErrors(errorJson, availableAttributes)
        }
        // Removing the command after delivery stops it from replaying on the next attach. If a
        // view throws before this line, the command stays queued.
        viewCommands.afterApply(command)
    }

    /**
     * Boolean calls replay every queued value in order. true then false, issued while detached,
     * reach the view as two calls, and the false one comes last.
     */
    override fun showNextActionButton(showBtn: Boolean) {
        val command = ShowNextActionButtonCommand(showBtn)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showNextActionButton(showBtn)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Nothing is deduplicated. Calling this twice for the same description while detached queues
     * two commands, and both calls replay.
     */
    override fun addActiveSingleChooseList(description: AdAttributeDescription, items: List<StringValue>) {
        val command = AddActiveSingleChooseListCommand(description, items)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addActiveSingleChooseList(description, items)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Multiple-choice lists use their own command class, even though they carry the same
     * description and StringValue items as the single-choice list.
     */
    override fun fillMultipleChooseList(description: AdAttributeDescription, items: List<StringValue>) {
        val command = FillMultipleChooseListCommand(description, items)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.fillMultipleChooseList(description, items)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The Int-title overload records AddEditComponentCommand, so the Int reaches the view
     * unchanged on replay.
     */
    override fun addEditComponent(title: Int, value: String?, key: FieldKey) {
        val command = AddEditComponentCommand(title, value, key)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addEditComponent(title, value, key)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The String-title overload records AddEditComponent1Command. Both overloads use the tag
     * addEditComponent, but the strategy removes the exact command instance it queued, so the
     * shared tag does not merge them.
     */
    override fun addEditComponent(title: String, value: String?, key: FieldKey) {
        val command = AddEditComponent1Command(title, value, key)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addEditComponent(title, value, key)
        }
        viewCommands.afterApply(command)
    }

    /**
     * An empty images list still queues and replays, so the view receives a call with an empty
     * list rather than no call.
     */
    override fun addEditPhotoComponent(key: FieldKey, images: List<AdEditPhotoItem>) {
        val command = AddEditPhotoComponentCommand(key, images)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addEditPhotoComponent(key, images)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Like the photo component, this one is keyed by FieldKey; the vins list is passed through
     * exactly as given.
     */
    override fun addEditVinComponent(key: FieldKey, vins: List<Vin>) {
        val command = AddEditVinComponentCommand(key, vins)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addEditVinComponent(key, vins)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A null floorPlan is recorded as null and replayed as null.
     */
    override fun addFloorPlanComponent(key: FieldKey, floorPlan: AdImage?) {
        val command = AddFloorPlanComponentCommand(key, floorPlan)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addFloorPlanComponent(key, floorPlan)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A null cloudinaryVideo is forwarded as null both now and on replay.
     */
    override fun addVideoComponent(key: FieldKey, cloudinaryVideo: CloudinaryVideo?) {
        val command = AddVideoComponentCommand(key, cloudinaryVideo)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addVideoComponent(key, cloudinaryVideo)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Navigation calls like this one also wait in the queue while detached. The edit screen then
     * opens on the next attach, and only once.
     */
    override fun openScreenInEditMode(draftItemId: Int, type: AdType, key: FieldKey) {
        val command = OpenScreenInEditModeCommand(draftItemId, type, key)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openScreenInEditMode(draftItemId, type, key)
        }
        viewCommands.afterApply(command)
    }

    /**
     * useMultiLine is stored with the value, so a replay sends the same line-mode flag it was
     * given.
     */
    override fun addFeatureActiveComponent(description: AdAttributeDescription, value: String?, useMultiLine: Boolean) {
        val command = AddFeatureActiveComponentCommand(description, value, useMultiLine)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addFeatureActiveComponent(description, value, useMultiLine)
        }
        viewCommands.afterApply(command)
    }

    /**
     * geoPoint is nullable here, unlike bindGeoData below, which requires one.
     */
    override fun addGeoActiveComponent(title: String, geoPoint: GeoPoint?) {
        val command = AddGeoActiveComponentCommand(title, geoPoint)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addGeoActiveComponent(title, geoPoint)
        }
        viewCommands.afterApply(command)
    }

    /**
     * attrKey is a separate String alongside the FieldKey; both are stored and forwarded
     * unchanged.
     */
    override fun addFeatureEditComponent(title: String, value: String?, key: FieldKey, attrKey: String) {
        val command = AddFeatureEditComponentCommand(title, value, key, attrKey)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addFeatureEditComponent(title, value, key, attrKey)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Of the four arguments, title and description may be null. titleMaxLength and isAutoTitle are
     * stored with them, so a replay repeats the exact request.
     */
    override fun addTitleDescriptionComponent(title: String?, titleMaxLength: Int, description: String?, isAutoTitle: Boolean) {
        val command = AddTitleDescriptionComponentCommand(title, titleMaxLength, description, isAutoTitle)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addTitleDescriptionComponent(title, titleMaxLength, description, isAutoTitle)
        }
        viewCommands.afterApply(command)
    }

    /**
     * price and types are both non-null; an empty types list still produces a call.
     */
    override fun addPriceComponent(price: Price, types: List<PriceAttributeType>) {
        val command = AddPriceComponentCommand(price, types)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addPriceComponent(price, types)
        }
        viewCommands.afterApply(command)
    }

    /**
     * article and itemLink may both be null. showItemLink is forwarded as given, whether or not
     * itemLink is null.
     */
    override fun addReferenceLinkComponent(article: String?, itemLink: String?, showItemLink: Boolean) {
        val command = AddReferenceLinkComponentCommand(article, itemLink, showItemLink)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addReferenceLinkComponent(article, itemLink, showItemLink)
        }
        viewCommands.afterApply(command)
    }

    /**
     * desc may be null and is forwarded as is.
     */
    override fun addDescriptionComponent(desc: String?) {
        val command = AddDescriptionComponentCommand(desc)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addDescriptionComponent(desc)
        }
        viewCommands.afterApply(command)
    }

    /**
     * link may be null; the command keeps the null, so the replayed call carries it too.
     */
    override fun addVirtualTourComponent(link: String?) {
        val command = AddVirtualTourComponentCommand(link)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addVirtualTourComponent(link)
        }
        viewCommands.afterApply(command)
    }

    /**
     * addDeliveryComponent and addEditDeliveryComponent use distinct command classes, so queuing
     * or removing one never touches the other.
     */
    override fun addDeliveryComponent(isChecked: Boolean) {
        val command = AddDeliveryComponentCommand(isChecked)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addDeliveryComponent(isChecked)
        }
        viewCommands.afterApply(command)
    }

    override fun addEditDeliveryComponent(isChecked: Boolean) {
        val command = AddEditDeliveryComponentCommand(isChecked)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addEditDeliveryComponent(isChecked)
        }
        viewCommands.afterApply(command)
    }

    /**
     * pageInfo is a MapContactPageInfo from this package; it is stored and forwarded unchanged.
     */
    override fun addMapContactComponent(pageInfo: MapContactPageInfo) {
        val command = AddMapContactComponentCommand(pageInfo)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addMapContactComponent(pageInfo)
        }
        viewCommands.afterApply(command)
    }

    override fun openGeoCoderScreen(geoPoint: GeoPoint, coordinates: Coordinates) {
        val command = OpenGeoCoderScreenCommand(geoPoint, coordinates)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openGeoCoderScreen(geoPoint, coordinates)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each call queues its own dialog command. Two calls while detached show the dialog twice
     * after attach, once per queued command.
     */
    override fun showChoosePhonesDialog(phones: Array<String>, phoneType: PhoneType) {
        val command = ShowChoosePhonesDialogCommand(phones, phoneType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showChoosePhonesDialog(phones, phoneType)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Binding two phones of the same PhoneType while detached replays both, and the later one is
     * applied last.
     */
    override fun bindPhone(phone: String, phoneType: PhoneType) {
        val command = BindPhoneCommand(phone, phoneType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.bindPhone(phone, phoneType)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The map pairs each City with its District list; an empty map is still forwarded as a call.
     */
    override fun bindDistricts(citiesMap: Map<City, List<District>>) {
        val command = BindDistrictsCommand(citiesMap)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.bindDistricts(citiesMap)
        }
        viewCommands.afterApply(command)
    }

    override fun bindGeoData(geoPoint: GeoPoint) {
        val command = BindGeoDataCommand(geoPoint)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.bindGeoData(geoPoint)
        }
        viewCommands.afterApply(command)
    }

    /**
     * errorJson is required here, while checkErrors below accepts null.
     */
    override fun validateErrors(errorJson: JSONObject, mode: ScreenMode) {
        val command = ValidateErrorsCommand(errorJson, mode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.validateErrors(errorJson, mode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * draftItemId is forwarded as given; no range check happens here.
     */
    override fun openSuccessScreen(draftItemId: Int) {
        val command = OpenSuccessScreenCommand(draftItemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openSuccessScreen(draftItemId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * featureIndex travels with mode in one command. No bounds check occurs here, so a negative
     * index reaches the view unchanged.
     */
    override fun saveCurrentMode(mode: ScreenMode, featureIndex: Int) {
        val command = SaveCurrentModeCommand(mode, featureIndex)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.saveCurrentMode(mode, featureIndex)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Even with no arguments, this queues a command. Because order is kept, components added after
     * the clear while detached are replayed after it and are not wiped by it.
     */
    override fun clearComponents() {
        val command = ClearComponentsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.clearComponents()
        }
        viewCommands.afterApply(command)
    }

    /**
     * All four values, including isEditMode, go into one command, so the replayed call has the
     * same arguments as the original.
     */
    override fun openCategoryScreen(rubricTypeId: Int, draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val command = OpenCategoryScreenCommand(rubricTypeId, draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openCategoryScreen(rubricTypeId, draftItemId, type, isEditMode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Every disable call queues separately, so after attach the view sees each value in the order
     * given.
     */
    override fun disableActivePrice(disable: Boolean) {
        val command = DisableActivePriceCommand(disable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.disableActivePrice(disable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * error is non-null text passed straight to each view.
     */
    override fun showEmptyEmailError(error: String) {
        val command = ShowEmptyEmailErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showEmptyEmailError(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Two openGeo calls while detached become two queued commands, and openGeo runs twice on
     * attach.
     */
    override fun openGeo() {
        val command = OpenGeoCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openGeo()
        }
        viewCommands.afterApply(command)
    }

    /**
     * This member is inherited from IBaseAdView. type is nullable here, unlike openCategoryScreen
     * and openScreenInEditMode, which require an AdType.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType?, isEditMode: Boolean) {
        val command = OpenNextScreenCommand(draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openNextScreen(draftItemId, type, isEditMode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * msg may be null; it is forwarded and replayed as is.
     */
    override fun showErrorDialog(msg: String?) {
        val command = ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showErrorDialog(msg)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike validateErrors, errorJson may be null here.
     */
    override fun checkErrors(errorJson: JSONObject?) {
        val command = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.checkErrors(errorJson)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A true followed by a false while detached replays both calls in that order.
     */
    override fun showLoadingProgress(showProgress: Boolean) {
        val command = ShowLoadingProgressCommand(showProgress)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showLoadingProgress(showProgress)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Has no arguments but still queues, so a detached screen receives the no-connection call once
     * it attaches.
     */
    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showNoConnectionError()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments in vals and repeats the call in apply. The
     * string passed to ViewCommand is the method name, used as its tag.
     */
    inner class ValidateFeatureErrorsCommand(
            val errorJson: JSONObject,
            val availableAttributes: Map<String, AdAttributeDescription>
    ) : ViewCommand<AdFinalStepContract.View>("validateFeatureErrors", OneExecutionStateStrategy::class.java) {
        /**
         * apply is what the view state runs on replay. It calls the view with the stored values,
         * not with whatever the presenter holds at replay time.
         */
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.validateFeatureErrors(errorJson, availableAttributes)
    }

    inner class ShowNextActionButtonCommand(
        val showBtn: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("showNextActionButton", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.showNextActionButton(showBtn)
    }

    inner class AddActiveSingleChooseListCommand(
        val description: AdAttributeDescription,
        val items: List<StringValue>
    ) : ViewCommand<AdFinalStepContract.View>("addActiveSingleChooseList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addActiveSingleChooseList(description, items)
    }

    inner class FillMultipleChooseListCommand(
        val description: AdAttributeDescription,
        val items: List<StringValue>
    ) : ViewCommand<AdFinalStepContract.View>("fillMultipleChooseList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.fillMultipleChooseList(description, items)
    }

    /**
     * The command for the Int-title overload keeps the Int, so apply resolves to that overload.
     */
    inner class AddEditComponentCommand (
            val title: Int,
            val value: String?,
            val key: FieldKey
            ) : ViewCommand<AdFinalStepContract.View>("addEditComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addEditComponent(title, value, key)
    }

    /**
     * This command has the same tag as the one above. Because title is a String here, apply
     * resolves to the String overload.
     */
    inner class AddEditComponent1Command (
            val title: String,
            val value: String?,
            val key: FieldKey
    ) : ViewCommand<AdFinalStepContract.View>("addEditComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addEditComponent(title, value, key)
    }

    inner class AddEditPhotoComponentCommand(
        val key: FieldKey,
        val images: List<AdEditPhotoItem>
    ) : ViewCommand<AdFinalStepContract.View>("addEditPhotoComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addEditPhotoComponent(key, images)
    }

    inner class AddEditVinComponentCommand(
        val key: FieldKey,
        val vins: List<Vin>
    ) : ViewCommand<AdFinalStepContract.View>("addEditVinComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addEditVinComponent(key, vins)
    }

    inner class AddFloorPlanComponentCommand(
        val key: FieldKey,
        val floorPlan: AdImage?
    ) : ViewCommand<AdFinalStepContract.View>("addFloorPlanComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addFloorPlanComponent(key, floorPlan)
    }

    inner class AddVideoComponentCommand(
        val key: FieldKey,
        val cloudinaryVideo: CloudinaryVideo?
    ) : ViewCommand<AdFinalStepContract.View>("addVideoComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addVideoComponent(key, cloudinaryVideo)
    }

    inner class OpenScreenInEditModeCommand(
            val draftItemId: Int,
            val type: AdType,
            val key: FieldKey
    ) : ViewCommand<AdFinalStepContract.View>("openScreenInEditMode", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.openScreenInEditMode(draftItemId, type, key)
    }

    inner class AddFeatureActiveComponentCommand(
        val description: AdAttributeDescription,
        val value: String?,
        val useMultiLine: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("addFeatureActiveComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addFeatureActiveComponent(description, value, useMultiLine)
    }

    inner class AddGeoActiveComponentCommand(
        val title: String,
        val geoPoint: GeoPoint?
    ) : ViewCommand<AdFinalStepContract.View>("addGeoActiveComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addGeoActiveComponent(title, geoPoint)
    }

    inner class AddFeatureEditComponentCommand(
        val title: String,
        val value: String?,
        val key: FieldKey,
        val attrKey: String
    ) : ViewCommand<AdFinalStepContract.View>("addFeatureEditComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addFeatureEditComponent(title, value, key, attrKey)
    }

    inner class AddTitleDescriptionComponentCommand(
        val title: String?,
        val titleMaxLength: Int,
        val description: String?,
        val isAutoTitle: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("addTitleDescriptionComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addTitleDescriptionComponent(title, titleMaxLength, description, isAutoTitle)
    }

    inner class AddPriceComponentCommand(
        val price: Price,
        val types: List<PriceAttributeType>
    ) : ViewCommand<AdFinalStepContract.View>("addPriceComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addPriceComponent(price, types)
    }

    inner class AddReferenceLinkComponentCommand(
        val article: String?,
        val itemLink: String?,
        val showItemLink: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("addReferenceLinkComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addReferenceLinkComponent(article, itemLink, showItemLink)
    }

    inner class AddDescriptionComponentCommand(
        val desc: String?
    ) : ViewCommand<AdFinalStepContract.View>("addDescriptionComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addDescriptionComponent(desc)
    }

    inner class AddVirtualTourComponentCommand(
        val link: String?
    ) : ViewCommand<AdFinalStepContract.View>("addVirtualTourComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addVirtualTourComponent(link)
    }

    inner class AddDeliveryComponentCommand(
        val isChecked: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("addDeliveryComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addDeliveryComponent(isChecked)
    }

    inner class AddEditDeliveryComponentCommand(
        val isChecked: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("addEditDeliveryComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addEditDeliveryComponent(isChecked)
    }

    inner class AddMapContactComponentCommand(
        val pageInfo: MapContactPageInfo
    ) : ViewCommand<AdFinalStepContract.View>("addMapContactComponent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.addMapContactComponent(pageInfo)
    }

    /**
     * Holds both geo values as given and passes them unchanged to openGeoCoderScreen.
     */
    inner class OpenGeoCoderScreenCommand(
        val geoPoint: GeoPoint,
        val coordinates: Coordinates
    ) : ViewCommand<AdFinalStepContract.View>("openGeoCoderScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.openGeoCoderScreen(geoPoint, coordinates)
    }

    /**
     * Holds the same phones array object it was given, so apply passes that very array to the
     * view.
     */
    inner class ShowChoosePhonesDialogCommand(
        val phones: Array<String>,
        val phoneType: PhoneType
    ) : ViewCommand<AdFinalStepContract.View>("showChoosePhonesDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.showChoosePhonesDialog(phones, phoneType)
    }

    inner class BindPhoneCommand(
        val phone: String,
        val phoneType: PhoneType
    ) : ViewCommand<AdFinalStepContract.View>("bindPhone", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.bindPhone(phone, phoneType)
    }

    inner class BindDistrictsCommand(
        val citiesMap: Map<City, List<District>>
    ) : ViewCommand<AdFinalStepContract.View>("bindDistricts", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.bindDistricts(citiesMap)
    }

    inner class BindGeoDataCommand(
        val geoPoint: GeoPoint
    ) : ViewCommand<AdFinalStepContract.View>("bindGeoData", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.bindGeoData(geoPoint)
    }

    inner class ValidateErrorsCommand(
        val errorJson: JSONObject,
        val mode: ScreenMode
    ) : ViewCommand<AdFinalStepContract.View>("validateErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.validateErrors(errorJson, mode)
    }

    inner class OpenSuccessScreenCommand(
        val draftItemId: Int
    ) : ViewCommand<AdFinalStepContract.View>("openSuccessScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.openSuccessScreen(draftItemId)
    }

    /**
     * featureIndex is kept beside mode, so both arrive together in the replayed call.
     */
    inner class SaveCurrentModeCommand(
        val mode: ScreenMode,
        val featureIndex: Int
        ) : ViewCommand<AdFinalStepContract.View>("saveCurrentMode", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.saveCurrentMode(mode, featureIndex)
    }

    /**
     * Has no fields, since clearComponents takes no arguments. Each call still creates a fresh
     * instance, so two queued clears stay separate and each is removed on its own.
     */
    inner class ClearComponentsCommand : ViewCommand<AdFinalStepContract.View>("clearComponents", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.clearComponents()
    }

    inner class OpenCategoryScreenCommand(
            val rubricTypeId: Int,
            val draftItemId: Int,
            val type: AdType,
            val isEditMode: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("openCategoryScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.openCategoryScreen(rubricTypeId, draftItemId, type, isEditMode)
    }

    inner class DisableActivePriceCommand(
            val disable: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("disableActivePrice", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.disableActivePrice(disable)
    }

    inner class ShowEmptyEmailErrorCommand(
            val error: String
    ) : ViewCommand<AdFinalStepContract.View>("showEmptyEmailError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.showEmptyEmailError(error)
    }

    /**
     * Like ClearComponentsCommand, it holds nothing and a new instance is made per call.
     */
    inner class OpenGeoCommand : ViewCommand<AdFinalStepContract.View>("openGeo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.openGeo()
    }

    /**
     * This and the commands below serve members inherited from IBaseAdView, but they are built the
     * same way and use the same strategy.
     */
    inner class OpenNextScreenCommand(
        val draftItemId: Int,
        val type: AdType?,
        val isEditMode: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("openNextScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.openNextScreen(draftItemId, type, isEditMode)
    }

    inner class ShowErrorDialogCommand(
        val msg: String?
    ) : ViewCommand<AdFinalStepContract.View>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.showErrorDialog(msg)
    }

    /**
     * Keeps a nullable JSONObject; if it was null, apply passes null on replay.
     */
    inner class CheckErrorsCommand(
        val errorJson: JSONObject?
    ) : ViewCommand<AdFinalStepContract.View>("checkErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.checkErrors(errorJson)
    }

    /**
     * Stores showProgress so each queued command replays its own value in order.
     */
    inner class ShowLoadingProgressCommand(
        val showProgress: Boolean
    ) : ViewCommand<AdFinalStepContract.View>("showLoadingProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.showLoadingProgress(showProgress)
    }

    inner class ShowNoConnectionErrorCommand : ViewCommand<AdFinalStepContract.View>("showNoConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdFinalStepContract.View) = mvpView.showNoConnectionError()
    }

}
