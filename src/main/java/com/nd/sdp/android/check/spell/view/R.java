package com.nd.sdp.android.check.spell.view;

public final class R {
    public R() {
    }

    public static final class id {
        public static final int CHECK_CONCURRENCY_ENGINE_WITH_SERVER = 2131689577;
        public static final int CHECK_FROM_ENGINE = 2131689578;
        public static final int CHECK_FROM_SERVER = 2131689579;
        public static final int CHECK_SERIAL_FROM_ENGINE_TO_SERVER = 2131689580;

        public id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230759;

        public string() {
        }
    }

    public static final class styleable {
        public static final int SpellCheckViewStrategy_spell_checkStrategy = 0;
        public static final int[] SpellCheckViewStrategy = new int[]{2130772553};

        public styleable() {
        }
    }

    public static final class attr {
        public static final int spell_checkStrategy = 2130772553;

        public attr() {
        }
    }
}
