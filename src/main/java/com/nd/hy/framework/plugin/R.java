package com.nd.hy.framework.plugin;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class style {
        public static final int FramePluginDefaultDialog = 2131296586;
        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int plugin_context = 2130969357;
        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int fr_entry = 2131691699;
        public static final int srl_size = 2131691698;
        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
