package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

/** Makes (or reuses) the particle that shows an info item. */
public interface IFactory {
    IParticle get(Context context, DBUserInfo info, IParticle supper);
}
