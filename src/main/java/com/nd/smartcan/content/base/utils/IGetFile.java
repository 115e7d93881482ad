package com.nd.smartcan.content.base.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File handling of uploads: may a file be uploaded, copy one chunk to its own file, clean up after.
 */
public interface IGetFile {

    boolean isShouldUpLoad(Context context, File file);

    /** Copies bytes [start, end) of the file into a temporary file named after name. */
    File getCopyFileWithName(Context context, String name, RandomAccessFile file, long start, long end) throws IOException;

    /** Removes a chunk file once it is uploaded. */
    void dealWithAfterUpLoad(File file);
}
