/*
 * Abstract store for the chosen skin path, which subclasses persist and read back;
 * DEFAULT_SKIN_PATH marks the built-in skin, and isDefaultSkin also treats a missing stored path
 * as the default.
 */
package com.nd.android.skin;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取配置的抽象类。
 * 
 */
public abstract class SkinConfig{
    /**
     * A marker value, not a file path; changeSkin maps it to a null load path.
     */
    public  static final String DEFAULT_SKIN_PATH="default_skin_path";

    public SkinConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存皮肤的全路径。
     */
    public abstract boolean saveSkinPath(Context context, String skinFullPath);
    
    /**
     * 自定义皮肤路径value字符串。
     * @return  "" or  path
     */
    public abstract String getCustomSkinPath(Context context);
    
    /**
     * 当前皮肤如果是默认值则返回true
     */
    public boolean isDefaultSkin(Context context){
        // Example: null or "" gives true, "default_skin_path" gives true, and a stored file path
        // gives false.
        String customSkinPath = getCustomSkinPath(context);
        if(!TextUtils.isEmpty(customSkinPath)){
        	return DEFAULT_SKIN_PATH.equals(customSkinPath);
        }
        return true;
    }
}
