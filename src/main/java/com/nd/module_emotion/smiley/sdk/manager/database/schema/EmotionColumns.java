/*
 * Gives the schema classes the BaseColumns _ID name, which each table uses as its primary key.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.schema;

import android.provider.BaseColumns;

public interface EmotionColumns extends BaseColumns
{
}
