package uk.co.senab.photoview.log;

import com.nd.sdp.imapp.fix.Hack;

public final class LogManager {

    static {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	/**
	 * One LoggerDefault instance is created when the class loads, and getLogger() always returns that same instance.
	 */
	private static Logger logger = new LoggerDefault();

	public static Logger getLogger() {
		return logger;
	}
}
