package nd.sdp.android.im.contact.psp.exception;

import com.nd.sdp.imapp.fix.Hack;

/** The list of official accounts has not been loaded yet. */
public class PspInitUnFinishException extends RuntimeException {
    public PspInitUnFinishException() {
        super("official accounts not loaded yet");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
