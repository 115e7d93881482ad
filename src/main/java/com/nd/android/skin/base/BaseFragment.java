/*
 * Fragment base that inflates its views with the host activity's LayoutInflater and can fetch the
 * Skin from a host that implements SkinHost.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinHost;
import com.nd.sdp.imapp.fix.Hack;

public class BaseFragment extends Fragment {
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		// The inflater from super is discarded; fragment views use the activity's inflater
		// instead, so they are inflated the same way as the activity's own views.
		super.onGetLayoutInflater(savedInstanceState);
		return getActivity().getLayoutInflater();
	}
	
	public Skin getActivitySkin() {
		Skin skin = null;
		// Returns null when the fragment is detached or the host is not a SkinHost, because
		// instanceof is false for null.
		if(getActivity() instanceof SkinHost) {
			skin =  ((SkinHost) getActivity()).getSkin();
			return skin;
		}
		return skin;
	}

	public BaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
