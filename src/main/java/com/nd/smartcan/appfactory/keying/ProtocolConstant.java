package com.nd.smartcan.appfactory.keying;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Framework constants: badge types and the server environments (config key "env").
 */
public final class ProtocolConstant {

    private ProtocolConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** What a tab badge shows. */
    public static final class TYPE_BADGET {
        /** A dot: there is something new. */
        public static final String HAVE_MSG = "have_msg";
        /** A number. */
        public static final String NUMBER = "number";
        /** A text. */
        public static final String TEXT = "text";

        private TYPE_BADGET() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** Server environment; the code is the config's "env" value. */
    public enum ENV_TYPE {
        DEV("1"),
        DEBUG("2"),
        FORMAL("3"),
        AWS("4"),
        Party_Home("5"),
        FORMAL_FOR_RELEASE("6"),
        TEST("7"),
        PRE_FORMAL("8");

        private final String mCode;

        ENV_TYPE(String code) {
            mCode = code;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCode() {
            return mCode;
        }

        /** The environment of a config code; PRE_FORMAL when unknown. */
        public static ENV_TYPE fromCode(String code) {
            for (ENV_TYPE t : values()) {
                if (t.mCode.equals(code)) {
                    return t;
                }
            }
            return PRE_FORMAL;
        }
    }
}
