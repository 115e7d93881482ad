/*
 * Defines the table t_collected_emotion, keyed by a text _id primary key, with owner, timestamp,
 * environment, package id, smiley id and emot code columns.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.schema;

import com.nd.sdp.imapp.fix.Hack;

public class CollectedEmotionColumns implements EmotionColumns
{
    public static String pkgIdColumn = "pkg_id";
    
    /**
     * IF NOT EXISTS lets this statement run again on a database that already has the table without
     * failing.
     */
    public static final String createTableSql = 
            "CREATE TABLE IF NOT EXISTS " 
            + "t_collected_emotion" + " ( "
            + EmotionColumns._ID + " VARCHAR PRIMARY KEY NOT NULL, "
            + "_uid" + " INTEGER, "
            + "_create_time" + " INTEGER, "
            + "_modify_time" + " INTEGER, "            
            + "_env" + " VARCHAR, "
            + pkgIdColumn + " VARCHAR, "
            + "smiley_id" + " VARCHAR, "
            + "emot_code" + " VARCHAR"
            + " )";
    
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
}
