/*
 * Enum singleton holding one process-wide ProgressStyle: a caller stores it with the setter and
 * others read it back with the getter; the value starts null and the last value set wins.
 */
package com.nd.android.common.update.download;

import com.nd.android.common.update.interfaces.ProgressStyle;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义提示框管理者.
 */
public enum DownSelfViewManager {
    INSTANCE;

    private ProgressStyle mIUpdateDlgCustomBuilt;

    DownSelfViewManager() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUpdateDlgCustomBuilt(ProgressStyle mIUpdateDlgCustomBuilt) {
        this.mIUpdateDlgCustomBuilt = mIUpdateDlgCustomBuilt;
    }

    public ProgressStyle getUpdateDlgCustomBuilt() {
        return mIUpdateDlgCustomBuilt;
    }
}
