/*
 * Checks whether the active network is Wi-Fi and shows a confirmation dialog. Its continue button
 * starts InteractionPlayerActivity for the stored resource id, and its cancel button only closes
 * the dialog.
 */
package com.nd.player.c;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.nd.player.R;
import com.nd.player.activity.InteractionPlayerActivity;

/**
 * Description: Checks for Wi-Fi and shows a network alert dialog before downloading.
 */
public class NetworkAlertDialog {

    private Context context;
    private String resourceId;
    private AlertDialog dialog;

    public NetworkAlertDialog(Context context, String resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, networkInfo is null and the result is false; mobile data also
        // gives false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public void showDialog() {
        // Each call builds a new dialog and overwrites the field, so both click handlers dismiss
        // the latest one.
        dialog = new AlertDialog.Builder(context, R.style.CloudAlbumCustomDialog).create();
        dialog.setCancelable(true);
        dialog.show();
        Window win = dialog.getWindow();
        // The custom layout is set after show() because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        win.setContentView(R.layout.interactionplayer_dialog_networkalert);

        win.findViewById(R.id.tv_download_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InteractionPlayerActivity.start(context, resourceId);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        win.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

}
