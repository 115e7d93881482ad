/*
 * Turns a user-info record into the view that displays it. get picks a view class from the
 * record's type string, but reuses the caller's view when its getDbUserInfoType already equals
 * that type. Either way it then passes the record to the view through setDbUserInfo. Module binds
 * a single Factory as the IFactory, and Factory's private constructor leaves Module as the only
 * creator shown.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import dagger.Provides;

import javax.inject.Singleton;

public class Factory implements IFactory {

    private static final String TAG = "Factory";

    private Factory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns supper itself, with the new record applied, when the types match, and otherwise a
     * fresh view. For example, if supper is a NAME view and info's type is TEXT, a new
     * ParticleText is built and supper is left untouched.
     */
    @Override
    public IParticle get(@NonNull final Context context, @NonNull final DBUserInfo info, @Nullable final IParticle supper) {
        IParticle p = supper;
        String cType = info.getType();
        // Reuse the given particle only when it already shows the same type
        if (p == null || !TextUtil.equalsText(p.getDbUserInfoType(), cType)) {
            if ("TEXT".equals(cType)) {
                p = new ParticleText(context);
            } else if ("ICON".equals(cType)) {
                p = new ParticleIcon(context);
            } else if ("BIRTHDAY".equals(cType)) {
                p = new ParticleBirthday(context);
            } else if ("ICON_TEXT".equals(cType)) {
                p = new ParticleIconText(context);
            } else if ("AVATAR".equals(cType)) {
                p = new ParticleAvatar(context);
            } else if ("LABEL".equals(cType)) {
                p = new ParticleLabel(context);
            } else if ("NAME".equals(cType)) {
                p = new ParticleName(context);
            } else if ("ORG_USER_CODE".equals(cType)) {
                p = new ParticleUserCode(context);
            } else {
                // Any type outside the eight handled strings is logged and thrown as UIVException,
                // so the caller gets no view for it.
                final UIVException exception = new UIVException("unknown user info type=" + cType);
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().error(TAG, "update: ", exception);
                throw exception;
            }
        }
        // Reused and new views both pass through here, so a reused view is updated with the new
        // record's data.
        p.setDbUserInfo(info);
        return p;
    }


    @dagger.Module
    public static final class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IFactory factory() {
            return new Factory();
        }
    }
}
