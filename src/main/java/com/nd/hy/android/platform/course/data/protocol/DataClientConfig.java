package com.nd.hy.android.platform.course.data.protocol;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * How the course study data client talks to its service: the base URL, and optionally the HTTP
 * client, a request interceptor (for example for sign-in headers) and the JSON mapper.
 */
public class DataClientConfig {

    private final String baseUrl;
    private Client client;
    private RequestInterceptor requestInterceptor;
    private ObjectMapper objectMapper;

    public DataClientConfig(String baseUrl) {
        this.baseUrl = baseUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public void setRequestInterceptor(RequestInterceptor requestInterceptor) {
        this.requestInterceptor = requestInterceptor;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public void setObjectMapper(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }
}
