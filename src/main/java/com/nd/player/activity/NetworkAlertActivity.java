/*
 * Hosts the prompt that PlayerManager falls back to when the resource isn't cached and Wi-Fi isn't
 * connected. The alert dialog offers continue, which starts the player with the stored id, and
 * cancel. Any dismissal of the dialog finishes this activity, so the activity lives only as long
 * as the prompt.
 */
package com.nd.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nd.player.R;

public class NetworkAlertActivity extends Activity {

    /**
     * Defaults to empty, so an intent without extras still yields a non-null id.
     */
    private String entryId = "";
    private AlertDialog dialog;

    public static void start(Context context, String entryId) {
        Intent intent = new Intent(context, NetworkAlertActivity.class);
        intent.putExtra("bundlekey_gifdentryid", entryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_alert);
        loadExtras();
        showDialog();
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entryId = bundle.getString("bundlekey_gifdentryid", "");
        }
    }


    private void showDialog() {
        dialog = new AlertDialog.Builder(this, R.style.CloudAlbumCustomDialog).create();
        dialog.setCancelable(true);
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content while showing and would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.interactionplayer_dialog_networkalert);
        View tvContinue = window.findViewById(R.id.tv_download_continue);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player starts before the dismiss, because the dismiss listener below
                // finishes this activity.
                InteractionPlayerActivity.start(NetworkAlertActivity.this, entryId);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        View tvCancel = window.findViewById(R.id.tv_download_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Every dismissal, whether by continue, cancel, back key or outside touch as setCancelable
        // allows, finishes this host activity so no blank screen is left behind.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }
}
