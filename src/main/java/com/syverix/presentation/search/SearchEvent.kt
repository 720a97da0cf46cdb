/*
 * The UI events the search screen hands to its view model: submitting a query, pressing back, and
 * a change of the typed input.
 */
package com.syverix.presentation.search

sealed class SearchEvent {
    data class ActionSearchClicked(val query: String?) : SearchEvent()

    object Back : SearchEvent()

    /**
     * Equality, hash code and text form all go by query alone; the constructor is protected and
     * query has a private setter, so only this class sets it.
     */
    class SearchInputChanged protected constructor() : SearchEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchInputChanged) return false

            if (query != other.query) return false

            return true
        }

        override fun hashCode(): Int {
            return query?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "SearchInputChanged(query=$query)"
        }

        var query: String? = null
            private set

    }
}
