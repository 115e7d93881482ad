/*
 * Dialog-style screen whose only button opens the uc_component logout page. Touches outside the
 * window and the back key do nothing, so the screen stays open until the "finish all activity"
 * broadcast arrives or finish is called some other way. The receiver and skin created in onCreate
 * are released in onDestroy.
 */
package com.nd.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

public class InvalidTokenDialogActivity extends Activity {

	private BroadcastReceiver finishReceiver;
	private Skin skin;

	public InvalidTokenDialogActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skin = Skin.create(this);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.maincomponent_activity_invalid_token_dialog);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);

		((Button) findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				Logger.d("InvaildTokenDialogActivity", "send logout success event");
				// The click does not finish this screen; it stays open behind the logout page
				// until the finish broadcast arrives.
				AppFactory.instance().goPage(InvalidTokenDialogActivity.this, "cmp://com.nd.sdp.uc_component/logout");
			}
		});

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish all activity");
		finishReceiver = new BroadcastReceiver() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals("finish all activity")){
					InvalidTokenDialogActivity.this.finish();
				}
			}
		};
		this.registerReceiver(finishReceiver,intentFilter);
    }

    /**
     * The empty override consumes the back key, so the dialog cannot be dismissed that way.
     */
    @Override
    public void onBackPressed() {
       //拦截后退键
    }

    @Override
	protected void onDestroy() {
        // Unregisters the receiver from onCreate and disposes the skin created there, before
        // super.onDestroy.
        unregisterReceiver(finishReceiver);
        finishReceiver = null;
        skin.dispose();
        super.onDestroy();
	}
}
