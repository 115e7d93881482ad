/*
 * Image view that shows a user's avatar and turns taps into app events. Setting a record starts
 * the avatar load for its uid and mask. A tap first fires a synchronous pre-event, and the regular
 * avatar-click event fires only if no listener result marks the tap as handled. Both events carry
 * the same uid and component parameters.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

final class ParticleAvatar extends ISupper {

    ParticleAvatar(Context context) {
        super(context);
        setupClickEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(final DBUserInfo info) {
        super.setDbUserInfo(info);
        ParticleUtil.loadAvatar(mInfo.getUid(), this, mInfo.getMask());
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getDbUserInfoType() {
        return "AVATAR";
    }

    private void setupClickEvent() {
        this.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Taps before any record is set, or for a record whose uid is zero or negative,
                // fire no events at all.
                if (mInfo != null && mInfo.getUid() > 0) {
                    MapScriptable eventParam = new MapScriptable();
                    eventParam.put("uid", mInfo.getUid());
                    eventParam.put("component", mInfo.getComponentKey());

                    // A pre-event listener may consume the click and suppress the default event
                    boolean isDisposed = false;
                    MapScriptable[] objArray = AppFactory.instance().triggerEventSync(getContext(), "uiv_click_avatar_pre", eventParam);
                    if (objArray != null && objArray.length > 0) {
                        for (MapScriptable map : objArray) {
                            // A listener consumes the tap only if its result map holds Boolean
                            // true under this key. Null maps, missing keys and non-Boolean values
                            // are ignored, and the first match stops the scan.
                            if (map != null && map.get("uiv_click_avatar_pre_result") instanceof Boolean && ((Boolean) map.get("uiv_click_avatar_pre_result"))) {
                                isDisposed = true;
                                break;
                            }
                        }
                    }

                    if (!isDisposed) {
                        AppFactory.instance().triggerEvent(getContext(), "uv_on_click_person_avatar", eventParam);
                    }
                }
            }
        });
    }
}
