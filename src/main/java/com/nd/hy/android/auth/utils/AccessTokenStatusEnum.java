/*
 * Classifies a stored access token by how much of its lifetime remains; isValid is true only for
 * the two states that have not expired.
 */
package com.nd.hy.android.auth.utils;

import com.nd.sdp.imapp.fix.Hack;

public enum AccessTokenStatusEnum {
    //有效且剩余时间大于25%
    NO_NEED_REFRESH_TOKEN,
    //有效且剩余时间小于等于25%，需要刷新
    NEED_REFRESH_TOKEN,
    //过期无效状态
    INVALID_TOKEN,
    //不存在
    NO_EXIST_TOKEN;

    AccessTokenStatusEnum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isValid(){
        return this == NO_NEED_REFRESH_TOKEN || this == NEED_REFRESH_TOKEN;
    }
}
