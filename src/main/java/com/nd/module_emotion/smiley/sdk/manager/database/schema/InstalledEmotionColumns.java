/*
 * Defines t_Installed_emotion, whose rows hold a package id, version and path plus an optional
 * integer position, alongside _id, owner, timestamp and environment columns.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.schema;

import com.nd.sdp.imapp.fix.Hack;

public class InstalledEmotionColumns implements EmotionColumns
{
    public static String pkgIdColumn = "pkg_id";
    public static String versionColumn = "version";
    public static String pathColumn = "path";
    public static final String createTableSql = 
            "CREATE TABLE IF NOT EXISTS " 
            + "t_Installed_emotion" + " ( "
            + EmotionColumns._ID + " VARCHAR PRIMARY KEY NOT NULL, "
            + "_uid" + " INTEGER, "
            + "_create_time" + " INTEGER, "
            + "_modify_time" + " INTEGER, "            
            + "_env" + " VARCHAR, "
            + pkgIdColumn + " VARCHAR, "            
            + versionColumn + " VARCHAR, "    
            + pathColumn + " VARCHAR, "
            + "position INTEGER DEFAULT NULL"
            + " )";
    
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
}
