// Stand-in for ShareSDK's WeChat plugin (cn.sharesdk.wechat, vendor jar, not served by any registry): called members only.
package cn.sharesdk.wechat.utils;

/** App data carried in a WeChat message. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
