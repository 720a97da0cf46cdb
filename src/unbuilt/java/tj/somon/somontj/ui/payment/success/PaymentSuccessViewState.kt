/*
 * Stands between a presenter and its attached PaymentSuccessView views and forwards each view
 * method. Every method wraps its arguments in a ViewCommand, passes it to
 * viewCommands.beforeApply, calls the method on each attached view and then calls afterApply. When
 * no view is attached, it returns right after beforeApply. Each command uses
 * OneExecutionStateStrategy, so a call made with no view attached is replayed once to the next
 * view that attaches.
 */
package tj.somon.somontj.ui.payment.success

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District

class `PaymentSuccessView$$State` : MvpViewState<PaymentSuccessView>(), PaymentSuccessView {

    override fun bindPremiumView(advert: MyAdvert, city: City, districts: List<District>) {
        val command = BindPremiumViewCommand(advert, city, districts)

        // The command is queued first, so it is kept even if no view is attached yet.
        viewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped and the command stays queued for replay
        // when a view attaches.
        if (hasNotView()) return

        // Attached views get the arguments directly here, not through the command's apply.
        for (view in views) {
            view.bindPremiumView(advert, city, districts)
        }

        // Under the one-execution strategy, this drops the command from the queue once the views
        // have received it.
        viewCommands.afterApply(command)
    }

    /**
     * Holds a snapshot of the call's arguments; the queue calls apply when it replays the command
     * to a newly attached view.
     */
    inner class BindPremiumViewCommand(
        val advert: MyAdvert,
        val city: City,
        val districts: List<District>
    ) : ViewCommand<PaymentSuccessView>("bindPremiumView", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentSuccessView) {
            mvpView.bindPremiumView(advert, city, districts)
        }
    }

    /**
     * Same queue-then-dispatch sequence as bindPremiumView, with isTop also stored in the command.
     */
    override fun bindTopAdvert(advert: MyAdvert, city: City, districts: List<District>, isTop: Boolean) {
        val command = BindTopAdvertCommand(advert, city, districts, isTop)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.bindTopAdvert(advert, city, districts, isTop)
        }

        viewCommands.afterApply(command)
    }

    inner class BindTopAdvertCommand(
        val advert: MyAdvert,
        val city: City,
        val districts: List<District>,
        val isTop: Boolean
    ) : ViewCommand<PaymentSuccessView>("bindTopAdvert", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentSuccessView) {
            mvpView.bindTopAdvert(advert, city, districts, isTop)
        }
    }

    /**
     * All five arguments are stored in the command and later passed to the view in the same order.
     */
    override fun bindVacancyView(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        isPremium: Boolean,
        isTop: Boolean
    ) {
        val command = BindVacancyViewCommand(advert, city, districts, isPremium, isTop)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.bindVacancyView(advert, city, districts, isPremium, isTop)
        }

        viewCommands.afterApply(command)
    }

    inner class BindVacancyViewCommand(
        val advert: MyAdvert,
        val city: City,
        val districts: List<District>,
        val isPremium: Boolean,
        val isTop: Boolean
    ) : ViewCommand<PaymentSuccessView>("bindVacancyView", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentSuccessView) {
            mvpView.bindVacancyView(advert, city, districts, isPremium, isTop)
        }
    }

    /**
     * A breadcrumbs string passed while detached is replayed unchanged on attach.
     */
    override fun bindBreadcrumbs(breadcrumbs: String) {
        val command = BindBreadcrumbsCommand(breadcrumbs)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.bindBreadcrumbs(breadcrumbs)
        }

        viewCommands.afterApply(command)
    }

    inner class BindBreadcrumbsCommand(
        val breadcrumbs: String
    ) : ViewCommand<PaymentSuccessView>("bindBreadcrumbs", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentSuccessView) {
            mvpView.bindBreadcrumbs(breadcrumbs)
        }
    }

    /**
     * If several calls arrive while no view is attached, each one is queued and replayed in call
     * order.
     */
    override fun bindPaymentPeriod(resource: Int, period: String) {
        val command = BindPaymentPeriodCommand(resource, period)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.bindPaymentPeriod(resource, period)
        }

        viewCommands.afterApply(command)
    }

    inner class BindPaymentPeriodCommand(
        val resource: Int,
        val period: String
    ) : ViewCommand<PaymentSuccessView>("bindPaymentPeriod", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentSuccessView) {
            mvpView.bindPaymentPeriod(resource, period)
        }
    }

    /**
     * For example, show(true) and then show(false) while detached replay both commands in order,
     * so the view ends with progress hidden.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(
        val show: Boolean
    ) : ViewCommand<PaymentSuccessView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentSuccessView) {
            mvpView.showProgress(show)
        }
    }

    /**
     * Takes no arguments, so the command carries no state and only records that the call happened.
     */
    override fun showAdventBtn() {
        val command = ShowAdventBtnCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAdventBtn()
        }

        viewCommands.afterApply(command)
    }

    /**
     * A new instance is built on every call, so two calls made while detached queue two commands.
     */
    inner class ShowAdventBtnCommand :
        ViewCommand<PaymentSuccessView>("showAdventBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentSuccessView) {
            mvpView.showAdventBtn()
        }
    }

}
