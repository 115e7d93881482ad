/*
 * Retrofit client that picks an HTTP stack for each host and method by trial. On the first request
 * for a key it tries OkClient, UrlConnectionClient, ApacheClient and UrlFetchClient in that order,
 * moving on after a RuntimeException. It remembers the first stack that works, both in memory and
 * in private SharedPreferences. Later requests for the same key reuse the cached client, or
 * rebuild it from the stored type after a restart, with no further fallback.
 */
package com.nd.hy.android.hermes.assist.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit.appengine.UrlFetchClient;
import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class FallbackHttpClient implements Client {
    /**
     * Maps keys of the form host_method to the client that succeeded for them.
     */
    private Map<String, Client> clientCache;

    private final String prefKey = "CACHE_CLIENT_TYPE";
    private SharedPreferences prefs = null;
    private int failureCount = 0;

    public FallbackHttpClient(Context context) {
        prefs = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        clientCache = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Response execute(Request request) throws IOException {
        String key = cacheKey(request);
        if (clientCache.containsKey(key)) {
            return clientCache.get(key).execute(request);
        }

        int cachedType = prefs.getInt(key, -1);
        if (cachedType != -1) {
            // The stored type survives restarts. Caching the client here sends later requests for
            // this key down the in-memory path above.
            clientCache.put(key, createClient(cachedType));
            return createClient(cachedType).execute(request);
        }
        // A new key always starts at the first stack, whatever earlier requests to other keys did.
        return executeWithFallback(request, 0);
    }

    private String cacheKey(Request request) {
        // Example: a GET to a URL whose host is h gives "h_GET". A URL with no host gives
        // "null_GET", because string concatenation turns null into "null".
        return extractHost(request.getUrl()) + "_" + request.getMethod();
    }

    /**
     * Recursive: if type 0 throws, type 1 is tried, and so on through type 4, so there are at most
     * five attempts. Only a RuntimeException moves on to the next stack; an IOException goes
     * straight to the caller and nothing is saved. On success the type is cached and persisted, so
     * a key whose first working stack is type 2 stores 2.
     */
    private Response executeWithFallback(Request request, int clientType) throws IOException {
        Client client = createClient(clientType);
        Response response = null;
        try {
            response = client.execute(request);
            String key = cacheKey(request);
            clientCache.put(key, client);
            saveClientType(key, clientType);
            return response;
        } catch (RuntimeException e) {
            failureCount += 1;
            // Types above 3 still run as OkClient through the default branch. A failure there ends
            // the chain and rethrows the error.
            if (clientType > 3) { // stop
                throw e;
            } else { // try next client
                response = executeWithFallback(request, clientType + 1);
            }
        } catch (IOException e) {
            throw e;
        }
        return response;
    }

    /**
     * Any unknown number, including a stored type of 4, falls back to OkClient.
     */
    private Client createClient(int clientType) {
        Client newClient;
        switch (clientType) {
            case 0: {
                newClient = new OkClient();
                break;
            }
            case 1: {
                newClient = new UrlConnectionClient();
                break;
            }
            case 2: {
                newClient = new ApacheClient();
                break;
            }
            case 3: {
                newClient = new UrlFetchClient();
                break;
            }
            default: {
                newClient = new OkClient();
            }
        }


        return newClient;
    }


    private void saveClientType(String aKey, int aIndex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(aKey, aIndex);
        // commit writes the value synchronously on the calling thread.
        editor.commit();
    }

    @Nullable
    private String extractHost(String anUrl) {
        return Uri.parse(anUrl).getHost();
    }

}
