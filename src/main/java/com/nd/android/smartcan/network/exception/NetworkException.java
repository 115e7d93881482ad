package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;
import org.apache.http.HttpResponse;

/**
 * The server answered with an error status (or the answer could not be read); the response is kept.
 */
public class NetworkException extends PerformException {

    private final HttpResponse mResponse;

    public NetworkException(HttpResponse response) {
        super(response == null ? null : String.valueOf(response.getStatusLine()));
        mResponse = response;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetworkException(HttpResponse response, Throwable cause) {
        super(response == null ? null : String.valueOf(response.getStatusLine()), cause);
        mResponse = response;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HttpResponse getResponse() {
        return mResponse;
    }

    public int getStatusCode() {
        return mResponse == null ? -1 : mResponse.getStatusLine().getStatusCode();
    }
}
