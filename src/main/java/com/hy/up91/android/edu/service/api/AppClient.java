/*
 * Builds three Retrofit REST clients once, when the enum class is first loaded, and hands them out
 * through INSTANCE. All three share the endpoint, the interceptor that adds the user's access
 * token, debug logging and a Jackson converter; the plain app client keeps Retrofit's default
 * error handling, while the other app client and the exercise client route failures through
 * BizErrorHandler.
 */
package com.hy.up91.android.edu.service.api;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.up91.android.exercise.service.api.ExerciseApi;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * REST clients of the exam server (component property raw_api): the app API, plain and Rx (whose
 * errors go through BizErrorHandler), and the Rx exercise API.
 */
public enum AppClient {
    INSTANCE;

    private final static AppApi api;
    private final static AppApi rxApi;
    private final static ExerciseApi rxExerciseApi;

    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // The token is read on every request, so signing in or out takes effect without
            // rebuilding the clients; with no token the request goes out without the header. The
            // token is wrapped in double quotes, e.g. Bearer "abc".
            if (!TextUtils.isEmpty(AssistModule.INSTANCE.getUserState().getAccessToken())) {
                request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getAccessToken() + "\"");
            }
        }
    };

    static {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(ShareDefaults.NET_API_ENDPOINT)
                .setRequestInterceptor(interceptor)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                        Log.d("91up-edu", msg);
                    }
                })
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()));
        // The plain client is built before the error handler is set; moving setErrorHandler above
        // this line would give it BizErrorHandler as well.
        api = builder.build().create(AppApi.class);
        builder.setErrorHandler(new BizErrorHandler());
        rxApi = builder.build().create(AppApi.class);
        rxExerciseApi = builder.build().create(ExerciseApi.class);
    }

    public AppApi getApi() {
        return api;
    }

    public AppApi getRxApi() {
        return rxApi;
    }

    public ExerciseApi getRxExerciseApi() {
        return rxExerciseApi;
    }
}
