/*
 * Each constructor fills only some fields and the rest keep their defaults: errorCode 1,
 * expandCode 0, errorCodeString null, errorDescription empty.
 */
package com.mm.android.mobilecommon.exception;

/**
 * Error of a business call: the int code the callers switch on, an extra code that travels with it
 * in handler messages, the server's string code where it gives one, and a description.
 */
public class BusinessException extends Exception {
    public int errorCode = 1;
    public int expandCode;
    public String errorCodeString;
    public String errorDescription = "";

    public BusinessException() {
    }

    public BusinessException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BusinessException(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    /**
     * Sets only errorCodeString and the message; errorCode stays 1, so code that switches on
     * errorCode sees the default.
     */
    public BusinessException(String errorCodeString) {
        super(errorCodeString);
        this.errorCodeString = errorCodeString;
    }

    public BusinessException(Throwable cause) {
        super(cause);
        // Example: a cause without a message gives the text "null" through String.valueOf, while a
        // null cause gives an empty description.
        this.errorDescription = cause == null ? "" : String.valueOf(cause.getMessage());
    }
}
