/*
 * Holds the process-wide setup calls that delegate to CsBaseManager and builds ready-to-use
 * download URLs. getDownloadUrlByDentryId adds token, session or no credentials to a
 * direct-download URL by dentry id, and getDirectUrlByCsUrl rewrites a URL of another form into
 * that direct-download form. Both obtain their base address from the caller or GlobalHttpConfig,
 * and the instance keeps no state between calls.
 */
package com.nd.smartcan.content.obj;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.UUID;

/**
 * 智能云下载管理类
 *
 */
public final class CSObjectManager {

    private static final String TAG = CSObjectManager.class.getSimpleName();

    private volatile static CSObjectManager instance = null;           //CSObjectManager 单例对象

    /**
     * 单例
     * @return
     */
    protected static CSObjectManager getInstance() {
        // Every call takes the class lock, even after the instance exists, so creation happens at
        // most once.
        synchronized (CSObjectManager.class){
            if (instance == null){
                instance = new CSObjectManager();
            }
        }
        return instance;
    }

    public CSObjectManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     */
    public static void initialize() {
        // Passes null to CsBaseManager.initialize; setup and release both live entirely in
        // CsBaseManager.
        CsBaseManager.initialize(null);
    }

    /**
     * 销毁（释放资源）
     */
    public static void onDestroy(){
        CsBaseManager.onDestroy();
    }

    /**
     * 获取下载地址
     * @param uuid
     * @param dentryId
     * @param size
     * @param getToken
     * @param getSession
     * @return
     * @throws Exception
     */
    protected String getDownloadUrlByDentryId(final String uuid, final String dentryId, final int size,
                                              IGetToken getToken, final IGetSession getSession) throws Exception {

        // Stays null when the token or session callback yields nothing usable, so a null return
        // means no URL could be authorized.
        String downloadUrl = null;

        if (TextUtils.isEmpty(uuid)) {
            throw new Exception("serviceName must not be null");
        }
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            throw new Exception("dentryId must not be null");
        }

        String extra = "";
        if (size > 0) {
            extra = "&size=" + size;
        }

        // Token is preferred over session; the token request uses the same serviceName and size
        // query as the URL so its policy matches.
        if (getToken != null) {
            TokenInfo info = getToken.getToken(
                    IGetToken.TokenType.DOWNLOAD_ID, null, dentryId,
                            "serviceName=" + uuid + extra);
            // The token, policy and expireAt values are appended unencoded, so the URL is built
            // only when a non-empty token was returned.
            if (info != null && !TextUtils.isEmpty(info.token)) {
                downloadUrl = GlobalHttpConfig.getArgument("ContentDownBaseUrl") +
                        "download/actions/direct"
                        + "?dentryId=" + dentryId + "&serviceName=" + uuid + extra
                        + "&token=" + info.token + "&policy=" + info.policy + "&expireAt=" + info.expireAt;
            }
        } else if (getSession != null) {
            //只存在session处理
            UUID temp = getSession.getSession();
            // A null session from the callback leaves downloadUrl null rather than falling back to
            // an anonymous URL.
            if (temp != null && !TextUtils.isEmpty(temp.toString())) {         //session获取成功
                downloadUrl = GlobalHttpConfig.getArgument("ContentDownBaseUrl") + "download/actions/direct" + "?dentryId="
                        + dentryId + "&serviceName=" + uuid + extra + "&session=" + temp.toString();
            }
        } else {
            // With neither callback the URL carries no credentials, only id, service name and
            // optional size.
            downloadUrl = GlobalHttpConfig.getArgument("ContentDownBaseUrl")
                    + "download/actions/direct"
                    + "?dentryId=" + dentryId + "&serviceName=" + uuid + extra;
        }

        return downloadUrl;
    }

    /**
     * 从旧接口返回的url转换为cs给出的下载url
     * @param uuid
     * @param csUrl
     * @return
     */
    protected String getDirectUrlByCsUrl(final String uuid, final String csUrl) throws Exception {

        String directUrl = null;

        // serviceName is appended with "&", so csUrl is expected to already contain a query
        // string.
        String result = csUrl + "&serviceName=" + uuid;

        // replaceAll treats "/download" as a regular expression, which matches literally here, and
        // rewrites every occurrence; a match at position 0 does not count.
        if (result.indexOf("/download") > 0) {
            directUrl = result.replaceAll("/download", "/download/actions/direct");
        }

        // When "/static/" is present this branch rebuilds the URL and overrides any result of the
        // rewrite above; "v0.1" and a "?" must both be present, or the substring calls throw.
        if (result.indexOf("/static/") > 0) {
            int v1index = result.indexOf("v0.1");
            int staticIndex = result.indexOf("/static/");
            String nBase = result.substring(0, v1index); //v0.1之前的基础地址
            // For "base/v0.1/svc/static/a/b.jpg?x=1" the segment after "v0.1/" is "svc", nBase is
            // "base/" and path is "/a/b.jpg".
            String serviceName = result.substring(v1index + 5, staticIndex);

            String path = result.substring(staticIndex + 7, result.indexOf("?"));
            // That example yields "base/v0.1/download/actions/direct?path=/a/b.jpg&session=svc";
            // the segment read as serviceName is sent as the session parameter, and a URL matching
            // neither branch returns null.
            directUrl =nBase + "v0.1/download/actions/direct" + "?path=" + path + "&session=" + serviceName;
        }

        return directUrl;
    }
}
