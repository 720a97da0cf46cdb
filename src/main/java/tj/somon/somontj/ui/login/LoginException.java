/*
 * Checked exception that carries a list of error messages and an optional integer code. Built
 * without a code, getErrorCode returns the int default 0.
 */
package tj.somon.somontj.ui.login;

import java.util.ArrayList;

public class LoginException extends Exception {
    private final ArrayList<String> errors;
    private int errorCode;
    public LoginException(ArrayList<String> errors) {
        // The list is kept by reference, not copied.
        this.errors=errors;
    }
    public LoginException(int errorCode, ArrayList<String> errors) {
        this.errorCode=errorCode;
        this.errors=errors;
    }
    public ArrayList<String> getErrors(){
        return errors;
    }
    public int getErrorCode(){return errorCode;}
}
