package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

/**
 * A storage the explorer can open (phone storage, SD card): icon, name, and what a tap does.
 */
public interface IFMMemory {
    int getIcon();

    String getLabel(Context context);

    void onClick(Context context);
}
