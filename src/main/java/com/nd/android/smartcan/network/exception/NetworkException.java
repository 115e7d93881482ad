package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;
import org.apache.http.HttpResponse;

/**
 * The server answered with an error status (or the answer could not be read).
 */
public class NetworkException extends PerformException {

    public NetworkException(HttpResponse response) {
        super(response == null ? null : String.valueOf(response.getStatusLine()));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetworkException(HttpResponse response, Throwable cause) {
        super(response == null ? null : String.valueOf(response.getStatusLine()), cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
