package com.nd.up91.p148;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.StandInServer;

/**
 * Runs a test the way the app runs: Robolectric creates ContainerApplication from the manifest. Before the first
 * app starts, the stand-in server is started on localhost and the setting {@code appfactory.server} points the
 * app's base URLs at it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static StandInServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startServer();
    }

    /** The server's URL; inside Robolectric's sandbox this class is loaded again, so the setting tells the running one. */
    static synchronized String startServer() {
        String running = System.getProperty("appfactory.server");
        if (running != null) {
            return running;
        }
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("appfactory.server", server.url());
        }
        return server.url();
    }
}
