package com.nd.sdp.android.spell.checker;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 拼写检查
 */
public class SpellTool {

    public SpellTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     *
     * @param context context
     * @return {@link Builder}
     */
    public static Builder init(Context context) {
        // Each static call creates a throwaway Builder. All state lives in
        // SpellCheckerManager.INSTANCE.
        return new Builder().init(context);
    }

    /**
     * 获取 SpellChecker
     *
     * @param context context
     * @return {@link SpellChecker}
     */
    public static SpellChecker getInstance(Context context) {
        return new Builder().getInstance(context);
    }

    /**
     * 拼写检查器构造类
     */
    public static class Builder {

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 初始化Engine
         *
         * @param context context
         * @return {@link Builder}
         */
        public Builder init(Context context) {
            // Starts initialisation through initAsync. A checker fetched before it finishes is
            // created without an engine and receives one when init completes.
            SpellCheckerManager.INSTANCE.initAsync(context).m();
            return this;
        }

        /**
         * 获取SpellChecker
         *
         * @param context context
         * @return {@link SpellChecker}
         */
        public SpellChecker getInstance(Context context) {
            // Always the US English locale.
            return SpellCheckerManager.INSTANCE.get(context, Locale.US);
        }
    }

}
