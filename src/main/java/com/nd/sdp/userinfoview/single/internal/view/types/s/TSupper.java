/*
 * A single-line text view that serves as the base for text-style particles. It holds a user-info
 * record, an InfoKey and a create id given through the IParticle setters, and carries those three
 * values through the view's saved instance state. hasSetMaxWidth is cleared by setDbUserInfo and
 * reset, and no code in this class sets it to true. Its protected access leaves that to
 * subclasses. Subclasses must call super when they override setDbUserInfo, onAttachedToWindow or
 * onDetachedFromWindow.
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

public abstract class TSupper extends AppCompatTextView implements IParticle {

    private InfoKey mInfoKey;
    private long mCreateId;
    protected DBUserInfo mInfo;
    /**
     * Stored only by setVisibility(boolean); it does not change whether the view is drawn.
     */
    protected boolean isVisibility;
    protected boolean hasSetMaxWidth;

    public TSupper(Context context) {
        super(context);
        // A generated id is needed because Android only saves and restores instance state for
        // views that have one.
        setId(ViewIdGenerator.generateViewId());
        // Text longer than one line is cut and ends with an ellipsis instead of wrapping.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    @CallSuper
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The record, key and create id are wrapped around the TextView state, so both come back
        // on restore.
        SavedState savedState = new SavedState(superState);
        savedState.mDBUserInfo = mInfo;
        savedState.mInfoKey = mInfoKey;
        savedState.mCreateId = mCreateId;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of another type goes to super unchanged, and the particle fields keep their
        // current values.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mInfo = savedState.mDBUserInfo;
        mInfoKey = savedState.mInfoKey;
        mCreateId = savedState.mCreateId;

    }

    @Override
    @CallSuper
    public void setDbUserInfo(DBUserInfo info) {
        // A new record clears the width flag before the record is stored.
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
    public void setMaxWidth(float value) {

    }

    @Override
    public boolean hasSetMaxWidth() {
        return hasSetMaxWidth;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public boolean isMono() {
        return mInfo != null && mInfo.isMono();
    }

    @Override
    public boolean isAuto() {
        return mInfo != null && mInfo.isAuto();
    }

    @Override
    public void reset() {
        // Only the width flag is cleared; the record, key and id stay.
        hasSetMaxWidth = false;
    }

    @Override
    public boolean isVisibility() {
        return isVisibility;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        this.isVisibility = isVisibility;
    }

    public static class SavedState extends BaseSavedState {
        private DBUserInfo mDBUserInfo;
        private long mCreateId;
        private InfoKey mInfoKey;

        SavedState(Parcelable superState) {
            super(superState);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The read order (record, key, id) must match the order in writeToParcel.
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
         * Android uses this creator to rebuild parcelled state through the private Parcel
         * constructor.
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
