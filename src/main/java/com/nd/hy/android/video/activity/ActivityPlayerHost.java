/*
 * Adapts a FragmentActivity to the VideoHost contract, so the player can rotate the screen, read
 * the orientation, reach the support fragment manager and finish the activity through one object.
 * Every method reads the activity through hostRef and swallows any exception, so once the activity
 * is gone the getters return null or false and the other calls do nothing.
 */
package com.nd.hy.android.video.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.video.VideoCallback;
import com.nd.hy.android.video.VideoHost;
import com.nd.sdp.imapp.fix.Hack;

public class ActivityPlayerHost extends VideoHost<FragmentActivity> {

    public ActivityPlayerHost(FragmentActivity host) {
        super(host);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True locks the activity to fixed landscape and false to fixed portrait, so passing false
     * never restores free rotation.
     */
    @Override
    public void setLandscape(boolean landscape) {
        try {
            if (landscape){
                hostRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                hostRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public FragmentManager getFragmentManager() {
        FragmentManager ft = null;
        try{
            ft = hostRef.get().getSupportFragmentManager();
        }catch (Exception ignore){}
        return ft;
    }

    @Override
    public Context getContext() {
        Context context = null;
        try{
            context = hostRef.get();
        }catch (Exception ignore){}
        return context;
    }

    /**
     * Reports the orientation from the activity's current configuration, not the one last
     * requested through setLandscape.
     */
    @Override
    public boolean isLandscape() {
        boolean landscape = false;
        try{
            landscape = hostRef.get().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
        }catch (Exception ignore){}
        return landscape;
    }

    /**
     * The base close runs first with the callback and the activity is finished after it; a missing
     * activity only skips the finish.
     */
    @Override
    public void close(VideoCallback callback) {
        super.close(callback);
        try{
            hostRef.get().finish();
        }catch (Exception ignore){}
    }
}
