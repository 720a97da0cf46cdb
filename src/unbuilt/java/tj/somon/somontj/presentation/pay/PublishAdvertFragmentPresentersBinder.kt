/*
 * Connects PublishAdvertFragment to its PublishAdvertPresenter for Moxy: the one presenter field
 * has the fragment build the presenter, then stores it in the fragment's presenter property.
 */
package tj.somon.somontj.presentation.pay

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy locates this binder by the "$$PresentersBinder" class name suffix
class `PublishAdvertFragment$$PresentersBinder` : moxy.PresenterBinder<PublishAdvertFragment>() {
    inner class PresenterBinder : PresenterField<PublishAdvertFragment>(
        "presenter", null,
        PublishAdvertPresenter::class.java
    )
{
            override fun bind(fragment: PublishAdvertFragment, presenter: MvpPresenter<*>) {
                // The cast throws ClassCastException if Moxy supplies another presenter type.
                fragment.presenter = presenter as PublishAdvertPresenter
            }

            override fun providePresenter(fragment: PublishAdvertFragment): MvpPresenter<*> {
                return fragment.providePresenter()
            }
        }

    override fun getPresenterFields(): List<PresenterField<in PublishAdvertFragment>> {
        // Capacity 1 matches the single field added below.
        var res = java.util.ArrayList<PresenterField<in PublishAdvertFragment>>(1)
        res.add(PresenterBinder())
        return res
    }
}
