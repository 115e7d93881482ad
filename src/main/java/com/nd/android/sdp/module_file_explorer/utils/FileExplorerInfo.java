package com.nd.android.sdp.module_file_explorer.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A file or folder as the explorer lists it.
 */
public class FileExplorerInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    public boolean IsDir;
    /** Normal files in a folder. */
    public int Count;
    public long ModifiedDate;

    public FileExplorerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
