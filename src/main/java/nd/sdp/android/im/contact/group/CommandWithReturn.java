package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

/** A command run off the main thread that answers a value (see CommandHandler). */
public abstract class CommandWithReturn<T> extends RequestCommand<T> {
    public CommandWithReturn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
