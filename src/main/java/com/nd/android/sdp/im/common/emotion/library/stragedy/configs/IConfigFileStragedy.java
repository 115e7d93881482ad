package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the config file of one emotion group.
 */
public interface IConfigFileStragedy {
    InputStream getConfigInputStream() throws IOException;
}
