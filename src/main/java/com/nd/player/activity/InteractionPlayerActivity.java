/*
 * Hosts the interaction player. start() packs the resource id into an intent extra, and onCreate
 * reads it back and hands it to the player layout. It also passes a callback that closes this
 * activity with no exit animation when playback reports it is finished.
 */
package com.nd.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.player.R;
import com.nd.player.callback.FinishCallback;
import com.nd.player.view.InteractionPlayerLayout;

public class InteractionPlayerActivity extends Activity {

    private InteractionPlayerLayout playerLayout;
    private FinishCallback finishCallback = new FinishCallback() {
        @Override
        public void onFinish() {
            finish();
            overridePendingTransition(0, 0);
        }
    };

    public static void start(Context context, String dentryId) {
        Intent intent = new Intent(context, InteractionPlayerActivity.class);
        intent.putExtra("bundlekey_gifdentryid", dentryId);
        // NEW_TASK lets callers start this activity from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interactionplayer_activity_player);

        playerLayout = (InteractionPlayerLayout) findViewById(R.id.ipl_player);

        Bundle bundle = getIntent().getExtras();
        // Assumes the intent carries extras, as start() ensures; without the key the layout is
        // never asked to play.
        if (bundle.containsKey("bundlekey_gifdentryid")) {
            String dentryId = bundle.getString("bundlekey_gifdentryid");
            playerLayout.play(dentryId, finishCallback);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("interaction", "activity destroy");
        super.onDestroy();
    }
}
