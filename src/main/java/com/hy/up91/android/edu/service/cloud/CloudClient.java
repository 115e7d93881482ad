/*
 * Builds one Retrofit client for the cloud endpoint and hands it out through the enum singleton.
 * All setup runs once, when the class initializes: the interceptor adds the user's access token to
 * each request, the converter returns String responses as raw text and sends other types through
 * Jackson, and the logger masks the token before writing. Loading the class also installs a global
 * action exception handler.
 */
package com.hy.up91.android.edu.service.cloud;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.RetrofitExceptionHandler;
import com.nd.hy.android.hermes.frame.action.ActionManager;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public enum CloudClient {

    INSTANCE;

    /**
     * Response types declared as String get the raw body text; all other types are parsed by
     * Jackson.
     */
    private static class StringAwareConverter extends JacksonConverter {

        private StringAwareConverter(ObjectMapper mapper) {
            super(mapper);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            if (type.equals(String.class)) {
                try {
                    return StreamUtils.readToString(body.in());
                } catch (IOException e) {
                    // Wrapped because fromBody may only throw ConversionException.
                    throw new ConversionException(e);
                }
            }
            return super.fromBody(body, type);
        }
    }

    /**
     * The token is read on every request, so logging in or out takes effect without rebuilding the
     * client; with no token the parameter is left off.
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            if (AssistModule.INSTANCE.getUserState().hasAccessToken()) {
                request.addQueryParam("accessToken", AssistModule.INSTANCE.getUserState().getAccessToken());
            }
        }
    };

    /**
     * Declared after interceptor, so static initialization has already set it. Logging is FULL
     * only while AppConfig.shareEnabled is false.
     */
    private static CloudApi api = new RestAdapter.Builder()
            .setEndpoint("https://cloud.example")
            .setLog(new CloudLogger())
            .setConverter(new StringAwareConverter(ObjectMapperUtils.getMapperInstance()))
            .setLogLevel(AppConfig.shareEnabled ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.FULL)
            .setRequestInterceptor(interceptor)
            .build()
            .create(CloudApi.class);

    static {
        ActionManager.setExceptionHandler(new RetrofitExceptionHandler());
    }

    private static class CloudLogger implements RestAdapter.Log {
        /**
         * For example "x?accessToken=abc&y=1" is logged as "x?accessToken=***&y=1"; the match
         * stops at the next & or whitespace.
         */
        @Override
        public void log(String msg) {
            // hide the access token carried in logged request urls
            String safeMsg = msg != null ? msg.replaceAll("accessToken=[^&\\s]*", "accessToken=***") : null;
            Log.d("ssydt", "cloud-video: " + safeMsg);
        }
    }

    public CloudApi getApi() {
        return api;
    }
}
