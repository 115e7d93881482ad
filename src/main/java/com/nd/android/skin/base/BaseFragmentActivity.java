/*
 * FragmentActivity base that creates a Skin with theme id 0 after the framework onCreate. It keeps
 * the Skin for subclasses in a protected field and releases it when the activity is destroyed.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

public class BaseFragmentActivity extends FragmentActivity {
	protected Skin skin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skin = Skin.create(this, 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		skin.release();
	}

	public BaseFragmentActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
