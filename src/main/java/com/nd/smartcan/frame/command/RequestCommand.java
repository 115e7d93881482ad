package com.nd.smartcan.frame.command;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Work run off the main thread ({@link #execute}); its result or failure goes to a {@link CommandCallback}
 * on the main thread.
 */
public abstract class RequestCommand<T> implements ICommand<T> {

    public RequestCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The work; its result (of type T) goes to the callback. */
    @Override
    public abstract Object execute() throws Exception;

    public void post(CommandCallback<T> callback) {
        CommandHandler.postCommand(this, callback);
    }
}
