/*
 * Shows a titled block of construction stages and previews at most three of them in a nested list,
 * chosen by status so that done, in-development and waiting stages are mixed where present. A "see
 * more" link appears only when there are more than three stages, and it passes the title and the
 * full, unfiltered stage list to the callback.
 */
package com.syverix.coreui.items.newbuilding.card

import android.view.View
import androidx.core.view.isVisible
import com.syverix.domain.newbuilding.card.NewBuildingProgress
import com.syverix.domain.newbuilding.card.NewBuildingProgressStatus
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNewBuildingCardConstructionBlockBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class NewBuildingCardConstructionBlockItem(
    private val title: String,
    private val items: List<NewBuildingProgress>,
    private val onSeeMoreClickAction: (title: String, items: List<NewBuildingProgress>) -> Unit
) : BindableItem<ItemNewBuildingCardConstructionBlockBinding>() {

    /**
     * The item keeps this nested adapter and reattaches it to the recycler view on every bind.
     */
    private val adapter: GroupieAdapter = GroupieAdapter()

    override fun getLayout() = R.layout.item_new_building_card_construction_block

    override fun initializeViewBinding(view: View): ItemNewBuildingCardConstructionBlockBinding =
        ItemNewBuildingCardConstructionBlockBinding.bind(view)

    override fun bind(viewBinding: ItemNewBuildingCardConstructionBlockBinding, position: Int) = with(viewBinding) {
        textTitle.text = title
        // An empty title hides the heading rather than leaving a blank line.
        textTitle.isVisible = title.isNotEmpty()

        rvItems.adapter = adapter
        adapter.update(buildItems())

        // The link shows only when the three-item preview can't hold every stage; it still gets a
        // click listener while hidden.
        textSeeMore.isVisible = items.size > 3
        textSeeMore.setSingleOnClickListener { onSeeMoreClickAction.invoke(title, items) }
    }

    // Picks at most three stages to preview, depending on which statuses are present.
    private fun buildItems(): List<Group> {
        // Stages with any status other than these three are left out of the preview.
        val doneItem = items.filter { it.status == NewBuildingProgressStatus.DONE }
        val inProgressItem = items.filter { it.status == NewBuildingProgressStatus.DEVELOPMENT }
        val waitingProcess = items.filter { it.status == NewBuildingProgressStatus.WAIT }

        val displayedItems = mutableListOf<NewBuildingProgress>()

        // Branches are tried in order, so each later branch knows the earlier ones failed, which
        // is why every first() below has a non-empty list. For example, done [a, b, c], in
        // development [d] and waiting [e, f] reach the last branch and show a, b, d; done [a] with
        // waiting [e, f, g] and nothing in development shows a, e, f.
        when {
            inProgressItem.isEmpty() && waitingProcess.isEmpty() -> {
                displayedItems.addAll(doneItem.take(3))
            }

            inProgressItem.isEmpty() -> {
                when {
                    doneItem.isEmpty() -> {
                        displayedItems.addAll(waitingProcess.take(3))
                    }

                    doneItem.size > 1 -> {
                        displayedItems.addAll(doneItem.take(2))
                        displayedItems.add(waitingProcess.first())
                    }

                    else -> {
                        displayedItems.add(doneItem.first())
                        displayedItems.addAll(waitingProcess.take(2))
                    }
                }
            }

            doneItem.isEmpty() -> {
                when {
                    waitingProcess.isEmpty() -> {
                        displayedItems.addAll(inProgressItem.take(3))
                    }

                    inProgressItem.size > 1 -> {
                        displayedItems.addAll(inProgressItem.take(2))
                        displayedItems.add(waitingProcess.first())
                    }

                    else -> {
                        displayedItems.add(inProgressItem.first())
                        displayedItems.addAll(waitingProcess.take(2))
                    }
                }
            }

            // This branch is reached when done and in-development stages both exist and none are
            // waiting, so it shows only two stages when each list holds one.
            waitingProcess.isEmpty() -> {

                when {
                    doneItem.size > 1 -> {
                        displayedItems.addAll(doneItem.take(2))
                        displayedItems.add(inProgressItem.first())
                    }

                    inProgressItem.size > 1 -> {
                        displayedItems.add(doneItem.first())
                        displayedItems.addAll(inProgressItem.take(2))
                    }

                    else -> {
                        displayedItems.add(doneItem.first())
                        displayedItems.add(inProgressItem.first())
                    }
                }
            }

            else -> {
                when {
                    doneItem.size > 1 -> {
                        displayedItems.addAll(doneItem.take(2))
                        displayedItems.add(inProgressItem.first())
                    }

                    inProgressItem.size > 1 -> {
                        displayedItems.add(doneItem.first())
                        displayedItems.addAll(inProgressItem.take(2))
                    }

                    else -> {
                        // With all three statuses present, a waiting stage is shown only when done
                        // and in development hold one stage each.
                        displayedItems.add(doneItem.first())
                        displayedItems.add(inProgressItem.first())
                        displayedItems.add(waitingProcess.first())
                    }
                }
            }
        }

        // take(3) is a final cap; each branch already adds at most three.
        return displayedItems
            .take(3)
            .map { NewBuildingConstructionItem(it) }
    }
}
