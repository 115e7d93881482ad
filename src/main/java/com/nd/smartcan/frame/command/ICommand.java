package com.nd.smartcan.frame.command;

/**
 * Work run off the main thread by {@link CommandHandler}; its result (of type T) goes to the callback.
 */
public interface ICommand<T> {

    Object execute() throws Exception;
}
