/*
 * Unchecked exception, so methods may throw it without declaring it. Each constructor only
 * forwards its arguments to the matching RuntimeException constructor and adds no state of its
 * own.
 */
package com.torteren.show.exceptions;

public class TTSdkNotInitException extends RuntimeException {

    public TTSdkNotInitException() {
        super();
    }

    public TTSdkNotInitException(String message) {
        super(message);
    }

    public TTSdkNotInitException(String message, Throwable cause) {
        super(message, cause);
    }

    public TTSdkNotInitException(Throwable cause) {
        super(cause);
    }

    public TTSdkNotInitException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
