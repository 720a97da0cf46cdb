/*
 * Response with an int status, valid only at 0, and errors held as an Object; getParsedErrors
 * returns them when they are a List, else an empty list.
 */
package tj.somon.somontj.retrofit.response;

import java.util.Collections;
import java.util.List;

public class SMS {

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
