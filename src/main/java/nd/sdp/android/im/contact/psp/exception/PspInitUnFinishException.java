package nd.sdp.android.im.contact.psp.exception;

/** The list of official accounts has not been loaded yet. */
public class PspInitUnFinishException extends RuntimeException {
    public PspInitUnFinishException() {
        super("official accounts not loaded yet");
    }
}
