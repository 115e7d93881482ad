/*
 * Declares how user-info view requests are handed to a manager on the main thread, how fetched
 * user info reaches it, and how each request gets back the particles to show.
 */
package com.nd.sdp.userinfoview.single.for_group;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IViewManagerG {

    @MainThread
    void add(IRequest r);

    @MainThread
    void post(IRequest r);

    @MainThread
    void remove(IRequest r);

    void onInfos(List<DBUserInfo> infos, Map<String, String> extParams);

    interface IRequest {
        LayoutInflater getLayoutInflater();

        InfoKey getInfoKey();

        Collection<IParticle> getUserInfoViews();

        /**
         * The manager passes the request itself, the particles now holding info, and the same view
         * collection it took reused particles from, so only the views left unused remain in it.
         */
        void ready(IRequest r, @NonNull List<IParticle> cached, @NonNull Collection<IParticle> un_use);
    }
}
