package com.nd.module_im.chatfilelist.model;

/**
 * Whether a listed file is one this user sends (upload) or one that can be fetched (download).
 */
public enum FileDirection {
    UPLOAD,
    DOWNLOAD
}
