package com.nd.smartcan.content.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.RecycleDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.UUID;

/**
 * 回收站管理
 */
public class Recycle {

    /**
     * Every operation is static, so an instance carries no state.
     */
    public Recycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 分页展示回收站文件列表
     * @param dentry 目录对象
     * @param orderBy 排序
     * @param pageNo 页码
     * @param filter 文件过滤器，采用逗号分割，如".png,.jpg"
     * @param userId 操作人id
     * @return 子文件列表页
     * @throws DaoException 数据请求异常
     */
    public static DentryList list(final Dentry dentry, final String orderBy, final int pageNo, final String filter, final UUID userId) throws DaoException {
        // Each call builds a fresh RecycleDao, so nothing is shared or cached between calls.
        return new RecycleDao().list(dentry, orderBy, pageNo, filter, userId);
    }

    /**
     * 从回收站恢复文件
     * @param ids 文件id列表
     * @param userId 操作人id
     * @throws DaoException 数据请求异常
     */
    public static void restore(final List<UUID> ids, final UUID userId) throws DaoException {
        // ids and userId are passed on without any check here.
        new RecycleDao().restore(ids, userId);
    }

    /**
     * 从回收站删除文件
     * @param ids 文件id列表
     * @param userId 操作人id
     * @throws DaoException 数据请求异常
     */
    public static void delete(final List<UUID> ids, final UUID userId) throws DaoException {
        new RecycleDao().delete(ids, userId);
    }

    /**
     * 清空回收站
     * @param userId 操作人id
     * @throws DaoException 数据请求异常
     */
    public static void flush(final UUID userId) throws DaoException {
        // Takes no id list and acts on the whole recycle bin of userId.
        new RecycleDao().flush(userId);
    }


}
