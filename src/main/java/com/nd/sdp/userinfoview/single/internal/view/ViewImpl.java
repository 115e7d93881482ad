/*
 * Frame layout that shows one user-info item through an IParticle child chosen by the injected
 * factory. It registers with the injected manager while attached to a window and unregisters on
 * detach. setDbUserInfo stores the data and asks the factory for a particle, replacing the child
 * only when a different particle comes back. The info, key and creation id survive state saving
 * through SavedState, and particle-based queries return -1 or false until a particle exists.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import javax.inject.Inject;

public class ViewImpl extends FrameLayout implements IUserInfoViewInternal {

    @Inject
    IUserInfoViewManagerInternal mManager;
    @Inject
    IFactory mIFactory;

    private IParticle mIParticle;

    private DBUserInfo mInfo;

    private InfoKey mInfoKey;
    private long mCreateId;

    boolean hasSetMaxWidth;

    public ViewImpl(@NonNull Context context) {
        super(context);

        // Injection runs in the constructor, so mManager is set before onAttachedToWindow can use
        // it.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);

        // A unique id lets Android save and restore this view's state, which is keyed by view id.
        setId(ViewIdGenerator.generateViewId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mManager.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mManager.remove(this);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the superclass state so both layers come back on restore.
        SavedState ss = new SavedState(superState);
        ss.mDBUserInfo = mInfo;
        ss.mInfoKey = mInfoKey;
        ss.mCreateId = mCreateId;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // The superclass must get its own wrapped state, not the SavedState.
        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring sets fields only and does not call update, so no particle is built here.
        mInfo = ss.mDBUserInfo;
        mInfoKey = ss.mInfoKey;
        mCreateId = ss.mCreateId;
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        mInfo = info;
        update();
    }

    @Override
    public void setInfoKey(InfoKey key) {
        mInfoKey = key;
    }

    @Override
    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    @Override
    public void setCreateId(long id) {
        mCreateId = id;
    }

    @Override
    public long getCreateId() {
        return mCreateId;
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
    public void setMaxWidth(float maxWidth) {
        // With no particle the width is dropped and hasSetMaxWidth stays false.
        if (null != mIParticle) {
            hasSetMaxWidth = true;
            mIParticle.setMaxWidth(maxWidth);
        }
    }

    @Override
    public int getType() {
        return null != mIParticle ? mIParticle.getType() : -1;
    }

    @Override
    public boolean isMono() {
        return null != mIParticle && mIParticle.isMono();
    }

    @Override
    public boolean isAuto() {
        return null != mIParticle && mIParticle.isAuto();
    }

    @Override
    public boolean hasSetMaxWidth() {
        return hasSetMaxWidth;
    }

    @Override
    public boolean isVisibility() {
        return false;
    }

    @Override
    public void setVisibility(boolean visibility) {
        //do nothing
    }

    @Override
    public void reset() {
        if (null != mIParticle) {
            // Hides the particle but keeps it as a child, so update can reuse it and show it
            // again.
            mIParticle.getView().setVisibility(GONE);
        }
    }

    private void update() {
        if (null != mInfo) {
            // The current particle goes to the factory so it can return the same one for reuse; a
            // null mInfo leaves the view unchanged.
            IParticle particle = mIFactory.get(getContext(), mInfo, mIParticle);
            // Reference comparison: only a different particle object replaces the child views.
            if (particle != mIParticle) {
                this.removeAllViews();
                mIParticle = particle;
                this.addView(mIParticle.getView(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                // A reused particle may be GONE after reset, so it is shown again.
                mIParticle.getView().setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The Parcel constructor must read fields in the order writeToParcel writes them: info, key,
     * then creation id.
     */
    public static class SavedState extends BaseSavedState {
        private DBUserInfo mDBUserInfo;
        private InfoKey mInfoKey;
        private long mCreateId;

        SavedState(Parcelable superState) {
            super(superState);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private SavedState(Parcel in) {
            super(in);
            // The class loaders let readParcelable find the DBUserInfo and InfoKey classes.
            mDBUserInfo = in.readParcelable(DBUserInfo.class.getClassLoader());
            mInfoKey = in.readParcelable(InfoKey.class.getClassLoader());
            mCreateId = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(mDBUserInfo, flags);
            out.writeParcelable(mInfoKey, flags);
            out.writeLong(mCreateId);
        }

        /**
         * Android rebuilds SavedState from a Parcel through this static CREATOR field.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
