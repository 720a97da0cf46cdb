/*
 * Request body pairing a closure reason number with its text; Gson's SerializedName writes them
 * under the closure_reason and closure_reason_description keys, whatever the field names are.
 */
package tj.somon.somontj.retrofit.request;

import com.google.gson.annotations.SerializedName;

public class RemoveReason {

    @SerializedName("closure_reason")
    private Integer aClosureReason;

    @SerializedName("closure_reason_description")
    private String aClosureReasonDescription;

    /**
     * Neither argument is checked; null is stored as given.
     */
    public RemoveReason(Integer aClosureReason, String aClosureReasonDescription) {
        this.aClosureReason = aClosureReason;
        this.aClosureReasonDescription = aClosureReasonDescription;
    }

    public Integer getaClosureReason() {
        return aClosureReason;
    }

    public void setaClosureReason(Integer aClosureReason) {
        this.aClosureReason = aClosureReason;
    }

    public String getaClosureReasonDescription() {
        return aClosureReasonDescription;
    }

    public void setaClosureReasonDescription(String aClosureReasonDescription) {
        this.aClosureReasonDescription = aClosureReasonDescription;
    }
}
