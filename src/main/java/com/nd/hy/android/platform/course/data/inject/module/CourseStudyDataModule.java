/*
 * Turns a DataClientConfig into the parts of a Retrofit client and assembles them into the
 * CourseStudyApi proxy. The client and mapper fall back to defaults when the config leaves them
 * null, while the request interceptor is passed through as given. provideCourseService joins the
 * log, JsonConverter, interceptor, CourseErrorHandler and client against the config's base URL.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import android.support.annotation.NonNull;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.platform.course.data.client.CourseErrorHandler;
import com.nd.hy.android.platform.course.data.client.JsonConverter;
import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;
import com.nd.hy.android.platform.course.data.protocol.DataClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.Converter;

@Module
public class CourseStudyDataModule {

    /**
     * Source of the endpoint, client, interceptor and mapper; the module only reads it.
     */
    @NonNull
    DataClientConfig config;

    public CourseStudyDataModule(@NonNull DataClientConfig config) {
        this.config = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public CourseStudyApi provideCourseService(RestAdapter.Log log, Converter converter,
                                               RequestInterceptor requestInterceptor,
                                               ErrorHandler errorHandler, Client client) {

        // FULL logging, which writes headers and bodies of every call through the log from
        // provideLog, is used only when debug logging is enabled for the "data log" tag.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(getEndpoint())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setErrorHandler(errorHandler)
                .setLogLevel(Log.isLoggable("data log", Log.DEBUG)
                        ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);

        // The interceptor is only set when present; in the component's wiring, though,
        // RequestInterceptorFactory rejects null before this method runs.
        if (requestInterceptor != null) {
            builder.setRequestInterceptor(requestInterceptor);
        }

        return builder.build().create(CourseStudyApi.class);
    }

    private String getEndpoint() {
        return config.getBaseUrl();
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // A client from the config is used as is; with none, a new UrlConnectionClient is made,
        // once per component.
        Client client = config.getClient();
        return client == null ? new UrlConnectionClient()
                : client;
    }

    @Provides
    @Singleton
    @NonNull
    public RequestInterceptor provideRequestInterceptor() {
        // Returned unchanged, so the config must supply an interceptor; RequestInterceptorFactory
        // rejects a null here.
        return config.getRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log provideLog() {
        // Sends each Retrofit log line to Logcat at debug level, under the same tag that
        // provideCourseService checks.
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                Log.d("data log", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter(ObjectMapper objectMapper) {
        return new JsonConverter(objectMapper);
    }

    @Provides
    @Singleton
    public ObjectMapper provideObjectMapper() {
        ObjectMapper objectMapper = config.getObjectMapper();
        // Falls back to the mapper from ObjectMapperUtils when the config gives none.
        return objectMapper == null ? ObjectMapperUtils.getMapperInstance() : objectMapper;
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new CourseErrorHandler();
    }

}
