package nd.sdp.android.im.common.transmit.enumConst;

/** Kind of file an upload carries. */
public enum TransmitFileType {
    FILE,
    PICTURE,
    AUDIO,
    VIDEO
}
