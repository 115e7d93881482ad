/*
 * Contract for making a thumbnail file from a source file at a target path, and for compressing a
 * video from one path to another.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public interface ICreateThumbCallback {
    File createThumbFile(@NonNull Context context, @NonNull String sourceFile, @NonNull String targetPath);

    void compressVideoFile(@NonNull String sourcePath, @NonNull String destPath) throws IOException;
}
