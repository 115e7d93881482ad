package com.nd.module_im.viewInterface.chat.item;

/**
 * A file bubble: name, size and type icon of the file.
 */
public interface IChatItemFileSetter {

    void setFileName(String fileName);

    void setFileSize(String fileSize);

    void setFileIcon(String path, String extension, boolean exist);

    void loadDiskFile(String localPath);
}
