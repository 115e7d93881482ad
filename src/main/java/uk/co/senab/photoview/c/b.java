package uk.co.senab.photoview.c;

import android.annotation.TargetApi;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(14)
public class b extends a {

	public b(Context context) {
		super(context);
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
	}

	/**
	 * Calls computeScrollOffset directly and skips the parent's pending-finish step.
	 */
	@Override
	public boolean a() {
		return a.computeScrollOffset();
	}
}
