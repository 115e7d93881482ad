/*
 * An image view that serves as the base for icon-style particles. It holds a user-info record, an
 * InfoKey and a create id given through the IParticle setters, and sizes itself as a square taken
 * from that record. It also carries those three values through the view's saved instance state.
 * setDbUserInfo and reset clear the max-width flag, while setMaxWidth sets it when the allowed
 * width is below the icon size. Subclasses that override setDbUserInfo must call super.
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

public abstract class ISupper extends AppCompatImageView implements IParticle {

    private InfoKey mInfoKey;
    private long mCreateId;
    protected DBUserInfo mInfo;
    /**
     * A flag of its own, separate from View visibility: setVisibility(boolean) only stores it and
     * does not change whether the view is drawn.
     */
    protected boolean isVisibility;
    /**
     * True once setMaxWidth found the allowed width smaller than the icon. It is cleared again by
     * setDbUserInfo and reset.
     */
    boolean hasSetMaxWidth;

    public ISupper(Context context) {
        super(context);
        // Android only saves and restores instance state for views that have an id, so the
        // generated id is what lets the record, key and create id survive a restore.
        setId(ViewIdGenerator.generateViewId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no record, normal ImageView measuring applies. With a record, the parent's specs
        // are ignored: if getIconSize returns 48, the view measures 48 by 48.
        if (mInfo == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int size = Util.getIconSize(getContext(), mInfo);
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The record, key and create id are wrapped around the parent state, so a restore gets
        // back both the image view's own state and these values.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.mDBUserInfo = mInfo;
        savedState.mInfoKey = mInfoKey;
        savedState.mCreateId = mCreateId;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of another type is handed to super as is, and the record, key and id keep their
        // current values.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // The wrapped parent state is unwrapped before it reaches super.
        super.onRestoreInstanceState(savedState.getSuperState());
        mInfo = savedState.mDBUserInfo;
        mInfoKey = savedState.mInfoKey;
        mCreateId = savedState.mCreateId;
    }

    @Override
    @CallSuper
    public void setDbUserInfo(DBUserInfo info) {
        // The flag is reset so that a new record gets a fresh width check.
        hasSetMaxWidth = false;
        this.mInfo = info;
    }

    @Override
    public void setInfoKey(InfoKey infoKey) {
        this.mInfoKey = infoKey;
    }

    @Override
    public InfoKey getInfoKey() {
        return this.mInfoKey;
    }

    @Override
    public void setCreateId(long createId) {
        this.mCreateId = createId;
    }

    @Override
    public long getCreateId() {
        return this.mCreateId;
    }

    @Override
    public DBUserInfo getDbUserInfo() {
        return mInfo;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisibility() {
        return isVisibility;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        this.isVisibility = isVisibility;
    }

    @Override
    public void setMaxWidth(float value) {
        // Only a width below the icon size acts. With an icon of 48, a value of 30 sets the flag
        // and asks for a measure with an exact width of 0 at the current measured height. A value
        // of 48 or more leaves everything as it was.
        if (value < Util.getIconSize(getContext(), mInfo)) {
            hasSetMaxWidth = true;
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean hasSetMaxWidth() {
        return hasSetMaxWidth;
    }

    @Override
    public int getType() {
        // Returns -1 unless a subclass overrides it.
        return -1;
    }

    @Override
    public boolean isMono() {
        // With no record, the view counts as neither mono nor auto.
        return mInfo != null && mInfo.isMono();
    }

    @Override
    public boolean isAuto() {
        return mInfo != null && mInfo.isAuto();
    }

    @Override
    public void reset() {
        // Only the width flag is cleared; the record, key and create id are kept.
        hasSetMaxWidth = false;
    }

    public static class SavedState extends BaseSavedState {
        private DBUserInfo mDBUserInfo;
        private long mCreateId;
        private com.nd.sdp.userinfoview.sdk.InfoKey mInfoKey;

        SavedState(Parcelable superState) {
            super(superState);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Fields are read in the order writeToParcel wrote them (record, key, id), so the two
         * methods must change together.
         */
        private SavedState(Parcel in) {
            super(in);
            mDBUserInfo = in.readParcelable(DBUserInfo.class.getClassLoader());
            mInfoKey = in.readParcelable(com.nd.sdp.userinfoview.sdk.InfoKey.class.getClassLoader());
            mCreateId = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(mDBUserInfo, flags);
            dest.writeParcelable(mInfoKey, flags);
            dest.writeLong(mCreateId);
        }

        /**
         * Android rebuilds the parcelled state through this creator, which calls the private
         * Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
