package uk.co.senab.photoview.b;

import com.nd.sdp.imapp.fix.Hack;

public final class a {

    static {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	/**
	 * One c instance is created when the class loads, and a() always returns that same instance.
	 */
	private static b a = new c();

	public static b a() {
		return a;
	}
}
