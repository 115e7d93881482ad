package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int uivs_error_callback_can_not_be_null = 2131234129;
        public static final int uivs_error_component_can_not_be_empty = 2131234130;
        public static final int uivs_error_context_can_not_be_null = 2131234131;
        public static final int uivs_error_count_can_not_less_than_one = 2131234132;
        public static final int uivs_error_empty_list = 2131234133;
        public static final int uivs_error_group_view_can_not_be_null = 2131234134;
        public static final int uivs_error_illegal_uid = 2131234135;
        public static final int uivs_error_inflater_can_not_be_null = 2131234136;
        public static final int uivs_error_insert_view_have_a_illegal_parent = 2131234137;
        public static final int uivs_error_invalid_color = 2131234138;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int uivs_lang_changed = 2131689502;
        public static final int uivs_query = 2131689503;
        public static final int uivs_update = 2131689504;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int uivs_default_icon = 2130840780;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
