/*
 * An upgrade step tagged with version 2 that creates the collected-emotion table; oldVersion and
 * newVersion are used only in log messages.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.database.schema.CollectedEmotionColumns;
import com.nd.sdp.imapp.fix.Hack;

public class CollectedEmotionUpgrade extends SqlUpgrader
{

    public CollectedEmotionUpgrade()
    {
        super(2);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upgrade(Context context, SQLiteDatabase db, int oldVersion,
            int newVersion)
    {
        // Any exception from execSQL is logged and swallowed, so upgrade returns normally even
        // when the table could not be created. Because the SQL uses IF NOT EXISTS, running this
        // step again does no harm.
        try
        {
            Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " begin !!");
            db.execSQL(CollectedEmotionColumns.createTableSql);
            Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " end !!");
        }
        catch (Exception e)
        {
            Log.e("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " error !!", e);
        }
    }

}
