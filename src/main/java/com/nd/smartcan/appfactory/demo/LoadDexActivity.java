package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.support.multidex.MultiDex;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shown on the first start of a version on VMs without native multidex: installs the secondary dexes
 * in the background, reports it (ContainerApplication.installFinish) and finishes.
 */
public class LoadDexActivity extends Activity {

    public LoadDexActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    MultiDex.install(getApplication());
                } catch (Throwable e) {
                    Log.e("LoadDexActivity", "MultiDex.install " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (getApplication() instanceof ContainerApplication) {
                    ((ContainerApplication) getApplication()).installFinish(LoadDexActivity.this);
                }
                finish();
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // the install must finish first
    }
}
