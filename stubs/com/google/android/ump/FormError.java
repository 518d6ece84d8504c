// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: a plain
// service under which no consent form is required. Only the members that the app calls.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
