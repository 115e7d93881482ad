package com.nd.smartcan.core.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signs requests: runs the registered before-send handlers and asks the MAC provider (the account SDK)
 * for the Authorization header.
 */
public final class SecurityDelegate {

    /** Computes a MAC JSON / header for a request; set by the account SDK. */
    public interface IMacProvider {
        String calculateMACContent(int method, String host, String uri, boolean isJson);

        /** A request was answered 401. */
        void onUnauthorized(ResourceException e);
    }

    private static final SecurityDelegate INSTANCE = new SecurityDelegate();
    private final List<BeforeSendHandler> mHandlers = new CopyOnWriteArrayList<>();
    private IMacProvider mMacProvider;

    private SecurityDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    public void addBeforeSendHandler(BeforeSendHandler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void setMacProvider(IMacProvider provider) {
        mMacProvider = provider;
    }

    /** The MAC for a request: JSON when isJson, else the "MAC id=…" header value; null when no one is signed in. */
    public String calculateMACContent(int method, String host, String uri, boolean isJson) {
        IMacProvider p = mMacProvider;
        return p == null ? null : p.calculateMACContent(method, host, uri, isJson);
    }

    /** Tells the MAC provider that a request was answered 401. */
    public void notifyUnauthorized(ResourceException e) {
        IMacProvider p = mMacProvider;
        if (p != null) {
            p.onUnauthorized(e);
        }
    }

    /** Runs the handlers and, unless noAuthorization, puts the Authorization header on the request. */
    public void beforeSend(IRequestDelegate request, boolean noAuthorization) throws ResourceException {
        for (BeforeSendHandler h : mHandlers) {
            h.handle(request);
        }
        if (!noAuthorization) {
            String mac = calculateMACContent(request.getMethod(), request.getHost(), request.getURI(), false);
            if (mac != null && mac.length() > 0) {
                request.setRequestHead("Authorization", mac);
            }
        }
    }
}
