/*
 * Builds the four Retrofit proxies of LessonApi once, in the static initializer, and the enum
 * singleton hands them out. Two target API_ENDPOINT and send the access token as a Bearer
 * Authorization header. The other two target NET_API_ENDPOINT and send it as an accessToken query
 * parameter. Each pair comes from one builder that is built twice, the second time with
 * BizErrorHandler added, and that handler is the only difference between a plain getter and its Rx
 * getter. All four share the logging HTTP client, the LogAdapter and the StringAwareConverter.
 */
package com.nd.android.lesson.service.api;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RetrofitExceptionHandler;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.hy.android.hermes.assist.HttpLogManager;
import com.nd.hy.android.hermes.frame.action.ActionConfig;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.http.log.HttpLogClient;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public enum AppClient {
    INSTANCE;

    private final static LessonApi api;
    private final static LessonApi netApi;
    private final static LessonApi rxApi;
    private final static LessonApi rxNetApi;
    /**
     * Adds headers only when the user state holds a non-empty access token. Otherwise the request
     * goes out with no Authorization, Content-Type or User-Agent header at all.
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void intercept(RequestFacade request) {
            if (!TextUtils.isEmpty(AssistModule.INSTANCE.getUserState().getAccessToken())) {
                // The token is wrapped in double quotes, so a token abc gives the header value
                // Bearer "abc".
                request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getAccessToken() + "\"");
                request.addHeader("Content-Type", "application/json");
                String str = UserAgentUtils.getUserAgent(AppContextHolder.getContext());
                if(str!=null){
                    request.addHeader("User-Agent", str);
                }
            }
        }
    };

	/**
	 * Used by the NET builder: instead of headers, it appends the token as a query parameter, for
	 * example ?accessToken=abc, and it adds nothing when the token is empty.
	 */
	private static RequestInterceptor netInterceptor = new RequestInterceptor() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void intercept(RequestFacade request) {
			if (!TextUtils.isEmpty(AssistModule.INSTANCE.getUserState().getAccessToken())) {
				request.addQueryParam("accessToken", AssistModule.INSTANCE
						.getUserState().getAccessToken());
			}
		}
	};
    
    static {
    	HttpLogClient httpLogger = HttpLogManager.getInstance().getHttpLogger();
    	
    	// Both builders share one logging HTTP client. They log full headers and bodies only when
    	// debug logging is enabled for the "91up-lesson" tag.
    	RestAdapter.Builder builder = new RestAdapter.Builder()
    		.setClient(httpLogger)
            .setRequestInterceptor(interceptor)
            .setLog(new LogAdapter())
            .setLogLevel(Log.isLoggable("91up-lesson", Log.DEBUG) ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
            .setConverter(new StringAwareConverter(ObjectMapperUtils.getMapperInstance()));
    	
    	RestAdapter.Builder netBuilder = new RestAdapter.Builder()
    		.setClient(httpLogger)
            .setRequestInterceptor(netInterceptor)
            .setLog(new LogAdapter())
            .setLogLevel(Log.isLoggable("91up-lesson", Log.DEBUG) ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
            .setConverter(new StringAwareConverter(
                    ObjectMapperUtils.getMapperInstance()));
    	
    	// Built before setErrorHandler is called, so api and netApi keep the builder's default
    	// error handling. Moving the Rx builds above these lines would give BizErrorHandler to
    	// these proxies too.
    	api = builder
    			.setEndpoint(ShareDefaults.API_ENDPOINT)
    			.build()
    			.create(LessonApi.class);
    	
    	netApi = netBuilder
    			.setEndpoint(ShareDefaults.NET_API_ENDPOINT)
    			.build()
    			.create(LessonApi.class);
    	
		// Installed as a side effect of the first use of AppClient, because this runs during class
		// initialization.
		ActionConfig.setExceptionHandler(new RetrofitExceptionHandler());
		
    	// Reuses the same builder, so the client, interceptor, log and converter carry over; only
    	// the error handler is new.
    	rxApi = builder
    			.setEndpoint(ShareDefaults.API_ENDPOINT)
                .setErrorHandler(new BizErrorHandler())
    			.build()
    			.create(LessonApi.class);
    	
    	rxNetApi = netBuilder
    			.setEndpoint(ShareDefaults.NET_API_ENDPOINT)
                .setErrorHandler(new BizErrorHandler())
    			.build()
    			.create(LessonApi.class);
    }

    AppClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Forwards each Retrofit log line to Log.d under the same tag. With LogLevel.NONE, Retrofit
     * passes it nothing.
     */
    private static class LogAdapter implements RestAdapter.Log {

        private LogAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void log(String msg) {
            Log.d("91up-lesson", msg);
        }
    }

    // Returns String responses as raw text instead of parsing them as JSON.
    private static class StringAwareConverter extends JacksonConverter {

        private StringAwareConverter(ObjectMapper mapper) {
            super(mapper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Only an exact String target takes the raw path: the whole body is read as text, as for
         * the String return of saveStudyProgress, and a read failure becomes a
         * ConversionException. Every other type goes to Jackson, and writing request bodies stays
         * with Jackson.
         */
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            if (type.equals(String.class)) {
                try {
                    return StreamUtils.readToString(body.in());
                } catch (IOException e) {
                    throw new ConversionException(e);
                }
            }

            return super.fromBody(body, type);
        }
    }

    public LessonApi getApi() {
        return api;
    }

    public LessonApi getNetApi() {
        return netApi;
    }

    /**
     * Same endpoint and interceptor as getApi; it differs only in routing failures through
     * BizErrorHandler.
     */
    public LessonApi getRxApi() {
        return rxApi;
    }

    public LessonApi getRxNetApi() {
        return rxNetApi;
    }
}
