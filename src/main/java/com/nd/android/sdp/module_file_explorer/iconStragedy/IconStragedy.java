package com.nd.android.sdp.module_file_explorer.iconStragedy;

import android.content.Context;

/**
 * Gives the type icon of a file extension; 0 when the extension is not of this type.
 */
public interface IconStragedy {
    int getIcon(Context context, String ext);
}
