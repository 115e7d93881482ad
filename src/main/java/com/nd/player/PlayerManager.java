/*
 * Decides how to open the interaction player for a resource id. It opens the player directly when
 * the animation XML is already cached or Wi-Fi is connected. Otherwise it asks the user first
 * through a network alert dialog, and falls back to a separate alert activity if building or
 * showing that dialog throws.
 */
package com.nd.player;

import android.content.Context;
import android.util.Log;

import com.nd.player.activity.InteractionPlayerActivity;
import com.nd.player.activity.NetworkAlertActivity;
import com.nd.player.c.CacheDirectory;
import com.nd.player.c.NetworkAlertDialog;

public class PlayerManager {
    static PlayerManager instance;

    /**
     * Lazy singleton without locking; the instance field is package-visible.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void play(Context context, String dentryId) {
        if (CacheDirectory.getInstance(context).hasAnimateXml(dentryId) || new NetworkAlertDialog(context, dentryId).isWifiConnected()) {
            InteractionPlayerActivity.start(context, dentryId);
        } else {
            try {
                new NetworkAlertDialog(context, dentryId).showDialog();
                Log.i("IPlayerManager", "start NetworkAlert dialog");
            } catch (Exception e) {
                Log.i("IPlayerManager", "start NetworkAlertActivity");
                NetworkAlertActivity.start(context, dentryId);
            }
        }
    }

}
