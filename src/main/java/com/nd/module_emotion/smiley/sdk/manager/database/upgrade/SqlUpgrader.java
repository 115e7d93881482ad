/*
 * Base for schema upgrade steps: each subclass stores its database version in version and runs its
 * SQL in upgrade against the given database.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

public abstract class SqlUpgrader
{
    public int version;
    
    public SqlUpgrader(int version)
    {
        this.version = version;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
