/*
 * Exception interceptor that turns Retrofit errors into exceptions. Non-Retrofit exceptions return
 * false. A Retrofit error with no response, a network failure or an unreadable body throws a
 * BizException. Otherwise the body, parsed as ErrorEntry and tagged with the URL, is checked by
 * throwExceptionIfError, and false is returned when that does not throw.
 */
package com.nd.hy.android.hermes.assist.base;

import com.nd.hy.android.hermes.frame.action.ExceptionInterceptor;
import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitExceptionHandler implements ExceptionInterceptor {

    public RetrofitExceptionHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean handle(Exception e) throws HermesException {
        if (e instanceof RetrofitError) {
            return handleRetrofitError((RetrofitError) e);
        }
        return false;
    }

    private boolean handleRetrofitError(RetrofitError e)
            throws HermesException {
        Response rs = e.getResponse();
        // This check runs before the kind is examined, so any error without a response throws here
        // with Retrofit's own message.
        if (null == rs) {
            throw new BizException(e.getMessage());
        }
        if (e.getKind() == RetrofitError.Kind.CONVERSION) {
            ErrorEntry errors = null;
            try {
                // An OK status with no body becomes an entry with code "200" instead of being
                // parsed, and throwExceptionIfError decides whether that counts as an error.
                if (null != rs && rs.getStatus() == HttpStatus.SC_OK && rs.getBody() == null) {
                    errors = new ErrorEntry();
                    errors.setCode(String.valueOf(HttpStatus.SC_OK));
                } else {
                    errors = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                    errors.setUrl(e.getUrl());
                }
            } catch (Exception e1) {
                throw new BizException("数据解析失败");
            }
            if (null != errors) {
                errors.throwExceptionIfError();
            }
        } else if (e.getKind() == RetrofitError.Kind.NETWORK) {
            throw new BizException(e.getMessage());
        } else if (e.getKind() == RetrofitError.Kind.HTTP) {
            ErrorEntry errors = null;
            try {
                errors = (ErrorEntry) e.getBodyAs(ErrorEntry.class);
                errors.setUrl(e.getUrl());
            } catch (Exception e1) {
                throw new BizException(e.getMessage());
            }
            if (null != errors) {
                errors.throwExceptionIfError();
            }
        }
        return false;
    }
}
