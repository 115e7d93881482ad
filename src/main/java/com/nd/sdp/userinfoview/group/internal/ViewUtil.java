/*
 * Picks the horizontal gap between two adjacent particles from their type codes; branchLayout and
 * countLineHeight call it for each neighbouring pair.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.DimenUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

/**
 * Description: 方法工具类
 */

class ViewUtil {

    ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static int getUserInfoMargin(Context ctx, IParticle userViewParticle, IParticle nextUserViewParticle) {
        // Returns 0 if either particle is null. Otherwise the icon margin dimension is used when a
        // type 2 is followed by a type 3, and the group margin when the first is type 3, or is
        // type 2 followed by anything else, or the second is type 2; every other pair gets the
        // icon margin. Example: types 3 then 2 give the group margin, types 4 then 3 the icon
        // margin.
        int margin = 0;
        if(userViewParticle == null || nextUserViewParticle == null) {
            return margin;
        }

        if (userViewParticle.getType() == 2 &&
                nextUserViewParticle.getType() == 3) {

            margin = DimenUtil.getDimensionPx(ctx, R.dimen.user_info_view_group_icon_margin_left);

        } else if (userViewParticle.getType() == 3) {

            margin = DimenUtil.getDimensionPx(ctx, R.dimen.user_info_view_group_margin_left);

        } else if (userViewParticle.getType() == 2 &&
                nextUserViewParticle.getType() != 3) {

            margin = DimenUtil.getDimensionPx(ctx, R.dimen.user_info_view_group_margin_left);

        }else if(nextUserViewParticle.getType() == 2) {

            margin = DimenUtil.getDimensionPx(ctx, R.dimen.user_info_view_group_margin_left);
        }else {
            margin = DimenUtil.getDimensionPx(ctx, R.dimen.user_info_view_group_icon_margin_left);
        }

        return margin;
    }

}
