/*
 * Defines t_emotion_pkgs, with one text column per EmotionPackage field plus _id, owner, timestamp
 * and environment columns. The pkgIdColumn, versionColumn and pathColumn names are exposed as
 * fields so other code can refer to those columns.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.schema;

import com.nd.sdp.imapp.fix.Hack;

public class EmotionPackageColumns implements EmotionColumns
{
    public static String pkgIdColumn = "pkg_id";
    public static String versionColumn = "version";
    public static String pathColumn = "path";
    public static final String createTableSql = 
            "CREATE TABLE IF NOT EXISTS " 
            + "t_emotion_pkgs" + " ( "
            + EmotionColumns._ID + " VARCHAR PRIMARY KEY NOT NULL, "
            + "_uid" + " INTEGER, "
            + "_create_time" + " INTEGER, "
            + "_modify_time" + " INTEGER, "            
            + "_env" + " VARCHAR, "
            + pkgIdColumn + " VARCHAR, "            
            + "pkg_name" + " VARCHAR, "    
            + pathColumn + " VARCHAR, "
            + "type" + " VARCHAR, "
            + "smiley_ext" + " VARCHAR, "
            + "thumb_ext" + " VARCHAR, "
            + "visable" + " VARCHAR, "
            + versionColumn + " VARCHAR, "
            + "_order" + " VARCHAR, "
            + "intro" + " VARCHAR, "
            + "label" + " VARCHAR, "
            + "imgs" + " VARCHAR, "
            + "smileys" + " VARCHAR, "
            + "languages" + " VARCHAR"
            + " )";

    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

}
