package com.nd.smartcan.content.obj.download;

/**
 * Downloads a plain URL as given.
 */
public class FileDownLoaderByUrl extends FileDownLoader {
}
