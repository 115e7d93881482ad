/*
 * Resolves image paths for collected emotions, whose URLs come from the emotion SDK instead of
 * from files. An emoCode such as [g1:e5] is split into a group code and a code. The SDK then
 * returns a JSON string for the current user and environment taken from EmotionGlobalParams. The
 * smiley or thumbnail field of that JSON is returned as the path. Every tab icon is the
 * collections drawable, and every file size is 0.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏表情路径策略，表情地址通过SDK获取
 */
public class CollectionFileStrategy implements IFileStragedy , Serializable {

	public static final String GROUPID_COLLECTION = "u";
	public static final String JSON_KEY_EMOTION = "smiley";
	public static final String JSON_KEY_EMOTION_THUMB = "thumbnail";

	public CollectionFileStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public String getIconPath(String groupId, String iconName, String postfix) {
        return "drawable://" + R.drawable.emotion_view_tab_collections;
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix, int index) {
		JSONObject emotionObject = getImageUrl(emoCode);
		String path = "";
		// The path stays empty when the code does not match the bracket pattern or when the SDK
		// output is not valid JSON.
		if (emotionObject==null){
			return path;
		}
		// 1: 原图, 0: 缩略图
		if (1 == index && emotionObject.has(JSON_KEY_EMOTION)){
			path = emotionObject.optString(JSON_KEY_EMOTION);
		} else if (0 == index && emotionObject.has(JSON_KEY_EMOTION_THUMB)){
			path = emotionObject.optString(JSON_KEY_EMOTION_THUMB);
		}
        return path;
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix) {
        return this.getImagePath(groupId, emoCode, postfix, 0);
    }

    @Override
    public long getFileSize(Context context, String groupId, String emoCode, String postfix) {
        return 0;
    }

	/**
	 * 通过[emoGroupCode:emoCode]获取emo内容部分
	 */
	private JSONObject getImageUrl(String emo){
		// Because \w* allows empty parts, [:] matches with two empty groups. find takes the first
		// bracket pair anywhere in the string.
		Pattern compile = Pattern.compile("\\[(\\w*):(\\w*)\\]");
		Matcher matcher = compile.matcher(emo);
		if (matcher.find( )){
			return getEmotionUrlFromSDK(matcher.group(1), matcher.group(2));
		}
		return null;
	}

	/**
	 * 通过sdk接口获取表情Url, json含"smiley"(原图)与"thumbnail"(缩略图)两个字段
	 */
	private JSONObject getEmotionUrlFromSDK(String emoGroupCode, String emoCode){
		JSONObject jo = null;
		String json = EmotionManager2.getInstance().getSmileyJson(EmotionGlobalParams.getContext(),emoGroupCode, emoCode, EmotionGlobalParams.getCurrentUid(), EmotionGlobalParams.getAppEnvironment());
		try {
			jo = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
