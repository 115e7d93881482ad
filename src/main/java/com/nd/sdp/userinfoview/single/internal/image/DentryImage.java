/*
 * Describes one image to load, either a user's avatar by uid or a content-service file by image
 * info, and turns it into a download URL for a given session. Which constructor was used decides
 * the branch in getUrl: a uid other than -1 yields an avatar URL whose size goes through a fixed
 * set of buckets, otherwise mImageInfo becomes a CsManager range download URL. equals, hashCode
 * and getId all combine both fields, so two instances match only when uid and image info both
 * match.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.LogManager;
import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

public class DentryImage {

    private static final String TAG = "DentryImage";
    /**
     * -1 marks image-info mode; getUrl tests exactly this value to choose its branch.
     */
    private long mUid = -1;
    /**
     * Kept at "-1" in uid mode so equals, hashCode, getId and the contains check in getUrl never
     * see null.
     */
    private String mImageInfo = "-1";//一定不能为空
    /**
     * Only read in uid mode, where get() maps it to a CsManager size bucket.
     */
    private int mSize = 0;

    public DentryImage(long uid) {
        mUid = uid;
    }

    public DentryImage(String imageInfo) {
        // Rejected early because the image-info branch of getUrl needs a real value to build a URL
        // from.
        if (TextUtil.isEmpty(imageInfo)) {
            throw new UIVException("empty image info !!! ");
        }
        mImageInfo = imageInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSize(int size) {
        mSize = size;
    }


    public String getUrl(String session) {
        // Image info containing "/" goes to the range-by-path URL, anything else to the
        // range-by-dentry URL; the session is only used in that branch.
        String url = mUid == -1 ? (mImageInfo.contains("/") ? CsManager.getDownCsUrlByRangePath(mImageInfo, session) : CsManager.getDownCsUrlByRangeDen(mImageInfo, session))
                : getDisplayUri(mUid, mSize);
        return url;
    }

    public String getId() {
        // Concatenates both fields without a separator, e.g. uid 1001 gives "1001-1" and image
        // info "x" gives "-1x"; the fetcher returns this as its id.
        return String.valueOf(mUid) + mImageInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DentryImage that = (DentryImage) o;

        return mUid == that.mUid && mImageInfo.equals(that.mImageInfo);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XOR of its high and low halves, then mixes in the
        // image info hash with 31.
        int result = (int) (mUid ^ (mUid >>> 32));
        result = 31 * result + mImageInfo.hashCode();
        return result;
    }

    private static String getDisplayUri(long uid, int size) {
        CsManager.CS_FILE_SIZE cs_file_size = get(size);
        boolean isSelf = false;
        try {
            // Any exception while reading the current user is logged and leaves isSelf false, so
            // the avatar is fetched as someone else's.
            isSelf = UCManager.getInstance().getCurrentUser().getUser().getUid() == uid;
        } catch (Exception e) {
            UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().warnWithThrowable(TAG, LogManager.messageOf(e), e);
        }
        // The current user's own avatar comes from CsManager.getRealAvatar; every other uid goes
        // through UCManager.getAvatarWithUid.
        return !isSelf ? UCManager.getInstance().getAvatarWithUid(uid, null, cs_file_size.getSize())
                : CsManager.getRealAvatar(uid, null, cs_file_size.getSize());
    }

    /**
     * Checks the buckets in the listed order and returns the first whose size is at least the
     * request; anything above SIZE_640 gets SIZE_960.
     */
    private static CsManager.CS_FILE_SIZE get(int size) {
        if (size <= CsManager.CS_FILE_SIZE.SIZE_80.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_80;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_120.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_120;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_240.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_240;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_320.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_320;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_480.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_480;
        } else if (size <= CsManager.CS_FILE_SIZE.SIZE_640.getSize()) {
            return CsManager.CS_FILE_SIZE.SIZE_640;
        } else {
            return CsManager.CS_FILE_SIZE.SIZE_960;
        }
    }
}
