package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A picture of a conversation as kept in the picture list (picture_key table): enough to show it in the
 * gallery of the chat's pictures.
 */
public class PictureKeyMessage extends PictureMessageImpl {

    public PictureKeyMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return getOriPicture() == null ? "" : getOriPicture().getName();
    }

    public String getMd5() {
        return getOriPicture() == null ? "" : getOriPicture().getMd5();
    }

    public long getSize() {
        return getOriPicture() == null ? 0 : getOriPicture().getFilesize();
    }

    /** 1 when the original picture was sent, not a compressed copy. */
    public int hasOrigin() {
        return getOriPicture() != null && "true".equals(getOriPicture().getIsFullImage()) ? 1 : 0;
    }
}
