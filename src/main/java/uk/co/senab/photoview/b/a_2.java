package uk.co.senab.photoview.b;

import com.nd.sdp.imapp.fix.Hack;

public final class a_2 {

    static {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	/**
	 * One c_2 instance is created when the class loads, and a() always returns that same instance.
	 */
	private static b_2 a = new c_2();

	public static b_2 a() {
		return a;
	}
}
