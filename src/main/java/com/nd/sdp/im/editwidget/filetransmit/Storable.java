/*
 * Describes where a local file is stored, along with its MD5 and size.
 */
package com.nd.sdp.im.editwidget.filetransmit;

/**
 * 本地存储的文件：所在目录、文件名、MD5 与大小
 */
public interface Storable {

    String getStoreFolder();

    String getStoreName();

    String getMD5();

    long getSize();
}
