/*
 * Response whose status counts as valid only when it is 0; errors are held as an Object, and
 * getParsedErrors returns them only if they are a List, so a String set through setErrors reads as
 * empty.
 */
package tj.somon.somontj.retrofit.response;

import java.util.Collections;
import java.util.List;

public class VoidResponse {

    private int status;

    private Object errors;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public boolean isValid() {
        return status == 0;
    }

    @SuppressWarnings("unchecked")
    public List<String> getParsedErrors() {
        return errors instanceof List ? (List<String>) errors : Collections.emptyList();
    }
}
