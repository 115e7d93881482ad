/*
 * Maps a list of display names to a pair of that list and a flag. For other links the flag is
 * true; for the video-conference creation link it comes from asking the resolver about uri.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class ConferenceLinkFilter implements rx.functions.Func1<List<CharSequence>, Pair<List<CharSequence>, Boolean>>{

    final DynamicBottomFunction resolver;
    final String url;
    final String uri;

    ConferenceLinkFilter(DynamicBottomFunction resolver, String url, String uri) {
        this.resolver = resolver;
        this.url = url;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<List<CharSequence>, Boolean> call(List<CharSequence> strings) {
        // 只有创建视频会议的链接需要额外判断
        if (!url.contains("cmp://com.nd.social.videoconference/create"))
            return new Pair<>(strings, true);

        // Here url is the link being checked, while uri is the key passed to isEnabled.
        return new Pair<>(strings, resolver.isEnabled(uri));
    }

}
