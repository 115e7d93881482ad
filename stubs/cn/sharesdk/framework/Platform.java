/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform. A platform is valid when its client
 * app is installed (SMS always is); share hands the text and link to that app with an Intent
 * (SMS: an smsto: message) and reports completion, or the failure, to the listener.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private String clientPackage() {
        if ("Wechat".equals(name) || "WechatMoments".equals(name)) {
            return "com.tencent.mm";
        }
        if ("QQ".equals(name) || "QZone".equals(name)) {
            return "com.tencent.mobileqq";
        }
        if ("SinaWeibo".equals(name)) {
            return "com.sina.weibo";
        }
        return null;
    }

    public boolean isClientValid() {
        if ("ShortMessage".equals(name)) {
            return true;
        }
        String pkg = clientPackage();
        if (pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // the client app is not installed: that is the answer
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        try {
            Intent intent;
            String text = params.getText() == null ? "" : params.getText();
            if ("ShortMessage".equals(name)) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (params.getAddress() == null ? "" : params.getAddress())));
                intent.putExtra("sms_body", text);
            } else {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage(clientPackage());
                intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, params.getUrl() != null ? text + " " + params.getUrl() : text);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
        }
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String address;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        // QQ's link under the title: the Intent sends the url with the text, so it is not kept
        public void setTitleUrl(String titleUrl) { }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        // the sharer's remark, for QZone alone: no Intent field takes it, so it is not kept
        public void setComment(String comment) { }
        // the site's name and link (this and setSiteUrl), for QZone alone: no Intent field takes them
        public void setSite(String site) { }
        public void setSiteUrl(String siteUrl) { }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        // share always sends the text and, when set, the url, so the type changes nothing
        public void setShareType(int shareType) { }
    }
}
