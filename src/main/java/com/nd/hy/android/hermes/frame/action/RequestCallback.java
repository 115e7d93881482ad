package com.nd.hy.android.hermes.frame.action;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Receives the result of a posted {@link Action} on the main thread. A failure arrives at
 * onFail(RequestError); its default hands it on to onFail(Failure), the name some screens use.
 */
public abstract class RequestCallback<T> {

    public RequestCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onSuccess(T result);

    public void onFail(RequestError error) {
        onFail(error instanceof Failure ? (Failure) error : new Failure(error.getMessage(), error.getException()));
    }

    public void onFail(Failure failure) {
    }

    public static class RequestError {
        private final String message;
        private final Exception exception;

        public RequestError(String message, Exception exception) {
            this.message = message;
            this.exception = exception;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getMessage() {
            return message;
        }

        public Exception getException() {
            return exception;
        }
    }

    public static class Failure extends RequestError {
        public Failure(String message, Exception exception) {
            super(message, exception);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
