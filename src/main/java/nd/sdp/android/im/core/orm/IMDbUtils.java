package nd.sdp.android.im.core.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * The IM database of each user ("im_<uid>.db"): opened on first use, kept open while the process lives.
 * Tables are made by the operators that use them.
 */
public final class IMDbUtils {
    public static final int DB_VERSION = 1;

    /** Told of database upgrades (set through _IMManager.setDbUpdateListener). */
    public static IIMDbUpgradeListener listener;

    private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<>();

    private IMDbUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The database of the current user. */
    public static SQLiteDatabase getDb() {
        return getDb(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }

    public static synchronized SQLiteDatabase getDb(Context context, String uri) {
        String name = "im_" + (uri == null || uri.isEmpty() ? "0" : uri) + ".db";
        SQLiteOpenHelper helper = HELPERS.get(name);
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (listener != null) {
                        listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.SUCCESS, "");
                    }
                }
            };
            HELPERS.put(name, helper);
        }
        return helper.getWritableDatabase();
    }
}
