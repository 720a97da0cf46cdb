/*
 * Defines the states and one-shot effects for the developer card screen, all passed to BaseState
 * with a needValidation flag. UiState holds the groupie Groups to render and whether the bottom
 * action shows. The Effect classes open contact, description or fast-filter choice screens, or
 * update paging flags.
 */
package com.syverix.presentation.developer

import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.card.NewBuildingContact
import com.xwray.groupie.Group
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * needValidation defaults to true and goes to BaseState unchanged; UiState and
 * ShowDescriptionTextScreen pass false.
 */
sealed class DeveloperCardState(needValidation: Boolean = true) : BaseState(needValidation) {

    data class UiState(
        val items: List<Group> = emptyList(),
        val isShowBottomAction: Boolean = true
    ) : DeveloperCardState(false)

    /**
     * Effect only groups its classes; each extends DeveloperCardState directly, not Effect.
     */
    object Effect {

        data class ShowContactDetail(
            val developer: Developer,
            val contacts: NewBuildingContact?
        ) : DeveloperCardState()

        data class ShowDescriptionScreen(
            val title: String,
            val description: String
        ) : DeveloperCardState()

        /**
         * The protected no-argument constructor sets needValidation to false. The public
         * constructor runs it first, then assigns both fields.
         */
        class ShowDescriptionTextScreen protected constructor() : DeveloperCardState(false) {
            /**
             * Set only by the secondary constructor; the private setter blocks changes afterwards.
             */
            lateinit var title: String
                private set
            lateinit var description: String
                private set

            constructor(title: String, description: String) : this() {
                this.title = title
                this.description = description
            }

            /**
             * Equality ignores identity beyond the shortcut and compares only title and
             * description.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowDescriptionTextScreen) return false
                if (title != other.title) return false
                if (description != other.description) return false
                return true
            }

            /**
             * Matches equals: same title and description give the same hash.
             */
            override fun hashCode(): Int = title.hashCode() * 31 + description.hashCode()

            override fun toString(): String =
                "ShowDescriptionTextScreen(title=$title, description=$description)"
        }

        data class ShowMultiFeatureChoiceScreen(
            val fastFilter: FastFilter
        ) : DeveloperCardState()

        data class ShowOptionRangeChoiceScreen(
            val fastFilter: FastFilter
        ) : DeveloperCardState()

        data class ShowRangeChoiceScreen(
            val fastFilter: FastFilter
        ) : DeveloperCardState()

        data class ShowSingleFeatureChoiceScreen(
            val fastFilter: FastFilter
        ) : DeveloperCardState()

        data class UpdateLastPageState(val isLastPage: Boolean) : DeveloperCardState()

        data class UpdateLoadingState(val isPageLoading: Boolean) : DeveloperCardState()
    }
}
