/*
 * Holds the SDK's shared constants: the component id, shared-preference file and key names, REST
 * paths with placeholders, analytics event keys, and the SQLite schema for cached user info.
 * Nested holders group the API paths (Api), the database name and table-name pattern (Db), the
 * column names, query selections and projection (Db.Table), and the create statement built from
 * those columns (Db.Sql). Several values are templates that callers must fill in before use, such
 * as the interception-log key, the user-info path and the per-table name.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 常量定义
 *
 */
public final class Const {

    /**
     * Private so the class is only used as a namespace of static constants.
     */
    private Const() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String COMPONENT_ID = "com.nd.sdp.component.userinfo-view-single-app";
    public static final String TAG_PREFIX = "UIV";
    /**
     * Uses a string sentinel so it can sit in a TEXT column where a real dentry id would otherwise
     * go.
     */
    public static final String INVALID_DENTRY_ID = "-1";
    public static final int INVALID_UID = -1;

    /**
     * Key and fallback value for the business host, used when no host is known.
     */
    public static final String HOST = "host";
    /** 未知业务Host */
    public static final String UNKNOWN_HOST = "unknown_host";

    public static final String PLATFORM = "Android";

    /** 缓存过期时间，单位ms */
    public static final long EXPIRE_DURATION = 24 * 60 * 60 * 1000L;
    /**
     * Key for a "new language" flag.
     */
    public static final String KEY_NEW_LANG = "new_lang";

    /**
     * Property name for overriding the cache lifetime; the name says the value is in seconds.
     */
    public static final String PROPERTY_CACHE_EXPIRATION_SECOND = "uv_cache_expiration_second";
    public static final String SP_FILE = "user-info-view";
    public static final String SP_SESSION = "session";
    /**
     * Format pattern with one %d slot, so each integer passed to String.format yields its own key,
     * e.g. 2 gives "interception_log_list_2".
     */
    public static final String SP_INTERCEPTION_LOG = "interception_log_list_%d";

    /**
     * Upper bound on how many uids one request may carry.
     */
    public static final int MAX_REQUEST_UID_COUNT = 20;

    /**
     * Two-character delimiter for joining values into one string.
     */
    public static final String SEPARATOR = "@@";

    public static final class Api {
        private Api() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final String CS_SESSION = "/cs/sessions";
        /**
         * Holds literal ${component} and ${platform} tokens that must be substituted before the
         * path is sent.
         */
        public static final String USER_INFO = "/users/${component}/infos/actions/query?platform=${platform}";
    }

    /**
     * Event Key
     */
    public static final String EVENT_KEY_COMPONENT = "component";
    /**
     * Keys for the component and uid attached to analytics events.
     */
    public static final String EVENT_KEY_UID = "uid";

    /**
     * Event ID
     */
    public static final String EVENT_CLICK_PERSON_AVATAR = "uv_on_click_person_avatar";
    /**
     * Event ids for the pre-click avatar event and its result.
     */
    public static final String EVENT_CLICK_PERSON_AVATAR_PRE = "uiv_click_avatar_pre";
    public static final String EVENT_CLICK_PERSON_AVATAR_PRE_RESULT = "uiv_click_avatar_pre_result";

    public static final class Db {
        private Db() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Schema version for the SQLite helper; any column change here needs this bumped for
         * existing databases to change.
         */
        public static final int DATABASE_VERSION = 1;
        /**
         * Evaluates to "user-info-view.db", so the database shares its base name with the
         * preference file.
         */
        public static final String DB_NAME = SP_FILE + ".db";
        /**
         * Positional pattern taking a string then an integer, e.g. String.format(TABLE_USER_INFO,
         * "abc", 3) gives "infos_abc_3", so each pair of values gets its own table.
         */
        public static final String TABLE_USER_INFO = "infos_%1$s_%2$d";

        public static final class Table {
            private Table() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public static final String COMPONENT = "component";
            public static final String UID = "uid";
            public static final String TYPE = "type";
            public static final String MANGO_ID = "mango_id";
            public static final String ERROR_CODE = "error_code";
            /**
             * The leading underscore keeps the column name from being the SQL keyword ORDER; TEXT
             * below gets the same prefix.
             */
            public static final String ORDER = "_order";
            public static final String TEXT = "_text";
            public static final String DENTRY_ID = "dentry_id";
            public static final String FONT_SIZE = "font_size";
            public static final String ICON_SIZE = "icon_size";
            public static final String FG_COLOR = "fg_color";
            public static final String BG_COLOR = "bg_color";
            public static final String MASK = "mask";
            public static final String MONO = "mono";
            public static final String AUTO = "auto";
            public static final String UPDATE_TIME = "update_time";
            public static final String EXT_PARAMS = "ext_params";

            /**
             * Binds three arguments in order: component, uid, extra params as a string.
             */
            public static final String SELECTION = COMPONENT + " = ? AND " + UID + " = ? AND " + EXT_PARAMS + " = ?";
            /**
             * Same as SELECTION with a fourth argument; only rows whose update_time is strictly
             * greater than it match, which lets callers drop rows older than a cutoff.
             */
            public static final String SELECTION_TIME = COMPONENT + " = ? AND " + UID + " = ? AND " + EXT_PARAMS + " = ? AND " + UPDATE_TIME + " > ?";

            /**
             * Lists every column in the same order as the create statement, so cursor indexes line
             * up with the schema.
             */
            public static final String[] PROJECTION = new String[] {
                    COMPONENT, UID, TYPE, MANGO_ID, ERROR_CODE,
                    ORDER, TEXT, DENTRY_ID, FONT_SIZE, ICON_SIZE, FG_COLOR, BG_COLOR, MASK, MONO, AUTO,
                    UPDATE_TIME, EXT_PARAMS
            };
        }

        public static final class Sql {
            private Sql() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Starts with the unformatted table-name pattern, so the full statement must go
             * through String.format with a string and an integer before it runs. The other parts
             * hold no % signs, so formatting leaves them unchanged. ON CONFLICT FAIL makes an
             * insert with a null required column fail.
             */
            public static final String CREATE_TABLE_USER_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_USER_INFO
                    + String.format(Locale.US, " (%s TEXT NOT NULL ON CONFLICT FAIL,", Table.COMPONENT)
                    + String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.UID)
                    + String.format(Locale.US, " %s TEXT NOT NULL ON CONFLICT FAIL,", Table.TYPE)
                    + String.format(Locale.US, " %s TEXT NOT NULL ON CONFLICT FAIL,", Table.MANGO_ID)
                    + String.format(Locale.US, " %s INTEGER,", Table.ERROR_CODE)
                    + String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.ORDER)
                    + String.format(Locale.US, " %s TEXT,", Table.TEXT)
                    + String.format(Locale.US, " %s TEXT,", Table.DENTRY_ID)
                    + String.format(Locale.US, " %s TEXT,", Table.FONT_SIZE)
                    + String.format(Locale.US, " %s INTEGER,", Table.ICON_SIZE)
                    + String.format(Locale.US, " %s TEXT,", Table.FG_COLOR)
                    + String.format(Locale.US, " %s TEXT,", Table.BG_COLOR)
                    + String.format(Locale.US, " %s TEXT,", Table.MASK)
                    + String.format(Locale.US, " %s INTEGER,", Table.MONO)
                    + String.format(Locale.US, " %s INTEGER,", Table.AUTO)
                    + String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.UPDATE_TIME)
                    + String.format(Locale.US, " %s TEXT)", Table.EXT_PARAMS);
        }
    }
}
