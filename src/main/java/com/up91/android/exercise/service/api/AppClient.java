/*
 * Builds one Retrofit proxy of ExerciseApi in a static initializer and hands that same proxy to
 * every caller. The builder sets the configured endpoint, a JSON converter on the shared Jackson
 * mapper, debug logging and an interceptor that adds the bearer token to each request.
 */
package com.up91.android.exercise.service.api;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * REST client of the exercise server (component property raw_api).
 */
public enum AppClient {
    INSTANCE;

    private final static ExerciseApi api;

    /**
     * Must stay declared above the static block: static initializers run in text order, so moving
     * it below would hand null to the builder.
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // The token is read on every request, so a login or logout takes effect without
            // rebuilding the client, and no header is sent while it is empty. Example: token abc
            // gives the value Bearer "abc" with the quotes.
            if (!TextUtils.isEmpty(AssistModule.INSTANCE.getUserState().getAccessToken())) {
                request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getAccessToken() + "\"");
            }
        }
    };

    AppClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static {
        api = new RestAdapter.Builder()
                .setEndpoint(ShareDefaults.NET_API_ENDPOINT)
                .setRequestInterceptor(interceptor)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                        Log.d("91up-exercise", msg);
                    }
                })
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .build()
                .create(ExerciseApi.class);
    }

    public ExerciseApi getApi() {
        return api;
    }
}
