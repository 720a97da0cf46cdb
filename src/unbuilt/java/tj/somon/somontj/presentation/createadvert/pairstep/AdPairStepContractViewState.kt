/*
 * Buffers calls from the presenter to the step's screen so that none is lost while the screen is
 * detached. Each View method wraps its arguments in a matching inner command, hands it to
 * viewCommands, delivers the call to every attached view and then reports it as applied. Every
 * command uses one-time execution. A command that could not be delivered stays queued and is
 * replayed once when a view attaches, while a delivered command is dropped. The base-view methods
 * go through the same path as the step's own methods.
 */
package tj.somon.somontj.presentation.createadvert.pairstep

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.json.JSONObject
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Price

/**
 * Implements View by standing between the presenter and the real views. MvpViewState supplies the
 * views, viewCommands and hasNotView used below.
 */
class `AdPairStepContract$View$$State` :
    MvpViewState<AdPairStepContract.View>(),
    AdPairStepContract.View {
    /**
     * Each method below keeps the same order: build the command, call beforeApply so the strategy
     * queues it, stop if nothing is attached, call the views directly, then call afterApply so the
     * strategy removes it. For example, bindContent("Sofa", 70, null, null) with no view attached
     * leaves the command queued, and when a view attaches it receives bindContent once with those
     * same four values.
     */
    override fun bindContent(title: String?, titleMaxLength: Int, description: String?, price: Price?) {
        val command = BindContentCommand(title, titleMaxLength, description, price)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, and that is what keeps the queued command alive for
        // replay. Moving this check above beforeApply would drop calls made while detached.
        if (hasNotView()) return
        // Several views can be attached at once. Each one receives the call, and the command is
        // still removed only once afterwards.
        for (view in views) {
            view.bindContent(title, titleMaxLength, description, price)
        }
        // Runs only after delivery. Under one-time execution it removes the command, so a later
        // reattach does not repeat it.
        viewCommands.afterApply(command)
    }

    override fun bindTitleVisibility(needShow: Boolean) {
        val command = BindTitleVisibilityCommand(needShow)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindTitleVisibility(needShow)
        }
        viewCommands.afterApply(command)
    }

    override fun bindScreenBlockByType(type: AdType) {
        val command = BindScreenBlockByTypeCommand(type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindScreenBlockByType(type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The errorJson reference is stored as it is, so a queued command replays with whatever that
     * object holds at replay time.
     */
    override fun validateErrors(errorJson: JSONObject, type: AdType) {
        val command = ValidateErrorsCommand(errorJson, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.validateErrors(errorJson, type)
        }
        viewCommands.afterApply(command)
    }

    override fun disablePrice(disable: Boolean) {
        val command = DisablePriceCommand(disable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.disablePrice(disable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Navigation calls also use one-time delivery, so a screen requested while detached opens once
     * on reattach and not again on a later attach.
     */
    override fun openCategoryScreen(categoryId: Int, draftItemId: Int, type: AdType) {
        val command = OpenCategoryScreenCommand(categoryId, draftItemId, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openCategoryScreen(categoryId, draftItemId, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries the draft id, ad type and suggestions together, so a replay passes all three exactly
     * as given here.
     */
    override fun openSuggestedScreen(draftItemId: Int, type: AdType, suggested: List<Suggested>) {
        val command = OpenSuggestedScreenCommand(draftItemId, type, suggested)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openSuggestedScreen(draftItemId, type, suggested)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Takes the same arguments as afterGeoData below but is a separate command, so each one is
     * queued and replayed on its own.
     */
    override fun openNextScreenFromAllCategories(draftItemId: Int, type: AdType) {
        val command = OpenNextScreenFromAllCategoriesCommand(draftItemId, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openNextScreenFromAllCategories(draftItemId, type)
        }
        viewCommands.afterApply(command)
    }

    override fun bindScreenTitle(type: AdType, isHaveAutoTitle: Boolean) {
        val command = BindScreenTitleCommand(type, isHaveAutoTitle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindScreenTitle(type, isHaveAutoTitle)
        }
        viewCommands.afterApply(command)
    }

    override fun bindPriceAttributes(types: List<PriceAttributeType>) {
        val command = BindPriceAttributesCommand(types)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindPriceAttributes(types)
        }
        viewCommands.afterApply(command)
    }

    override fun bindCurrencies(currency: String?, isMultiCurrencyEnable: Boolean) {
        val command = BindCurrenciesCommand(currency, isMultiCurrencyEnable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindCurrencies(currency, isMultiCurrencyEnable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The currencies array reaches the dialog in the order the caller built it, whether delivered
     * now or on replay.
     */
    override fun showChooseCurrenciesDialog(currencies: Array<String>) {
        val command = ShowChooseCurrenciesDialogCommand(currencies)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChooseCurrenciesDialog(currencies)
        }
        viewCommands.afterApply(command)
    }

    override fun afterGeoData(draftItemId: Int, type: AdType) {
        val command = AfterGeoDataCommand(draftItemId, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.afterGeoData(draftItemId, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * openNextScreen and the four methods after it are not declared in View itself. They come
     * through IBaseAdView and are buffered the same way.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val command = OpenNextScreenCommand(draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openNextScreen(draftItemId, type, isEditMode)
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(msg: String?) {
        val command = ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showErrorDialog(msg)
        }
        viewCommands.afterApply(command)
    }

    /**
     * checkErrors takes only the JSON, unlike validateErrors above, which also takes the ad type.
     */
    override fun checkErrors(errorJson: JSONObject) {
        val command = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.checkErrors(errorJson)
        }
        viewCommands.afterApply(command)
    }

    /**
     * If progress is shown and then hidden while detached, both commands replay in order on
     * attach. The view receives true and then false, not just the final value.
     */
    override fun showLoadingProgress(showProgress: Boolean) {
        val command = ShowLoadingProgressCommand(showProgress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showLoadingProgress(showProgress)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Even with no arguments, the command still has to be built so that it can be queued for a
     * detached view.
     */
    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNoConnectionError()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner command captures one call's arguments so the strategy can replay that call later.
     * Being inner, it belongs to this view state instance.
     */
    inner class BindContentCommand(
        val title: String?,
        val titleMaxLength: Int,
        val description: String?,
        val price: Price?,
    ) : ViewCommand<AdPairStepContract.View>("bindContent", OneExecutionStateStrategy::class.java) {
        /**
         * The replay uses apply. It repeats the captured call on the view passed in without going
         * through beforeApply again, and the strategy then removes the command.
         */
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.bindContent(title, titleMaxLength, description, price)
        }
    }

    /**
     * The tag string names the method the command stands for. The strategy class passed with it
     * decides how the queue treats the command.
     */
    inner class BindTitleVisibilityCommand(
        val needShow: Boolean,
    ) : ViewCommand<AdPairStepContract.View>(
            "bindTitleVisibility",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.bindTitleVisibility(needShow)
        }
    }

    inner class BindScreenBlockByTypeCommand(
        val type: AdType,
    ) : ViewCommand<AdPairStepContract.View>(
            "bindScreenBlockByType",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.bindScreenBlockByType(type)
        }
    }

    inner class ValidateErrorsCommand(
        val errorJson: JSONObject,
        val type: AdType,
    ) : ViewCommand<AdPairStepContract.View>("validateErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.validateErrors(errorJson, type)
        }
    }

    inner class DisablePriceCommand(
        val disable: Boolean,
    ) : ViewCommand<AdPairStepContract.View>("disablePrice", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.disablePrice(disable)
        }
    }

    /**
     * categoryId and draftItemId are both Int, so only their position tells them apart in the
     * replayed call.
     */
    inner class OpenCategoryScreenCommand(
        val categoryId: Int,
        val draftItemId: Int,
        val type: AdType,
    ) : ViewCommand<AdPairStepContract.View>(
            "openCategoryScreen",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.openCategoryScreen(categoryId, draftItemId, type)
        }
    }

    /**
     * suggested is held by reference, so the replayed call gets the same list object, including
     * any changes made to it after queuing.
     */
    inner class OpenSuggestedScreenCommand(
        val draftItemId: Int,
        val type: AdType,
        val suggested: List<Suggested>,
    ) : ViewCommand<AdPairStepContract.View>(
            "openSuggestedScreen",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.openSuggestedScreen(draftItemId, type, suggested)
        }
    }

    inner class OpenNextScreenFromAllCategoriesCommand(
        val draftItemId: Int,
        val type: AdType,
    ) : ViewCommand<AdPairStepContract.View>(
            "openNextScreenFromAllCategories",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.openNextScreenFromAllCategories(draftItemId, type)
        }
    }

    inner class BindScreenTitleCommand(
        val type: AdType,
        val isHaveAutoTitle: Boolean,
    ) : ViewCommand<AdPairStepContract.View>("bindScreenTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.bindScreenTitle(type, isHaveAutoTitle)
        }
    }

    inner class BindPriceAttributesCommand(
        val types: List<PriceAttributeType>,
    ) : ViewCommand<AdPairStepContract.View>(
            "bindPriceAttributes",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.bindPriceAttributes(types)
        }
    }

    /**
     * currency may be null and is stored and replayed as null.
     */
    inner class BindCurrenciesCommand(
        val currency: String?,
        val isMultiCurrencyEnable: Boolean,
    ) : ViewCommand<AdPairStepContract.View>("bindCurrencies", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.bindCurrencies(currency, isMultiCurrencyEnable)
        }
    }

    inner class ShowChooseCurrenciesDialogCommand(
        val currencies: Array<String>,
    ) : ViewCommand<AdPairStepContract.View>(
            "showChooseCurrenciesDialog",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.showChooseCurrenciesDialog(currencies)
        }
    }

    inner class AfterGeoDataCommand(
        val draftItemId: Int,
        val type: AdType,
    ) : ViewCommand<AdPairStepContract.View>("afterGeoData", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.afterGeoData(draftItemId, type)
        }
    }

    /**
     * Carries isEditMode along with the draft id and type, so a replay navigates with the same
     * mode the presenter chose.
     */
    inner class OpenNextScreenCommand(
        val draftItemId: Int,
        val type: AdType,
        val isEditMode: Boolean,
    ) : ViewCommand<AdPairStepContract.View>("openNextScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand(
        val msg: String?,
    ) : ViewCommand<AdPairStepContract.View>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand(
        val errorJson: JSONObject,
    ) : ViewCommand<AdPairStepContract.View>("checkErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    inner class ShowLoadingProgressCommand(
        val showProgress: Boolean,
    ) : ViewCommand<AdPairStepContract.View>(
            "showLoadingProgress",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    /**
     * Has no fields, yet each instance stands for one separate call. Two calls made while detached
     * therefore give two replays.
     */
    inner class ShowNoConnectionErrorCommand :
        ViewCommand<AdPairStepContract.View>(
            "showNoConnectionError",
            OneExecutionStateStrategy::class.java,
        ) {
        override fun apply(mvpView: AdPairStepContract.View) {
            mvpView.showNoConnectionError()
        }
    }
}
