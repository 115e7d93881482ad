package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.DentryDao;
import com.nd.smartcan.content.dao.PackProcessDao;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Dentry model with a builder and operations backed by {@link DentryDao}.
 */
public class Dentry {

    /**
     * These keys are the JSON names for the fields, the accessors and the builder alike. Changing
     * one renames that property everywhere it is read or written. Field and accessor carry the
     * same key, so Jackson treats them as one property.
     */
    private static final String KEY_DENTRY_ID = "dentry_id";
    private static final String KEY_INODE_ID = "inode_id";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_PARENT_ID = "parent_id";
    private static final String KEY_PATH = "path";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NAME = "name";
    private static final String KEY_OTHER_NAME = "other_name";
    private static final String KEY_INFO = "info";
    private static final String KEY_INODE = "inode";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_UID = "uid";
    private static final String KEY_HITS = "hits";
    private static final String KEY_CREATE_AT = "create_at";
    private static final String KEY_UPDATE_AT = "update_at";
    private static final String KEY_EXPIRE_AT = "expire_at";
    private static final String KEY_FLAG = "flag";
    /**
     * Used only as the initial mFlag of DentryBuilder, since it is private and referenced nowhere
     * else. A Dentry from the default constructor or from JSON without a flag key keeps mFlag at
     * 0, not -999.
     */
    private static final int DEFAULT_VALUE_FLAG = -999;
    /**
     * Boxed types such as Long can be null when the key is absent. The int fields cannot be null
     * and keep their initial value instead.
     */
    @JsonProperty(KEY_DENTRY_ID)
    private UUID mDentryId;
    @JsonProperty(KEY_SERVICE_ID)
    private UUID mServiceId;
    @JsonProperty(KEY_PARENT_ID)
    private UUID mParentId;
    @JsonProperty(KEY_PATH)
    private String mPath;
    @JsonProperty(KEY_TYPE)
    private int mType;
    @JsonProperty(KEY_NAME)
    private String mName;
    @JsonProperty(KEY_OTHER_NAME)
    private String mOtherName;
    /**
     * Raw Map with no key or value types, so callers must cast what they read out of it.
     */
    @JsonProperty(KEY_INFO)
    private Map mInfo;
    @JsonProperty(KEY_SCOPE)
    private int mScope;
    @JsonProperty(KEY_UID)
    private Long mUid;
    @JsonProperty(KEY_HITS)
    private int mHits;
    @JsonProperty(KEY_CREATE_AT)
    private Long mCreateAt;
    @JsonProperty(KEY_UPDATE_AT)
    private Long mUpdateAt;
    @JsonProperty(KEY_EXPIRE_AT)
    private Long mExpireAt;
    @JsonProperty(KEY_FLAG)
    private int mFlag;
    @JsonProperty(KEY_INODE)
    private INode mINode;
    @JsonProperty(KEY_INODE_ID)
    private UUID mINodeId;

    /**
     * Each Dentry, however it is built, creates its own DentryDao here, and the instance methods
     * use it. It has no JsonProperty and no accessor, so Jackson's default visibility leaves it
     * out of JSON. The static methods below never use it and create a new DentryDao on every call
     * instead.
     */
    private DentryDao mDentryDao = new DentryDao();

    /**
     * This constructor sets no fields, so int fields start at 0 and object fields at null. Jackson
     * needs a no-argument constructor to create the object before it fills fields from JSON.
     */
    public Dentry() {
        // Boolean.FALSE unboxes to false, so the print never runs at runtime. The only effect of
        // the block is that this constructor's code refers to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies every field by reference, so mInfo and mINode stay shared with the builder: changing
     * that map or INode later also changes this Dentry, and two Dentry objects built from one
     * builder share them. mINode and mINodeId are copied separately and are not checked against
     * each other. A null builder throws NullPointerException at the first field read.
     */
    public Dentry(DentryBuilder builder) {
        this.mDentryId = builder.mDentryId;
        this.mServiceId = builder.mServiceId;
        this.mParentId = builder.mParentId;
        this.mPath = builder.mPath;
        this.mType = builder.mType;
        this.mName = builder.mName;
        this.mOtherName = builder.mOtherName;
        this.mInfo = builder.mInfo;
        this.mScope = builder.mScope;
        this.mUid = builder.mUid;
        this.mHits = builder.mHits;
        this.mCreateAt = builder.mCreateAt;
        this.mUpdateAt = builder.mUpdateAt;
        this.mExpireAt = builder.mExpireAt;
        this.mFlag = builder.mFlag;
        this.mINode = builder.mINode;
        this.mINodeId = builder.mINodeId;
    }

    /**
     * Gets dentry id.
     *
     * @return the dentry id
     */
    @JsonProperty(KEY_DENTRY_ID)
    public final UUID getDentryId() {
        return mDentryId;
    }

    /**
     * Sets dentry id.
     *
     * @param dentryId the dentry id
     */
    @JsonProperty(KEY_DENTRY_ID)
    public final void setDentryId(UUID dentryId) {
        mDentryId = dentryId;
    }

    /**
     * Gets service id.
     *
     * @return the service id
     */
    @JsonProperty(KEY_SERVICE_ID)
    public final UUID getServiceId() {
        return mServiceId;
    }

    /**
     * Sets service id.
     *
     * @param serviceId the service id
     */
    @JsonProperty(KEY_SERVICE_ID)
    public final void setServiceId(UUID serviceId) {
        mServiceId = serviceId;
    }

    /**
     * Gets parent dentry id.
     *
     * @return the parent dentry id
     */
    @JsonProperty(KEY_PARENT_ID)
    public final UUID getParentId() {
        return mParentId;
    }

    /**
     * Sets parent dentry id.
     *
     * @param parentId the parent dentry id
     */
    @JsonProperty(KEY_PARENT_ID)
    public final void setParentId(UUID parentId) {
        mParentId = parentId;
    }

    /**
     * Gets the path of dentry.
     *
     * @return the path of dentry
     */
    @JsonProperty(KEY_PATH)
    public final String getPath() {
        return mPath;
    }

    /**
     * Sets the path of dentry.
     *
     * @param path the path of dentry
     */
    @JsonProperty(KEY_PATH)
    public final void setPath(String path) {
        mPath = path;
    }

    /**
     * Gets type of dentry.
     *
     * @return the type of dentry
     */
    @JsonProperty(KEY_TYPE)
    public final int getType() {
        return mType;
    }

    /**
     * Sets type of dentry.
     *
     * @param type the type of dentry
     */
    @JsonProperty(KEY_TYPE)
    public final void setType(int type) {
        mType = type;
    }

    /**
     * Gets name of dentry.
     *
     * @return the name of dentry
     */
    @JsonProperty(KEY_NAME)
    public final String getName() {
        return mName;
    }

    /**
     * Sets name of dentry.
     *
     * @param name the name of dentry
     */
    @JsonProperty(KEY_NAME)
    public final void setName(String name) {
        mName = name;
    }

    /**
     * Gets the other name of dentry.
     *
     * @return the other name of dentry
     */
    @JsonProperty(KEY_OTHER_NAME)
    public final String getOtherName() {
        return mOtherName;
    }

    /**
     * Sets the other name of dentry.
     *
     * @param otherName the other name of dentry
     */
    @JsonProperty(KEY_OTHER_NAME)
    public final void setOtherName(String otherName) {
        mOtherName = otherName;
    }

    /**
     * Gets info map.
     *
     * @return the info map
     */
    @JsonProperty(KEY_INFO)
    public final Map getInfo() {
        return mInfo;
    }

    /**
     * Sets info map.
     *
     * @param info the info map
     */
    @JsonProperty(KEY_INFO)
    public final void setInfo(Map info) {
        mInfo = info;
    }

    /**
     * Gets scope of dentry.
     *
     * @return the scope of dentry
     */
    @JsonProperty(KEY_SCOPE)
    public final int getScope() {
        return mScope;
    }

    /**
     * Sets scope of dentry.
     *
     * @param scope the scope of dentry
     */
    @JsonProperty(KEY_SCOPE)
    public final void setScope(int scope) {
        mScope = scope;
    }

    /**
     * Gets uid of owner.
     *
     * @return the uid
     */
    @JsonProperty(KEY_UID)
    public final Long getUid() {
        return mUid;
    }

    /**
     * Sets uid of owner.
     *
     * @param uid the uid
     */
    @JsonProperty(KEY_UID)
    public final void setUid(Long uid) {
        mUid = uid;
    }

    /**
     * Gets the hits of dentry.
     *
     * @return the download hits
     */
    @JsonProperty(KEY_HITS)
    public final int getHits() {
        return mHits;
    }

    /**
     * Sets the hits of dentry.
     *
     * @param hits the download hits
     */
    @JsonProperty(KEY_HITS)
    public final void setHits(int hits) {
        mHits = hits;
    }

    /**
     * Gets create time.
     *
     * @return the create time
     */
    @JsonProperty(KEY_CREATE_AT)
    public final Long getCreateAt() {
        return mCreateAt;
    }

    /**
     * Sets create time.
     *
     * @param createAt the create time
     */
    @JsonProperty(KEY_CREATE_AT)
    public final void setCreateAt(Long createAt) {
        mCreateAt = createAt;
    }

    /**
     * Gets update time.
     *
     * @return the update time
     */
    @JsonProperty(KEY_UPDATE_AT)
    public final Long getUpdateAt() {
        return mUpdateAt;
    }

    /**
     * Sets update time.
     *
     * @param updateAt the update time
     */
    @JsonProperty(KEY_UPDATE_AT)
    public final void setUpdateAt(Long updateAt) {
        mUpdateAt = updateAt;
    }

    /**
     * Gets expire time.
     *
     * @return the expire time
     */
    @JsonProperty(KEY_EXPIRE_AT)
    public final Long getExpireAt() {
        return mExpireAt;
    }

    /**
     * Sets expire time
     *
     * @param expireAt the expire time
     */
    @JsonProperty(KEY_EXPIRE_AT)
    public final void setExpireAt(Long expireAt) {
        mExpireAt = expireAt;
    }

    /**
     * Gets the flag of the dentry.
     *
     * @return the flag
     */
    @JsonProperty(KEY_FLAG)
    public final int getFlag() {
        return mFlag;
    }

    /**
     * Sets the flag of the dentry
     *
     * @param flag the flag
     */
    @JsonProperty(KEY_FLAG)
    public final void setFlag(int flag) {
        mFlag = flag;
    }

    /**
     * Gets the inode related to the dentry.
     *
     * @return the inode related to the dentry
     */
    @JsonProperty(KEY_INODE)
    public final INode getINode() {
        return mINode;
    }

    /**
     * Sets the inode related to the dentry.
     *
     * @param iNode the inode related to the dentry
     */
    @JsonProperty(KEY_INODE)
    public final void setINode(INode iNode) {
        mINode = iNode;
    }

    /**
     * Gets the inode id related to the dentry.
     *
     * @return the inode id related to the dentry
     */
    @JsonProperty(KEY_INODE_ID)
    public final UUID getINodeId() {
        return mINodeId;
    }

    /**
     * Sets the inode id related to the dentry.
     *
     * @param iNodeId the inode id related to the dentry
     */
    @JsonProperty(KEY_INODE_ID)
    public final void setINodeId(UUID iNodeId) {
        mINodeId = iNodeId;
    }

    /**
     * Create dentry dentry.
     *
     * @param type       the type
     * @param scope      the scope
     * @param dentryUuid the dentry uuid
     * @return the dentry
     * @throws DaoException the dao exception
     */
    public final Dentry create(int type, int scope, UUID dentryUuid)
            throws DaoException {
        // Passes this object to the DAO and returns the DAO's result. Nothing here copies that
        // result back into this object's fields.
        return mDentryDao.create(this, type, scope, dentryUuid);
    }

    /**
     * Edit dentry dentry.
     *
     * @param dentryUuid the dentry uuid
     * @return the dentry
     * @throws DaoException the dao exception
     */
    public final Dentry edit(UUID dentryUuid)
            throws DaoException {
        // Returns the DAO's result. This object's own fields are not updated here.
        return mDentryDao.edit(this, dentryUuid);
    }

    /**
     * Delete.
     *
     * @param dentryUuid the dentry uuid
     * @throws DaoException the dao exception
     */
    public final void delete(UUID dentryUuid)
            throws DaoException {
        // Passes this object together with the id. Nothing here clears this object's fields
        // afterwards.
        mDentryDao.delete(this, dentryUuid);
    }

    /**
     * Get a dentry.
     *
     * @param userServiceId the user service id
     * @param dentryUiid    the dentry uuid
     * @return dentry dentry
     * @throws DaoException the dao exception
     */
    public static Dentry get(UUID userServiceId, UUID dentryUiid) throws DaoException {
        // Uses a fresh DentryDao, not tied to any Dentry instance.
        return new DentryDao().get(userServiceId, dentryUiid);
    }

    /**
     * Move dentry.
     *
     * @param uuidServiceId the uuid service id
     * @param dentryUuid    the dentry uuid
     * @param targetUuid    the target uuid
     * @throws DaoException the dao exception
     */
    public static void move(UUID uuidServiceId, UUID dentryUuid, UUID targetUuid)
            throws DaoException {
        // Static method with a fresh DentryDao. No Dentry instance is read or changed here.
        new DentryDao().move(uuidServiceId, dentryUuid, targetUuid);
    }

    /**
     * Add hits.
     *
     * @param uuidService the uuid service
     * @param hits        the hits
     * @throws DaoException the dao exception
     */
    public static void addHits(UUID uuidService, int hits) throws DaoException {
        // Static method with a fresh DentryDao. The hits value is passed through without a range
        // check.
        new DentryDao().addHits(uuidService, hits);
    }

    /**
     * Share.
     *
     * @param uuid     the uuid
     * @param password the password
     * @param uuidId   the uuid id
     * @throws DaoException the dao exception
     */
    public static void share(UUID uuid, String password, UUID uuidId) throws DaoException {
        new DentryDao().share(uuid, password, uuidId);
    }

    /**
     * Un share.
     *
     * @param uuid     the uuid
     * @param uuidId   the uuid id
     * @throws DaoException the dao exception
     */
    public static void unShare(UUID uuid, UUID uuidId) throws DaoException {
        new DentryDao().unShare(uuid, uuidId);
    }

    /**
     * Gets share.
     *
     * @param uuid the uuid
     * @return the share
     * @throws DaoException the dao exception
     */
    public static Dentry getShare(UUID uuid) throws DaoException {
        return new DentryDao().getShare(uuid);
    }

    /**
     * Check password map.
     *
     * @param uuid     the uuid
     * @param password the password
     * @return the map
     * @throws DaoException the dao exception
     */
    public static Map<String, Object> checkPassword(UUID uuid, String password) throws DaoException {
        return new DentryDao().checkPassword(uuid, password);
    }

    /**
     * Get capacity map.
     *
     * @param uuidServiceId  the uuid service id
     * @param uuidOperatorId the uuid operator id
     * @return the map
     * @throws DaoException the dao exception
     */
    public static Map<String, Object> getCapacity(UUID uuidServiceId, UUID uuidOperatorId) throws DaoException {
        return new DentryDao().getCapacity(uuidServiceId, uuidOperatorId);
    }

    /**
     * List dentry list.
     *
     * @param dentry    the dentry
     * @param filter    the filter
     * @param type      the type
     * @param sortBy    the sort by
     * @param operatorUuid the operator uuid
     * @return the dentry list
     * @throws DaoException the dao exception
     */
    public static DentryList list(Dentry dentry, String filter, int type, String sortBy, UUID operatorUuid) throws DaoException {
        return new DentryDao().list(dentry, filter, type, sortBy, operatorUuid);
    }

    /**
     * Multi get dentry list.
     *
     * @param dentryUuids the dentry uuids
     * @param names       the names
     * @param serviceId   the service id
     * @param parentId    the parent id
     * @return the dentry list
     * @throws DaoException the dao exception
     */
    public static DentryList multiGet(List<UUID> dentryUuids, List<String> names, String serviceId, UUID parentId) throws DaoException {
        // serviceId is a String here, while most other methods take a UUID.
        return new DentryDao().multiGet(dentryUuids, names, serviceId, parentId);
    }

    /**
     * Multi get dentry list.
     *
     * @param dentryUuids the dentry uuids
     * @param names       the names
     * @param serviceId   the service id
     * @param parentId    the parent id
     * @param info        the info
     * @return the dentry list
     * @throws DaoException the dao exception
     */
    public static DentryList multiGet(List<UUID> dentryUuids, List<String> names, String serviceId, UUID parentId, boolean info) throws DaoException {
        // Same as the four-argument multiGet, with the info flag passed through to the DAO.
        return new DentryDao().multiGet(dentryUuids, names, serviceId, parentId, info);
    }

    /**
     * Search dentry list.
     *
     * @param vod_tag    the vod tag
     * @param d_filename the d filename
     * @param serviceId  the service id
     * @param d_path     the d path
     * @param d_ext      the d ext
     * @param createdBy  the created by
     * @param operatorUuid  the operator uuid
     * @param sortBy     the sort by
     * @return the dentry list
     * @throws DaoException the dao exception
     */
    public static DentryList search(String vod_tag, String d_filename, String serviceId, String d_path, String d_ext, int createdBy, UUID operatorUuid, String sortBy) throws DaoException {
        return new DentryDao().search(vod_tag, d_filename, serviceId, d_path, d_ext, createdBy, operatorUuid, sortBy);
    }

    /**
     * Multi delete.
     *
     * @param serviceId          the service id
     * @param dentryUuidServices the dentry uuid services
     * @param operatorUuid       the operator uuid
     * @throws DaoException the dao exception
     */
    public static void multiDelete(UUID serviceId, List<UUID> dentryUuidServices, UUID operatorUuid) throws DaoException {
        // The list of ids is passed through as given. An empty or null list is not checked here.
        new DentryDao().multiDelete(serviceId, dentryUuidServices, operatorUuid);
    }

    /**
     * Multi move.
     *
     * @param serviceId          the service id
     * @param parentDentryUuid   the parent dentry uuid
     * @param dentryUuidServices the dentry uuid services
     * @param operatorUuid       the operator uuid
     * @throws DaoException the dao exception
     */
    public static void multiMove(UUID serviceId, UUID parentDentryUuid, List<UUID> dentryUuidServices, UUID operatorUuid) throws DaoException {
        // The list of ids is passed through as given. An empty or null list is not checked here.
        new DentryDao().multiMove(serviceId, parentDentryUuid, dentryUuidServices, operatorUuid);
    }

    /**
     * Add multi hits.
     *
     * @param serviceIds the service ids
     * @param hits       the hits
     * @throws DaoException the dao exception
     */
    public static void addMultiHits(List<UUID> serviceIds, List<Integer> hits) throws DaoException {
        // serviceIds and hits go to the DAO as two separate lists. No size check is made here.
        new DentryDao().addMultiHits(serviceIds, hits);
    }

    /**
     * Upload.
     *
     * @param url            the url
     * @param data           the data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @throws DaoException the dao exception
     */
    public final void upload(String url, ExtendUploadData data, Context context, UUID serviceId, IDataProcessListener uploadCallBack) throws DaoException {
        // Passes this object as the dentry being uploaded and discards nothing itself, because the
        // DAO call here is used only for its effect.
        mDentryDao.upload(url, this, data, context, serviceId, uploadCallBack);
    }

    /**
     * Upload over HTTPS without a proxy. It passes this object to the instance's DAO and returns
     * the DAO's string result.
     */
    public final String uploadByHttps(String url, ExtendUploadData data, Context context, UUID serviceId, IDataProcessListener uploadCallBack) throws DaoException {
        return mDentryDao.uploadByHttps(url, this, data, context, serviceId, uploadCallBack);
    }

    /**
     * Upload by https string.
     *
     * @param url            the url
     * @param data           the data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param proxyUrl       the proxy url
     * @param proxyPort      the proxy port
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String uploadByHttps(String url, ExtendUploadData data, Context context, UUID serviceId, IDataProcessListener uploadCallBack, String proxyUrl, int proxyPort) throws DaoException {
        // Same as the HTTPS upload above, plus a proxy host and port passed through unchanged.
        return mDentryDao.uploadByHttps(url, this, data, context, serviceId, uploadCallBack, proxyUrl, proxyPort);
    }

    /**
     * Upload string.
     *
     * @param url            the url
     * @param data           the data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param verify         the verify
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String upload(String url, ExtendUploadData data, Context context, UUID serviceId, IDataProcessListener uploadCallBack, boolean verify) throws DaoException {
        return mDentryDao.upload(url, this, data, context, serviceId, uploadCallBack);
    }

    /**
     * Upload string.
     *
     * @param url            the url
     * @param data           the data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param proxyUrl       the proxy url
     * @param proxyPort      the proxy port
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String upload(String url, ExtendUploadData data, Context context, UUID serviceId, IDataProcessListener uploadCallBack, String proxyUrl, int proxyPort) throws DaoException {
        // Proxy host and port are passed through unchanged to the DAO.
        return mDentryDao.upload(url, this, data, context, serviceId, uploadCallBack, proxyUrl, proxyPort);
    }

    /**
     * Upload string.
     *
     * @param data           the data
     * @param extendData     the extend data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param proxyUrl       the proxy url
     * @param proxyPort      the proxy port
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String upload(byte[] data, ExtendUploadData extendData, Context context, UUID serviceId, IDataProcessListener uploadCallBack, String proxyUrl, int proxyPort) throws DaoException {
        // Byte-array form of the proxied upload. The bytes go to the DAO together with this
        // object.
        return mDentryDao.upload(data, this, extendData, context, serviceId, uploadCallBack, proxyUrl, proxyPort);
    }

    /**
     * Upload.
     *
     * @param url            the url
     * @param data           the data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param retry          the retry
     * @param timeout        the timeout
     * @param chunkSize      the chunk size
     * @throws DaoException the dao exception
     */
    public final void upload(String url, ExtendUploadData data, Context context, UUID serviceId, IDataProcessListener uploadCallBack, int retry, int timeout, int chunkSize) throws DaoException {
        // retry, timeout and chunkSize are passed through unchanged. No range check is made here.
        mDentryDao.upload(url, this, data, context, serviceId, uploadCallBack, retry, timeout, chunkSize);
    }

    /**
     * Upload string.
     *
     * @param url            the url
     * @param data           the data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param retry          the retry
     * @param timeout        the timeout
     * @param chunkSize      the chunk size
     * @param verify         the verify
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String upload(String url, ExtendUploadData data, Context context, UUID serviceId, IDataProcessListener uploadCallBack, int retry, int timeout, int chunkSize, boolean verify) throws DaoException {
        return mDentryDao.upload(url, this, data, context, serviceId, uploadCallBack, retry, timeout, chunkSize);
    }

    /**
     * Upload.
     *
     * @param data           the data
     * @param extendData     the extend data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @throws DaoException the dao exception
     */
    public final void upload(byte[] data, ExtendUploadData extendData, Context context, UUID serviceId, IDataProcessListener uploadCallBack) throws DaoException {
        mDentryDao.upload(data, this, extendData, context, serviceId, uploadCallBack);
    }

    /**
     * Upload string.
     *
     * @param data           the data
     * @param extendData     the extend data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param verify         the verify
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String upload(byte[] data, ExtendUploadData extendData, Context context, UUID serviceId, IDataProcessListener uploadCallBack, boolean verify) throws DaoException {
        return mDentryDao.upload(data, this, extendData, context, serviceId, uploadCallBack);
    }

    /**
     * Upload.
     *
     * @param data           the data
     * @param extendData     the extend data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param retry          the retry
     * @param timeout        the timeout
     * @throws DaoException the dao exception
     */
    public final void upload(byte[] data, ExtendUploadData extendData, Context context, UUID serviceId, IDataProcessListener uploadCallBack, int retry, int timeout) throws DaoException {
        // Byte-array upload with retry and timeout but no chunk size.
        mDentryDao.upload(data, this, extendData, context, serviceId, uploadCallBack, retry, timeout);
    }

    /**
     * Upload string.
     *
     * @param data           the data
     * @param extendData     the extend data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param retry          the retry
     * @param timeout        the timeout
     * @param verify         the verify
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String upload(byte[] data, ExtendUploadData extendData, Context context, UUID serviceId, IDataProcessListener uploadCallBack, int retry, int timeout, boolean verify) throws DaoException {
        return mDentryDao.upload(data, this, extendData, context, serviceId, uploadCallBack, retry, timeout);
    }

    /**
     * Upload.
     *
     * @param data           the data
     * @param extendData     the extend data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param retry          the retry
     * @param timeout        the timeout
     * @param chunkSize      the chunk size
     * @throws DaoException the dao exception
     */
    public final void upload(byte[] data, ExtendUploadData extendData, Context context, UUID serviceId, IDataProcessListener uploadCallBack, int retry, int timeout, int chunkSize) throws DaoException {
        // Byte-array upload with retry, timeout and chunkSize passed through unchanged.
        mDentryDao.upload(data, this, extendData, context, serviceId, uploadCallBack, retry, timeout, chunkSize);
    }

    /**
     * Upload string.
     *
     * @param data           the data
     * @param extendData     the extend data
     * @param context        the context
     * @param serviceId      the service id
     * @param uploadCallBack the upload call back
     * @param retry          the retry
     * @param timeout        the timeout
     * @param chunkSize      the chunk size
     * @param verify         the verify
     * @return the string
     * @throws DaoException the dao exception
     */
    public final String upload(byte[] data, ExtendUploadData extendData, Context context, UUID serviceId, IDataProcessListener uploadCallBack, int retry, int timeout, int chunkSize, boolean verify) throws DaoException {
        return mDentryDao.upload(data, this, extendData, context, serviceId, uploadCallBack, retry, timeout, chunkSize);
    }

    /**
     * Quick upload.
     *
     * @param url       the url
     * @param scope     the scope
     * @param serviceId the service id
     * @return the dentry
     * @throws DaoException the dao exception
     */
    public final Dentry quickUpload(String url, int scope, UUID serviceId) throws DaoException {
        // Passes this object and returns whatever Dentry the DAO returns. This object is not
        // updated here.
        return mDentryDao.quickUpload(url, this, scope, serviceId);
    }

    /**
     * Quick upload.
     *
     * @param data      the data
     * @param scope     the scope
     * @param serviceId the service id
     * @return the dentry
     * @throws DaoException the dao exception
     */
    public final Dentry quickUpload(byte[] data, int scope, UUID serviceId) throws DaoException {
        // Byte-array form of quickUpload. It returns the DAO's Dentry and leaves this object
        // unchanged.
        return mDentryDao.quickUpload(data, this, scope, serviceId);
    }

    /**
     * Quick upload by md 5.
     *
     * @param md5        the md 5
     * @param scope      the scope
     * @param serviceUid the service uid
     * @return the dentry
     * @throws DaoException the dao exception
     */
    public final Dentry quickUploadByMd5(String md5, int scope, UUID serviceUid) throws DaoException {
        // The md5 string goes to the DAO as given. No format check is made here.
        return mDentryDao.quickUploadByMd5(md5, this, scope, serviceUid);
    }

    /**
     * Download.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @throws DaoException the dao exception
     */
    public static void download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack) throws DaoException {
        new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack);
    }

    /**
     * Download.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param isResume     the is resume
     * @param speedLimit   the speed limit
     * @throws DaoException the dao exception
     */
    public static void download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, boolean isResume, String speedLimit) throws DaoException {
        new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack, isResume, speedLimit);
    }

    /**
     * Download string.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param verify       the verify
     * @return the string
     * @throws DaoException the dao exception
     */
    public static String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, boolean verify) throws DaoException {
        // Delegates to the DAO's downloadR, whose string result is returned.
        return new DentryDao().downloadR(url, dentry, retry, useFullPath, operatorUuid, callBack);
    }

    /**
     * Download string.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param verify       the verify
     * @param isResume     the is resume
     * @param speedLimit   the speed limit
     * @return the string
     * @throws DaoException the dao exception
     */
    public static String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, boolean verify, boolean isResume, String speedLimit) throws DaoException {
        // Delegates to the DAO's download with isResume and speedLimit, the same call as the void
        // overload with those arguments, and returns its result.
        return new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack, isResume, speedLimit);
    }

    /**
     * Download.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @throws DaoException the dao exception
     */
    public static void download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode) throws DaoException {
        new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack, site, apiCode);
    }

    /**
     * Download.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @param isResume     the is resume
     * @param speedLimit   the speed limit
     * @throws DaoException the dao exception
     */
    public static void download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode, boolean isResume, String speedLimit) throws DaoException {
        new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack, site, apiCode, isResume, speedLimit);
    }

    /**
     * Download string.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @param verify       the verify
     * @return the string
     * @throws DaoException the dao exception
     */
    public static String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode, boolean verify) throws DaoException {
        // Delegates to the DAO's downloadR with site and apiCode, and returns its string result.
        return new DentryDao().downloadR(url, dentry, retry, useFullPath, operatorUuid, callBack, site, apiCode);
    }

    /**
     * Download string.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @param verify       the verify
     * @param isResume     the is resume
     * @param speedLimit   the speed limit
     * @return the string
     * @throws DaoException the dao exception
     */
    public static String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode, boolean verify, boolean isResume, String speedLimit) throws DaoException {
        // Delegates to the DAO's download with site, apiCode, isResume and speedLimit, and returns
        // its result.
        return new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack, site, apiCode, isResume, speedLimit);
    }

    /**
     * Download string.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @param credential   the credential
     * @param timeout      the timeout
     * @param option       the option
     * @return the string
     * @throws DaoException the dao exception
     */
    public static String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode, String credential, long timeout, int option) throws DaoException {
        // timeout is a long here, while the upload methods take an int.
        return new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack, site, apiCode, credential, timeout, option);
    }

    /**
     * Download string.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @param credential   the credential
     * @param timeout      the timeout
     * @param option       the option
     * @param isResume     the is resume
     * @param speedLimit   the speed limit
     * @return the string
     * @throws DaoException the dao exception
     */
    public static String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode, String credential, long timeout, int option, boolean isResume, String speedLimit) throws DaoException {
        return new DentryDao().download(url, dentry, retry, useFullPath, operatorUuid, callBack, site, apiCode, credential, timeout, option, isResume, speedLimit);
    }

    /**
     * HTTPS download with only the basic arguments, through a fresh DentryDao.
     */
    public static String downloadByHttps(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack) throws DaoException {
        return new DentryDao().downloadByHttps(url, dentry, retry, useFullPath, operatorUuid, callBack);
    }

    /**
     * Download by https string.
     *
     * @param url          the url
     * @param dentry       the dentry
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @param credential   the credential
     * @param timeout      the timeout
     * @param option       the option
     * @return the string
     * @throws DaoException the dao exception
     */
    public static String downloadByHttps(String url, Dentry dentry, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode, String credential, long timeout, int option) throws DaoException {
        // HTTPS download with site, apiCode, credential, timeout and option passed through
        // unchanged.
        return new DentryDao().downloadByHttps(url, dentry, retry, useFullPath, operatorUuid, callBack, site, apiCode, credential, timeout, option);
    }

    /**
     * Resource.
     *
     * @param resource     the resource
     * @param url          the url
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @throws DaoException the dao exception
     */
    public static void resource(String resource, String url, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack) throws DaoException {
        // Static method with a fresh DentryDao. The Dentry fields play no part in it.
        new DentryDao().resource(resource, url, retry, useFullPath, operatorUuid, callBack);
    }

    /**
     * Resource.
     *
     * @param resource     the resource
     * @param url          the url
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @throws DaoException the dao exception
     */
    public static void resource(String resource, String url, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode) throws DaoException {
        new DentryDao().resource(resource, url, retry, useFullPath, operatorUuid, callBack, site, apiCode);
    }

    /**
     * Resource.
     *
     * @param resource     the resource
     * @param url          the url
     * @param retry        the retry
     * @param useFullPath  the use full path
     * @param operatorUuid the operator uuid
     * @param callBack     the call back
     * @param site         the site
     * @param apiCode      the api code
     * @param credential   the credential
     * @param timeout      the timeout
     * @param option       the option
     * @throws DaoException the dao exception
     */
    public static void resource(String resource, String url, int retry, boolean useFullPath, UUID operatorUuid, IDataProcessListener callBack, String site, String apiCode, String credential, long timeout, int option) throws DaoException {
        new DentryDao().resource(resource, url, retry, useFullPath, operatorUuid, callBack, site, apiCode, credential, timeout, option);
    }

    /**
     * Upload status map.
     *
     * @param retry          the retry
     * @param uploadUuidCode the upload uuid code
     * @return the map
     * @throws DaoException the dao exception
     */
    public final Map<String, Object> uploadStatus(int retry, UUID uploadUuidCode) throws DaoException {
        // Passes this object to the instance's DAO together with the retry count and upload code.
        return mDentryDao.uploadStatus(this, retry, uploadUuidCode);
    }

    /**
     * Pack.
     *
     * @param dentryUuid     the dentry uuid
     * @param packageName    the package name
     * @param uuidMap        the uuid map
     * @param modeMap        the mode map
     * @param retry          the retry
     * @param syncMode       the sync mode
     * @param operatorId     the operator id
     * @return the dentry
     * @throws DaoException the dao exception
     */
    @Deprecated
    public static Dentry pack(Dentry dentryUuid, String packageName, Map<UUID,String> uuidMap, Map<String,String> modeMap, int retry, boolean syncMode, UUID operatorId) throws DaoException {
        // Both pack overloads are deprecated. asynPack takes the same kinds of arguments, with a
        // base64 map in place of modeMap.
        return new DentryDao().pack(dentryUuid, packageName, uuidMap, modeMap, retry, syncMode, operatorId);
    }

    /**
     * Pack.
     *
     * @param dentryUuid     the dentry uuid
     * @param packageName    the package name
     * @param uuidMap        the uuid map
     * @param modeMap        the mode map
     * @param retry          the retry
     * @param syncMode       the sync mode
     * @param operatorId     the operator id
     * @param zip            the zip
     * @return the dentry
     * @throws DaoException the dao exception
     */
    @Deprecated
    public static Dentry pack(Dentry dentryUuid, String packageName, Map<UUID, String> uuidMap, Map<String, String> modeMap, int retry, boolean syncMode, UUID operatorId, boolean zip) throws DaoException {
        return new DentryDao().pack(dentryUuid, packageName, uuidMap, modeMap, retry, syncMode, operatorId, zip);
    }

    /**
     * Asyn pack dentry.
     *
     * @param dentryUuid  the dentry uuid
     * @param packageName the package name
     * @param uuidMap     the uuid map
     * @param base64      the base 64
     * @param retry       the retry
     * @param syncMode    the sync mode
     * @param operatorId  the operator id
     * @return the dentry
     * @throws DaoException the dao exception
     */
    public static Dentry asynPack(Dentry dentryUuid, String packageName, Map<UUID, String> uuidMap, Map<String, String> base64, int retry, boolean syncMode, UUID operatorId) throws DaoException {
        // Same as the eight-argument asynPack with zip fixed at false.
        return new DentryDao().asynPack(dentryUuid, packageName, uuidMap, base64, retry, syncMode, operatorId, false);
    }

    /**
     * Asyn pack dentry.
     *
     * @param dentryUuid  the dentry uuid
     * @param packageName the package name
     * @param uuidMap     the uuid map
     * @param base64      the base 64
     * @param retry       the retry
     * @param syncMode    the sync mode
     * @param operatorId  the operator id
     * @param zip         the zip
     * @return the dentry
     * @throws DaoException the dao exception
     */
    public static Dentry asynPack(Dentry dentryUuid, String packageName, Map<UUID, String> uuidMap, Map<String, String> base64, int retry, boolean syncMode, UUID operatorId, boolean zip) throws DaoException {
        // zip is passed through as given.
        return new DentryDao().asynPack(dentryUuid, packageName, uuidMap, base64, retry, syncMode, operatorId, zip);
    }

    /**
     * Gets pach process.
     *
     * @param serviceId  the service id
     * @param dentryUuid the dentry uuid
     * @param modeKey    the mode key
     * @return the pach process
     * @throws DaoException the dao exception
     */
    public static PackProcess getPachProcess(UUID serviceId, UUID dentryUuid, String modeKey) throws DaoException {
        // Uses PackProcessDao rather than DentryDao, and returns a PackProcess rather than a
        // Dentry.
        return new PackProcessDao().getPackProcess(serviceId, dentryUuid, modeKey);
    }

    /**
     * Gets real url.
     *
     * @param resource the resource
     * @param key      the key
     * @param code     the code
     * @param token    the token
     * @param type     the type
     * @param owner    the owner
     * @param user     the user
     * @throws DaoException the dao exception
     */
    public static void getRealUrl(String resource, String key, String code, String token, String type, String owner, String user) throws DaoException {
        new DentryDao().getRealUrl(resource, key, code, token, type, owner, user);
    }

    /**
     * Lists every field except mINodeId. Ids and timestamps are wrapped in single quotes, and null
     * values appear as the text null. mINode is printed with its own toString.
     */
    @Override
    public final String toString() {
        return "Dentry{" +
                "mDentryId='" + mDentryId + '\'' +
                ", mServiceId='" + mServiceId + '\'' +
                ", mParentId='" + mParentId + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mType=" + mType +
                ", mName='" + mName + '\'' +
                ", mOtherName='" + mOtherName  + '\'' +
                ", mInfo=" + mInfo +
                ", mScope=" + mScope +
                ", mUid=" + mUid +
                ", mHits=" + mHits +
                ", mCreateAt='" + mCreateAt + '\'' +
                ", mUpdateAt='" + mUpdateAt + '\'' +
                ", mExpireAt='" + mExpireAt + '\'' +
                ", mFlag=" + mFlag +
                ", mINode=" + mINode +
                '}';
    }

    /**
     * Mutable builder. Each setter returns the builder for chaining, and build() may be called
     * many times. Each call makes a new Dentry from the builder's current state, and that Dentry
     * shares the info map and INode with the builder.
     */
    public static final class DentryBuilder {
        @JsonProperty(KEY_DENTRY_ID)
        private UUID mDentryId;
        @JsonProperty(KEY_SERVICE_ID)
        private UUID mServiceId;
        @JsonProperty(KEY_PARENT_ID)
        private UUID mParentId;
        @JsonProperty(KEY_PATH)
        private String mPath;
        /**
         * Starts at -1 unless set. A Dentry made with new Dentry() starts with mType 0 instead, so
         * the two ways of building one give different values for an unset type.
         */
        @JsonProperty(KEY_TYPE)
        private int mType = -1;
        @JsonProperty(KEY_NAME)
        private String mName;
        @JsonProperty(KEY_OTHER_NAME)
        private String mOtherName;
        @JsonProperty(KEY_INFO)
        private Map mInfo;
        /**
         * Starts at -1 unless set. new Dentry() leaves mScope at 0.
         */
        @JsonProperty(KEY_SCOPE)
        private int mScope = -1;
        @JsonProperty(KEY_UID)
        private Long mUid;
        /**
         * Starts at -1 unless set. new Dentry() leaves mHits at 0.
         */
        @JsonProperty(KEY_HITS)
        private int mHits = -1;
        @JsonProperty(KEY_CREATE_AT)
        private Long mCreateAt;
        @JsonProperty(KEY_UPDATE_AT)
        private Long mUpdateAt;
        @JsonProperty(KEY_EXPIRE_AT)
        private Long mExpireAt;
        /**
         * Starts at DEFAULT_VALUE_FLAG (-999) unless set. new Dentry() leaves mFlag at 0.
         */
        @JsonProperty(KEY_FLAG)
        private int mFlag = DEFAULT_VALUE_FLAG;
        @JsonProperty(KEY_INODE)
        private INode mINode;
        @JsonProperty(KEY_INODE_ID)
        private UUID mINodeId;

        public DentryBuilder() {
            // Same always-false block as in the Dentry default constructor. It never prints and
            // only refers to Hack.class.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Reads the builder's current values. Setting more fields after this call does not affect
         * the Dentry already returned.
         */
        public Dentry build() {
            return new Dentry(this);
        }

        @JsonProperty(KEY_DENTRY_ID)
        public DentryBuilder setDentryId(UUID dentryId) {
            this.mDentryId = dentryId;
            return this;
        }

        @JsonProperty(KEY_SERVICE_ID)
        public DentryBuilder setServiceId(UUID serviceId) {
            this.mServiceId = serviceId;
            return this;
        }

        @JsonProperty(KEY_PARENT_ID)
        public DentryBuilder setParentId(UUID parentId) {
            this.mParentId = parentId;
            return this;
        }

        @JsonProperty(KEY_PATH)
        public DentryBuilder setPath(String path) {
            this.mPath = path;
            return this;
        }

        @JsonProperty(KEY_TYPE)
        public DentryBuilder setType(int type) {
            this.mType = type;
            return this;
        }

        @JsonProperty(KEY_NAME)
        public DentryBuilder setName(String name) {
            this.mName = name;
            return this;
        }

        @JsonProperty(KEY_OTHER_NAME)
        public DentryBuilder setOtherName(String otherName) {
            this.mOtherName = otherName;
            return this;
        }

        @JsonProperty(KEY_INFO)
        public DentryBuilder setInfo(Map info) {
            this.mInfo = info;
            return this;
        }

        @JsonProperty(KEY_SCOPE)
        public DentryBuilder setScope(int scope) {
            this.mScope = scope;
            return this;
        }

        @JsonProperty(KEY_UID)
        public DentryBuilder setUid(Long uid) {
            this.mUid = uid;
            return this;
        }

        @JsonProperty(KEY_HITS)
        public DentryBuilder setHits(int hits) {
            this.mHits = hits;
            return this;
        }

        @JsonProperty(KEY_CREATE_AT)
        public DentryBuilder setCreateAt(Long createAt) {
            this.mCreateAt = createAt;
            return this;
        }

        @JsonProperty(KEY_UPDATE_AT)
        public DentryBuilder setUpdateAt(Long updateAt) {
            this.mUpdateAt = updateAt;
            return this;
        }

        @JsonProperty(KEY_EXPIRE_AT)
        public DentryBuilder setExpireAt(Long expireAt) {
            this.mExpireAt = expireAt;
            return this;
        }

        @JsonProperty(KEY_FLAG)
        public DentryBuilder setFlag(int flag) {
            this.mFlag = flag;
            return this;
        }

        @JsonProperty(KEY_INODE)
        public DentryBuilder setINode(INode iNode) {
            this.mINode = iNode;
            return this;
        }

        @JsonProperty(KEY_INODE_ID)
        public DentryBuilder setINodeId(UUID iNodeId) {
            this.mINodeId = iNodeId;
            return this;
        }
    }
}
