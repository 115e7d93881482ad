package nd.sdp.android.im.common.transmit.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Kind of file an upload carries. */
public enum TransmitFileType {
    FILE,
    PICTURE,
    AUDIO,
    VIDEO;

    TransmitFileType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
