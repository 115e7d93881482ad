/*
 * Static helpers for the organization screens. They cover pixel conversion, keyboard and toast
 * calls, and layout direction taken from the app's Accept-Language. They also build display names
 * for users and organizations through chains of fallbacks, and coloured HTML title text. The rest
 * converts between long arrays and lists and applies skin drawables with a fallback to plain
 * resources.
 */
package com.nd.android.mycontact.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.text.TextUtilsCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.mycontact.AppConfig;
import com.nd.android.mycontact.R;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 组织架构的主要工具类，其中主要包含组织架构的相关信息的获取及部分UI的处理工具
 *
 */
public class OrgUserUtils {

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
		// 5.0, so 5, where truncation would give 4.
		return (int) (dp * scale + 0.5f);
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToastRes(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static String getAcceptLanguage() {
		return ClientResourceUtils.getAppMafAcceptLanguage();
	}

	public static int getLayoutDirection() {
		// The direction comes from a Locale built from the accept-language string, not from the
		// device locale.
		int direction = TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(getAcceptLanguage()));
		return direction;
	}

	public static String getDisplayName(User userinfo) {
		if (userinfo == null) {
			return null;
		}

		String name = "";
		Map<String, Object> orgExInfo = userinfo.getOrgExInfo();
		// Accept-language values beginning with "zh" use real_name; every other language uses
		// real_name_full.
		if (getAcceptLanguage().startsWith("zh")) {
			if (orgExInfo != null && orgExInfo.containsKey("real_name")) {
				name = (String) orgExInfo.get("real_name");
			}
		} else {
			if (orgExInfo != null && orgExInfo.containsKey("real_name_full")) {
				name = (String) orgExInfo.get("real_name_full");
			}
		}

		// A null name, a blank one, or the text "null" moves to the next source. The order is
		// nickname, user name, org user code (only when enabled in AppConfig), and finally the uid
		// as digits. For example, real_name "null" with an empty nickname and user name "lee"
		// returns "lee".
		if (name == null || name.trim().equals("") || name.trim().equals("null")) {
			name = userinfo.getNickName();
		}

		if (name == null || name.trim().equals("") || name.trim().equals("null")) {
			name = userinfo.getUserName();
		}
		
		if (AppConfig.isOrgUserCodeEnabled() && (name == null || name.trim().equals("") || name.trim().equals("null"))) {
			name = getOrgUserCode(userinfo);
		}
		
		if (name == null || name.trim().equals("") || name.trim().equals("null")) {
			name = "" + userinfo.getUid();
		}
		
		return name;
	}
	
	public static String getOrgUserCode(User userinfo) {
		if (userinfo == null) {
			return null;
		}
		
		Map<String, Object> orgExInfo = userinfo.getOrgExInfo();
		
		// Returns null when the key is absent.
		return (String) orgExInfo.get("org_user_code");
	}
	
	public static String getNodeName(User userinfo) {
		if (userinfo == null) {
			return null;
		}
		
		Map<String, Object> orgExInfo = userinfo.getOrgExInfo();
		
		return (String) orgExInfo.get("node_name");
	}

	private static String escapeText(String s) {
		// HTML-encodes text so characters like < or & in names show literally inside the markup
		// built below.
		return s == null ? null : TextUtils.htmlEncode(s);
	}
	
	public static CharSequence buildTitleText(Context context, String name, String enname, String nodeName) {
		CharSequence text = name;
		// The mask drops the alpha byte and %06X pads to six hex digits: colour 0xFF336699 becomes
		// "#336699".
		String colorRecord = String.format("#%06X", 
				context.getResources().getColor(R.color.org_tree_main_title2_color) & 0xffffff);  
		
		if (!TextUtils.isEmpty(nodeName)) {
			// The English name is added only when it is non-empty and differs from the main name.
			if (!TextUtils.isEmpty(enname) && !enname.equals(name)) {
				// Left-to-right layouts put the name first and the grey parenthesis after it.
				// Otherwise the parenthesis comes first, and the node name sits before the English
				// name inside it.
				if (getLayoutDirection() == LayoutDirection.LTR) {
					text = Html.fromHtml(String.format("%s <font color='%s'>(%s %s)</font>", escapeText(name), colorRecord, escapeText(enname), escapeText(nodeName)));
				} else {
					text = Html.fromHtml(String.format("<font color='%s'>(%s %s)</font> %s", colorRecord, escapeText(nodeName), escapeText(enname), escapeText(name)));
				}
			} else {
				if (getLayoutDirection() == LayoutDirection.LTR) {
					text = Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", escapeText(name), colorRecord, escapeText(nodeName)));
				} else {
					text = Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", colorRecord, escapeText(nodeName), escapeText(name)));
				}
			}
		} else {
			if (!TextUtils.isEmpty(enname) && !enname.equals(name)) {
				if (getLayoutDirection() == LayoutDirection.LTR) {
					text = Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", escapeText(name), colorRecord, escapeText(enname)));
				} else {
					text = Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", colorRecord, escapeText(enname), escapeText(name)));
				}
			}
		}
		// With no node name and no distinct English name, the plain name is returned unstyled.
		return text;
	}
	
	public static String getOrgDisplayName(Organization org) {
		if (org == null) {
			return null;
		}
		
		// Lookup order for the name: org_full_name in additional properties, then in org ex-info,
		// then the org name, then the org id as digits.
		String name = MapHelper.getStringValueByKey(org.getAdditionalProperties(), "org_full_name", "");
		
		if (TextUtils.isEmpty(name)) {
			name = MapHelper.getStringValueByKey(org.getOrgExinfo(), "org_full_name", "");
		}
		
		if (TextUtils.isEmpty(name)) {
			name = org.getOrgName();
		}
		
		if (TextUtils.isEmpty(name)) {
			name = "" + org.getOrgId();
		}
		
		return name;
	}

	public static Organization getOrganization(long orgId) throws DaoException {
		Organization organization = VORGManager.getInstance().getOrganization(orgId);			
		return organization; 
	
	}
	
	/**
	 * 将long数组转换为List
	 * @param array
	 * @return
	 */
	public static List<Long> toLongList(long[] array) {
		// Null or empty input gives an empty list, never null.
		List<Long> list = new ArrayList<Long>();
		
		if (array != null && array.length > 0) {
			for (long value : array) {
				list.add(value);
			}
		}
		
		return list;
	}
	
	public static long[] toLongArray(List<Long> list) {
		// Null or empty input returns null rather than an empty array.
		long[] array = null;
		
		if (list != null && list.size() > 0) {
			array = new long[list.size()];
			int len = list.size();
			for (int i = 0; i < len; ++i) {
				array[i] = list.get(i);
			}
		}
		
		return array;
	}
	
	public static void setSkinnedImage(ImageView imageView, int resId) {
		// A skin drawable is preferred when the skin supplies one; otherwise the plain resource id
		// is used.
		Drawable drawable = CommonSkinUtils.getDrawable(resId);
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setImageResource(resId);
		}
	}
	
	public static void setSkinnedIcon(MenuItem menuItem, int resId) {
		Drawable drawable = CommonSkinUtils.getDrawable(resId);
		if (drawable != null) {
			menuItem.setIcon(drawable);
		} else {
			menuItem.setIcon(resId);
		}
	}

	public static boolean isVorgNameSet() {
		return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
	}
}
