package com.nd.smartcan.datatransfer.assist.keying;

/**
 * The id of a transfer task from its remote and local paths.
 */
public interface IKeyGenerator {

    String generate(String remotePath, String localPath, boolean isPost);
}
