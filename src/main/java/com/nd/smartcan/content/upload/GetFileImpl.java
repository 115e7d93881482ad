package com.nd.smartcan.content.upload;

/**
 * Chunk files of uploads (see content.base.utils.GetFileImpl).
 */
public class GetFileImpl extends com.nd.smartcan.content.base.utils.GetFileImpl {
}
