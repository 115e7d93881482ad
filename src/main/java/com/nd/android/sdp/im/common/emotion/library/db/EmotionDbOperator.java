/*
 * Looks up a user's installed emotion packages by passing each query to InstalledEmotionDao. Every
 * query is scoped by the current context, the current uid converted to a string, and the app
 * environment from EmotionGlobalParams. A lazily created singleton gives callers one shared
 * instance; it holds no state of its own, so each call reads the values current at that moment.
 */
package com.nd.android.sdp.im.common.emotion.library.db;

import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.database.dao.InstalledEmotionDao;
import com.nd.sdp.imapp.fix.Hack;

public class EmotionDbOperator {
    private static EmotionDbOperator INSTANCE;

    public static EmotionDbOperator getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new EmotionDbOperator();
        }
        return  INSTANCE;
    }

    private EmotionDbOperator(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据groupId获取用户下载安装图库顺序
     * @param groupId
     * @return 图库顺序
     */
    public int getOrderByGroupId(String groupId) {
        return InstalledEmotionDao.getPosition(EmotionGlobalParams.getContext(),String.valueOf(EmotionGlobalParams.getCurrentUid()),EmotionGlobalParams.getAppEnvironment(),groupId);
    }

    /**
     * 根据groupId获取用户下载安装图库的创建时间
     * @param groupId
     * @return
     */
    public long getCreateTimeByGroupId(String groupId) {
        return InstalledEmotionDao.getCreateTime(EmotionGlobalParams.getContext(),String.valueOf(EmotionGlobalParams.getCurrentUid()),EmotionGlobalParams.getAppEnvironment(),groupId);
    }

    public String getUserEmotionFolders() {
        String string = InstalledEmotionDao.getInstalledDir(EmotionGlobalParams.getContext(),String.valueOf(EmotionGlobalParams.getCurrentUid()),EmotionGlobalParams.getAppEnvironment());
        // A null directory string becomes the empty string, so this method never returns null.
        return string == null ? "":string;
    }

    public String[] getUserEmotionPkgs() {
        return InstalledEmotionDao.listInstalledIds(EmotionGlobalParams.getContext(),String.valueOf(EmotionGlobalParams.getCurrentUid()),EmotionGlobalParams.getAppEnvironment());
    }
}
