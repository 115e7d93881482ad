/*
 * Looks up a user's business nickname through the KV data provider registered in the data center
 * under PROVIDER_NAME. getBusinessNickNameProvider gives a list of zero or one provider, and
 * getBusinessNickName returns the first non-empty name from it, or an empty string.
 */
package com.nd.sdp.android.ucx;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务昵称：由业务组件在数据中心登记名为 {@link #PROVIDER_NAME} 的 KV 数据源提供
 */
public final class BusinessNickNameHelper {

    public static final String PROVIDER_NAME = "ucx_business_nickname";

    private BusinessNickNameHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A fresh list each call, so callers may change it freely.
     */
    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        List<IKvDataProvider> providers = new ArrayList<>();
        // Looked up on every call, so a provider registered later is still found.
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(PROVIDER_NAME);
        if (provider != null) {
            providers.add(provider);
        }
        return providers;
    }

    /**
     * 用户的业务昵称；没有时为空串
     */
    public static CharSequence getBusinessNickName(String uid) {
        for (IKvDataProvider provider : getBusinessNickNameProvider()) {
            String name = provider.getString(uid);
            // Both null and empty names are skipped.
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // Returns an empty string, never null, when there is no provider or no name.
        return "";
    }
}
