package com.nd.sdp.android.module.login.compate;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {

        public static final int app_name = 0x7f080027;
        public static final int plt_elg_china_mobile = 0x7f080bf4;
        public static final int plt_elg_china_telecom = 0x7f080bf5;
        public static final int plt_elg_china_unicom = 0x7f080bf6;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
