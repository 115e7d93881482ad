// Stand-in for ShareSDK's WeChat plugin (cn.sharesdk.wechat, vendor jar, not served by any registry): called members only.
package cn.sharesdk.wechat.utils;

/** A message exchanged with WeChat: its media object. */
public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
