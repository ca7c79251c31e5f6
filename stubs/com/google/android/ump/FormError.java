// Stand-in for Google's User Messaging Platform (no consent servers here): a consent update or form error.
package com.google.android.ump;

public class FormError {
    public static final int INTERNET_ERROR = 2;

    public final int errorCode;
    public final String message;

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
