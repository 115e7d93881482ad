/*
 * Plain Activity base that creates a Skin for itself after the framework onCreate, with a theme id
 * of 0. It keeps the Skin in a protected field for subclasses and releases it in onDestroy;
 * subclasses supply the SkinListener callbacks.
 */
package com.nd.android.skin.base;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.skin.Skin;
import com.nd.android.skin.callback.SkinListener;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseActivity extends Activity implements SkinListener{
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

	public BaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
