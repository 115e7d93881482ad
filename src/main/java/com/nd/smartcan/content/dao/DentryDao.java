/*
 * Wraps the content service's dentry, share, capacity, packing and transfer operations. REST
 * methods build a small map of query values or a JSON body and pass it to CsRest.call, with an api
 * path relative to the service prefix. Uploads check the local file (or first write bytes out to
 * one), derive the remote path and start DataTransfer with a ContentDataProcessor. Downloads build
 * a download or static URL from the dentry's id or path plus session and site parameters, resolve
 * the local target and start DataTransfer with the file-download processor. The class holds no
 * fields, so calls share no state.
 */
package com.nd.smartcan.content.dao;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.obj.download.FileDownLoader;
import com.nd.smartcan.content.upload.ContentDataProcessor;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The content service's dentries (files and folders) with the user's session (the UUID arguments
 * named service/operator): REST on ${ContentBaseUrl}dentries…, uploads in chunks
 * (${ContentBaseUrl}upload) and downloads (${ContentDownBaseUrl}download?dentryId=|path=) run through
 * DataTransfer with the caller's listener.
 */
public class DentryDao {

    public DentryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fills the six shared body keys from the dentry and keeps null values in the map. A null
     * dentry gives an empty map that callers still add to.
     */
    private static Map<String, Object> body(Dentry d) {
        Map<String, Object> m = new HashMap<>();
        if (d != null) {
            m.put("path", d.getPath());
            m.put("name", d.getName());
            m.put("other_name", d.getOtherName());
            m.put("parent_id", d.getParentId());
            m.put("info", d.getInfo());
            m.put("scope", d.getScope());
        }
        return m;
    }

    // ---------------------------------------------------------------- dentries

    public Dentry create(Dentry dentry, int type, int scope, UUID session) throws DaoException {
        Map<String, Object> b = body(dentry);
        // type and scope are put after body, so the scope argument replaces the dentry's own scope
        // in the request.
        b.put("type", type);
        b.put("scope", scope);
        return CsRest.call("POST", "dentries", session, null, b, Dentry.class);
    }

    public Dentry edit(Dentry dentry, UUID session) throws DaoException {
        // The dentry's id forms the path, so a null dentry fails before any request. The full body
        // of six fields is sent again, not only the changed ones.
        return CsRest.call("PUT", "dentries/" + dentry.getDentryId(), session, null, body(dentry), Dentry.class);
    }

    public void delete(Dentry dentry, UUID session) throws DaoException {
        // With no body and a null class, CsRest takes the bodiless branch, adds the session as a
        // field and discards the reply.
        CsRest.call("DELETE", "dentries/" + dentry.getDentryId(), session, null, null, null);
    }

    /**
     * A GET with no body, so the session travels as a field and the reply is read as a Dentry.
     */
    public Dentry get(UUID session, UUID dentryId) throws DaoException {
        return CsRest.call("GET", "dentries/" + dentryId, session, null, null, Dentry.class);
    }

    public void move(UUID session, UUID dentryId, UUID targetId) throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("parent_id", targetId);
        // Because this request has a body, the session goes into the URL, unlike in delete and
        // get.
        CsRest.call("PUT", "dentries/" + dentryId + "/actions/move", session, null, b, null);
    }

    public void addHits(UUID dentryId, int hits) throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("hits", hits);
        // Sent without a session, as are getShare, checkPassword, multiGet, addMultiHits and
        // getRealUrl.
        CsRest.call("PUT", "dentries/" + dentryId + "/actions/hit", null, null, b, null);
    }

    public void share(UUID dentryId, String password, UUID session) throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("password", password);
        // The password goes in the JSON body and the session in the URL; unShare sends neither a
        // body nor a password.
        CsRest.call("POST", "dentries/" + dentryId + "/actions/share", session, null, b, null);
    }

    public void unShare(UUID dentryId, UUID session) throws DaoException {
        CsRest.call("DELETE", "dentries/" + dentryId + "/actions/share", session, null, null, null);
    }

    public Dentry getShare(UUID dentryId) throws DaoException {
        return CsRest.call("GET", "shares/" + dentryId, null, null, null, Dentry.class);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> checkPassword(UUID dentryId, String password) throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("password", password);
        // The reply is read as a plain Map, hence the unchecked conversion to Map<String, Object>.
        return CsRest.call("POST", "shares/" + dentryId + "/actions/check", null, null, b, Map.class);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCapacity(UUID serviceId, UUID session) throws DaoException {
        Map<String, Object> q = new HashMap<>();
        // A null serviceId is dropped from the query rather than sent empty.
        q.put("serviceId", serviceId);
        return CsRest.call("GET", "capacity", session, q, null, Map.class);
    }

    public DentryList list(Dentry dentry, String filter, int type, String sortBy, UUID session) throws DaoException {
        Map<String, Object> q = new HashMap<>();
        // With no dentry, both path and parentId are dropped from the query. type is an int and is
        // always sent.
        q.put("path", dentry == null ? null : dentry.getPath());
        q.put("parentId", dentry == null ? null : dentry.getDentryId());
        q.put("$filter", filter);
        q.put("type", type);
        q.put("$orderby", sortBy);
        return CsRest.call("GET", "dentries", session, q, null, DentryList.class);
    }

    public DentryList multiGet(List<UUID> ids, List<String> names, String serviceId, UUID parentId) throws DaoException {
        // Same list request, with the info flag false.
        return multiGet(ids, names, serviceId, parentId, false);
    }

    public DentryList multiGet(List<UUID> ids, List<String> names, String serviceId, UUID parentId, boolean info)
            throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("dentry_ids", ids);
        b.put("names", names);
        b.put("parent_id", parentId);
        b.put("info", info);
        // serviceId is concatenated into the api path itself, so it is the one value here that is
        // not in the body.
        return CsRest.call("POST", "dentries/actions/list?serviceName=" + serviceId, null, null, b, DentryList.class);
    }

    public DentryList search(String vodTag, String fileName, String serviceId, String path, String ext, int createdBy,
                             UUID session, String sortBy) throws DaoException {
        Map<String, Object> q = new HashMap<>();
        // CsRest omits null search terms, but created_by is an int and is always sent, even when
        // it is 0.
        q.put("vod_tag", vodTag);
        q.put("name", fileName);
        q.put("serviceName", serviceId);
        q.put("path", path);
        q.put("ext", ext);
        q.put("created_by", createdBy);
        q.put("$orderby", sortBy);
        return CsRest.call("GET", "dentries/actions/search", session, q, null, DentryList.class);
    }

    public void multiDelete(UUID serviceId, List<UUID> ids, UUID session) throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("dentry_ids", ids);
        // The ids travel in a PATCH body, so the session goes into the URL.
        CsRest.call("PATCH", "dentries/actions/delete", session, null, b, null);
    }

    public void multiMove(UUID serviceId, UUID parentId, List<UUID> ids, UUID session) throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("dentry_ids", ids);
        b.put("parent_id", parentId);
        CsRest.call("PATCH", "dentries/actions/move", session, null, b, null);
    }

    public void addMultiHits(List<UUID> ids, List<Integer> hits) throws DaoException {
        Map<String, Object> b = new HashMap<>();
        b.put("dentry_ids", ids);
        b.put("hits", hits);
        CsRest.call("PATCH", "dentries/actions/hit", null, null, b, null);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> uploadStatus(Dentry dentry, int retry, UUID session) throws DaoException {
        Map<String, Object> q = new HashMap<>();
        // Only path and name identify the upload. A null dentry fails here, and CsRest drops null
        // values.
        q.put("path", dentry.getPath());
        q.put("name", dentry.getName());
        return CsRest.call("GET", "upload/actions/status", session, q, null, Map.class);
    }

    /**
     * Shared by pack and asynPack. action picks the endpoint (pack or async_pack), the dentry's
     * fields form the base of the body, and modeMap is sent unchanged under mode.
     */
    private Dentry pack(String action, Dentry dentry, String packageName, Map<UUID, String> uuidMap,
                        Map<String, String> modeMap, boolean syncMode, UUID session, boolean zip) throws DaoException {
        Map<String, Object> b = body(dentry);
        b.put("package_name", packageName);
        Map<String, String> items = new HashMap<>();
        if (uuidMap != null) {
            for (Map.Entry<UUID, String> e : uuidMap.entrySet()) {
                // UUID keys are converted to strings so the items object has text keys; a null
                // uuidMap sends an empty items object.
                items.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        b.put("items", items);
        b.put("mode", modeMap);
        b.put("sync", syncMode);
        b.put("zip", zip);
        return CsRest.call("POST", "dentries/actions/" + action, session, null, b, Dentry.class);
    }

    public Dentry pack(Dentry dentry, String packageName, Map<UUID, String> uuidMap, Map<String, String> modeMap,
                       int retry, boolean syncMode, UUID session) throws DaoException {
        // Same as the zip overload with zip false.
        return pack("pack", dentry, packageName, uuidMap, modeMap, syncMode, session, false);
    }

    public Dentry pack(Dentry dentry, String packageName, Map<UUID, String> uuidMap, Map<String, String> modeMap,
                       int retry, boolean syncMode, UUID session, boolean zip) throws DaoException {
        return pack("pack", dentry, packageName, uuidMap, modeMap, syncMode, session, zip);
    }

    public Dentry asynPack(Dentry dentry, String packageName, Map<UUID, String> uuidMap, Map<String, String> base64,
                           int retry, boolean syncMode, UUID session, boolean zip) throws DaoException {
        // The map named base64 goes out under the mode key, just as modeMap does for pack.
        return pack("async_pack", dentry, packageName, uuidMap, base64, syncMode, session, zip);
    }

    public void getRealUrl(String resource, String key, String code, String token, String type, String owner,
                           String user) throws DaoException {
        Map<String, Object> q = new HashMap<>();
        q.put("resource", resource);
        q.put("key", key);
        q.put("code", code);
        q.put("token", token);
        q.put("type", type);
        q.put("owner", owner);
        q.put("user", user);
        // No class is given, so the reply is parsed to null and nothing is returned.
        CsRest.call("GET", "resources/actions/real_url", null, q, null, null);
    }

    // ---------------------------------------------------------------- uploads

    private String startUpload(String localPath, Dentry dentry, ExtendUploadData data, UUID session,
                               IDataProcessListener callBack, int retry, int timeout, int chunkSize) throws DaoException {
        // Rejects a missing path, or anything that is not a regular file such as a directory, with
        // 400 before any transfer starts.
        if (localPath == null || !new File(localPath).isFile()) {
            throw new DaoException(400, "no such file: " + localPath);
        }
        // The remote path is the dentry's path, a slash, then its name or else the local file
        // name. Path "/photos" with no name and local "/sdcard/a.jpg" gives "/photos/a.jpg"; a
        // null path gives "/a.jpg".
        String remote = (dentry.getPath() == null ? "" : dentry.getPath()) + "/"
                + (dentry.getName() == null ? new File(localPath).getName() : dentry.getName());
        // The dentry, extra data, session, retry count, timeout and chunk size reach the transfer
        // only through this processor.
        DataProcessOptions options = new DataProcessOptions.Builder()
                .dataProcessor(new ContentDataProcessor(dentry, data, session, retry, timeout, chunkSize)).build();
        // The result is whatever string DataTransfer.upFile returns, passed through unchanged.
        return DataTransfer.getInstance().upFile(remote, localPath, callBack, options, false);
    }

    private static String toFile(byte[] data) throws DaoException {
        try {
            // Byte uploads go through a temporary file named cs_upload….bin, whose absolute path
            // is returned.
            File f = File.createTempFile("cs_upload", ".bin");
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(data);
            } finally {
                // Closing in finally releases the stream even when write fails; the IOException
                // then becomes DaoException 500.
                out.close();
            }
            return f.getAbsolutePath();
        } catch (IOException e) {
            throw new DaoException(500, e.getMessage());
        }
    }

    public String upload(String url, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener callBack) throws DaoException {
        // Defaults of the short overloads: three retries, timeout 0 and chunk size 0, whose
        // meaning is left to ContentDataProcessor.
        return startUpload(url, dentry, data, session, callBack, 3, 0, 0);
    }

    public String upload(String url, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener callBack, String proxyUrl, int proxyPort) throws DaoException {
        return startUpload(url, dentry, data, session, callBack, 3, 0, 0);
    }

    public String upload(String url, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener callBack, int retry, int timeout, int chunkSize) throws DaoException {
        return startUpload(url, dentry, data, session, callBack, retry, timeout, chunkSize);
    }

    public String uploadByHttps(String url, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                                IDataProcessListener callBack) throws DaoException {
        return startUpload(url, dentry, data, session, callBack, 3, 0, 0);
    }

    public String uploadByHttps(String url, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                                IDataProcessListener callBack, String proxyUrl, int proxyPort) throws DaoException {
        return startUpload(url, dentry, data, session, callBack, 3, 0, 0);
    }

    public String upload(byte[] bytes, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener callBack) throws DaoException {
        // The bytes are first written to a temporary file, so an I/O failure there surfaces as
        // DaoException 500 before the upload starts.
        return startUpload(toFile(bytes), dentry, data, session, callBack, 3, 0, 0);
    }

    public String upload(byte[] bytes, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener callBack, String proxyUrl, int proxyPort) throws DaoException {
        return startUpload(toFile(bytes), dentry, data, session, callBack, 3, 0, 0);
    }

    public String upload(byte[] bytes, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener callBack, int retry, int timeout) throws DaoException {
        // Only the chunk size takes its default of 0 here.
        return startUpload(toFile(bytes), dentry, data, session, callBack, retry, timeout, 0);
    }

    public String upload(byte[] bytes, Dentry dentry, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener callBack, int retry, int timeout, int chunkSize) throws DaoException {
        return startUpload(toFile(bytes), dentry, data, session, callBack, retry, timeout, chunkSize);
    }

    /** Creates the dentry from a file the service already has (same md5); null when it has not. */
    public Dentry quickUploadByMd5(String md5, Dentry dentry, int scope, UUID session) throws DaoException {
        Map<String, Object> b = body(dentry);
        // The md5 is sent with the dentry's body fields, and scope overrides the dentry's own
        // scope as in create.
        b.put("md5", md5);
        b.put("scope", scope);
        return CsRest.call("POST", "dentries/actions/quick", session, null, b, Dentry.class);
    }

    public Dentry quickUpload(String localPath, Dentry dentry, int scope, UUID session) throws DaoException {
        // Md5 returns null for a missing, non-regular or unreadable file, which becomes
        // DaoException 400 before any request.
        String md5 = Md5.getFileMD5(new File(localPath));
        if (md5 == null) {
            throw new DaoException(400, "no such file: " + localPath);
        }
        return quickUploadByMd5(md5, dentry, scope, session);
    }

    public Dentry quickUpload(byte[] bytes, Dentry dentry, int scope, UUID session) throws DaoException {
        // The bytes become a temporary file only so their digest can be computed.
        String path = toFile(bytes);
        try {
            return quickUpload(path, dentry, scope, session);
        } finally {
            // The temporary file is removed whether the request succeeds or throws.
            new File(path).delete();
        }
    }

    // ---------------------------------------------------------------- downloads

    private static String enc(String s) {
        // Uses form encoding, so spaces become + here, unlike Utils.urlEncode, which writes %20.
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            // not reached: UTF-8 is always supported
            return s;
        }
    }

    private String startDownload(String localPath, Dentry dentry, boolean useFullPath, UUID session,
                                 IDataProcessListener callBack, String extraQuery) throws DaoException {
        // A download needs at least one of id and path; a null dentry, or one with neither, gives
        // DaoException 400.
        if (dentry == null || (dentry.getDentryId() == null && dentry.getPath() == null)) {
            throw new DaoException(400, "dentry id or path is needed");
        }
        // The id wins over the path when both are set. extraQuery is appended as is, so it must
        // start with &. Example: id set, session s and site x give
        // download?dentryId=<id>&session=<s>&site=x.
        String remote = "${ContentDownBaseUrl}download?"
                + (dentry.getDentryId() != null ? "dentryId=" + dentry.getDentryId() : "path=" + enc(dentry.getPath()))
                + (session == null ? "" : "&session=" + session) + (extraQuery == null ? "" : extraQuery);
        String local = localPath;
        // With useFullPath, the caller's path is the target file. Otherwise, when that path is an
        // existing directory, the file is placed in it under the dentry's name, or else the last
        // segment of its path: directory /sdcard/dl with no name and path /docs/r.pdf gives
        // /sdcard/dl/r.pdf.
        if (!useFullPath) {
            String name = dentry.getName();
            if (name == null && dentry.getPath() != null) {
                name = new File(dentry.getPath()).getName();
            }
            // When no name is found, or the path is not an existing directory, the caller's path
            // is used unchanged.
            if (name != null && new File(localPath).isDirectory()) {
                local = new File(localPath, name).getAbsolutePath();
            }
        }
        // Built fresh on each call, so every download gets a new processor and FileDownLoader.
        DataProcessOptions options = new DataProcessOptions.Builder()
                .dataProcessor(new DefaultDataProcessorForDownFile())
                .fileDownloader(new FileDownLoader())
                .build();
        return DataTransfer.getInstance().downFile(remote, local, callBack, options);
    }

    /**
     * Builds the extra query text: site "s" and apiCode "a" give "&site=s&apiCode=a". Either one
     * is left out when null, and both null give an empty string. Values are appended as given.
     */
    private static String site(String site, String apiCode) {
        StringBuilder sb = new StringBuilder();
        if (site != null) {
            sb.append("&site=").append(site);
        }
        if (apiCode != null) {
            sb.append("&apiCode=").append(apiCode);
        }
        return sb.toString();
    }

    public String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                           IDataProcessListener callBack) throws DaoException {
        // Plain download with no site, apiCode or credential parameters.
        return startDownload(url, dentry, useFullPath, session, callBack, null);
    }

    public String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                           IDataProcessListener callBack, boolean isResume, String speedLimit) throws DaoException {
        return startDownload(url, dentry, useFullPath, session, callBack, null);
    }

    public String downloadR(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                            IDataProcessListener callBack) throws DaoException {
        return startDownload(url, dentry, useFullPath, session, callBack, null);
    }

    public String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                           IDataProcessListener callBack, String site, String apiCode) throws DaoException {
        return startDownload(url, dentry, useFullPath, session, callBack, site(site, apiCode));
    }

    public String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                           IDataProcessListener callBack, String site, String apiCode, boolean isResume,
                           String speedLimit) throws DaoException {
        return startDownload(url, dentry, useFullPath, session, callBack, site(site, apiCode));
    }

    public String downloadR(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                            IDataProcessListener callBack, String site, String apiCode) throws DaoException {
        return startDownload(url, dentry, useFullPath, session, callBack, site(site, apiCode));
    }

    public String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                           IDataProcessListener callBack, String site, String apiCode, String credential, long timeout,
                           int option) throws DaoException {
        // The credential is form-encoded and appended after site and apiCode.
        return startDownload(url, dentry, useFullPath, session, callBack,
                site(site, apiCode) + (credential == null ? "" : "&credential=" + enc(credential)));
    }

    public String download(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                           IDataProcessListener callBack, String site, String apiCode, String credential, long timeout,
                           int option, boolean isResume, String speedLimit) throws DaoException {
        // Delegates to the eleven-argument form, which builds the whole URL.
        return download(url, dentry, retry, useFullPath, session, callBack, site, apiCode, credential, timeout, option);
    }

    public String downloadByHttps(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                                  IDataProcessListener callBack) throws DaoException {
        return startDownload(url, dentry, useFullPath, session, callBack, null);
    }

    public String downloadByHttps(String url, Dentry dentry, int retry, boolean useFullPath, UUID session,
                                  IDataProcessListener callBack, String site, String apiCode, String credential,
                                  long timeout, int option) throws DaoException {
        // Uses the same URL prefix and path as download.
        return download(url, dentry, retry, useFullPath, session, callBack, site, apiCode, credential, timeout, option);
    }

    /** Downloads a static resource path into url. */
    public void resource(String resource, String url, int retry, boolean useFullPath, UUID session,
                         IDataProcessListener callBack) throws DaoException {
        resource(resource, url, retry, useFullPath, session, callBack, null, null);
    }

    public void resource(String resource, String url, int retry, boolean useFullPath, UUID session,
                         IDataProcessListener callBack, String site, String apiCode) throws DaoException {
        String local = url;
        // With useFullPath off and url an existing directory, the file goes inside it under the
        // resource's last path segment: resource img/a.png and directory /sdcard/dl give
        // /sdcard/dl/a.png.
        if (!useFullPath && new File(url).isDirectory()) {
            local = new File(url, new File(resource).getName()).getAbsolutePath();
        }
        // A leading slash is added when missing. The query starts with ? and then the session, so
        // with a null session and site s the URL ends in static/img/a.png?&site=s.
        String remote = "${ContentDownBaseUrl}static" + (resource.startsWith("/") ? resource : "/" + resource)
                + "?" + (session == null ? "" : "session=" + session) + site(site, apiCode);
        DataProcessOptions options = new DataProcessOptions.Builder()
                .dataProcessor(new DefaultDataProcessorForDownFile())
                .fileDownloader(new FileDownLoader())
                .build();
        // The string downFile returns is not passed back to the caller.
        DataTransfer.getInstance().downFile(remote, local, callBack, options);
    }

    public void resource(String resource, String url, int retry, boolean useFullPath, UUID session,
                         IDataProcessListener callBack, String site, String apiCode, String credential, long timeout,
                         int option) throws DaoException {
        // Builds the same static URL as the eight-argument form, from resource, session, site and
        // apiCode.
        resource(resource, url, retry, useFullPath, session, callBack, site, apiCode);
    }
}
