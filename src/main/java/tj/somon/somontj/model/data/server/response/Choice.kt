/*
 * Holds one selectable option parsed by Gson: an id, its label and two private text-area settings.
 * equals, hashCode and toString all read these same four fields.
 */
package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

class Choice {

    @SerializedName("id")
    val id = 0

    @SerializedName("choice")
    lateinit var choice: String

    @SerializedName("add_textarea")
    private var addTextarea: Boolean = false

    /**
     * This field is lateinit and private, as is the lateinit choice. If either key is missing from
     * the JSON, toString, equals and hashCode throw.
     */
    @SerializedName("textarea_placeholder")
    private lateinit var textareaPlaceholder: String

    override fun toString(): String {
        return "Choice(id=$id, choice=$choice, addTextarea=$addTextarea, textareaPlaceholder=$textareaPlaceholder)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Choice) return false

        if (id != other.id) return false
        if (choice != other.choice) return false
        if (addTextarea != other.addTextarea) return false
        if (textareaPlaceholder != other.textareaPlaceholder) return false

        return true
    }

    override fun hashCode(): Int {
        // Worked example: with id 2, choice "a" (hash 97), addTextarea false (hash 1237) and
        // placeholder "b" (hash 98), the result runs 2, then 159, then 6166, ending at 191244.
        var result = id
        result = 31 * result + choice.hashCode()
        result = 31 * result + addTextarea.hashCode()
        result = 31 * result + textareaPlaceholder.hashCode()
        return result
    }
}
