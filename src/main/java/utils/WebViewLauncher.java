/*
 * Opens web pages through AppFactory after adding webview control parameters to the URL.
 * buildWebPageUrl appends the title, menu ids, button ids and left button as query parameters,
 * joining the first with "?" or "&" and the rest with "&", then optionally passes the result to
 * MacAuthUtils.buildAuthUrl. openWebPageWithMenu does nothing for a null context or an empty URL.
 * openWebPage and openUrl fill in defaults.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import utils.auth.MacAuthUtils;

public class WebViewLauncher {

    public static void openWebPage(final Context context, String url, String titleText, final String[] menuIds,
                                   final boolean isHideMenu, MacAuthUtils.AuthParams params) {
        // No buttons, no left button and no custom auth are used here. params only matters when
        // isCustomAuth is true, so it has no effect on this path.
        openWebPageWithMenu(context, url, titleText, menuIds, isHideMenu, null, null, false, params);
    }

    public static void openWebPageWithMenu(Context context, String url, String titleText, String[] menuIds,
                                           boolean isHideMenu, String[] buttonIds, String leftButton, boolean isCustomAuth, MacAuthUtils.AuthParams params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        AppFactory.instance().goPage(context, buildWebPageUrl(url, titleText, menuIds, isHideMenu, buttonIds, leftButton, isCustomAuth, params));
    }

    /**
     * url must be non-null, since both the StringBuilder and indexOf use it directly.
     * openWebPageWithMenu checks this before calling.
     */
    public static String buildWebPageUrl(String url, String titleText, String[] menuIds, boolean isHideMenu,
                                         String[] buttonIds, String leftButton, boolean isCustomAuth, MacAuthUtils.AuthParams params) {

        StringBuilder action = new StringBuilder(url);

        String newContection = "?";
        boolean isContainQuestionMark = url.indexOf("?") != -1;

        if (!TextUtils.isEmpty(titleText)) {
            if (isContainQuestionMark) {
                newContection = "&";
            } else {
                isContainQuestionMark = true;
            }
            action.append(newContection);
            action.append("_maf_webview_title");
            action.append("=");
            // The title is appended as given, with no encoding applied here.
            action.append(titleText);
        }

        // isHideMenu takes priority: the menu ids are set to "none" and menuIds is ignored.
        if (isHideMenu) {
            if (isContainQuestionMark) {
                newContection = "&";
            } else {
                isContainQuestionMark = true;
            }

            action.append(newContection);
            action.append("_maf_menu_ids");
            action.append("=");
            action.append("none");
        } else if (menuIds != null && menuIds.length > 0) {
            if (isContainQuestionMark) {
                newContection = "&";
            } else {
                isContainQuestionMark = true;
            }
            action.append(newContection);
            action.append("_maf_menu_ids");
            action.append("=");
            action.append(menuIds[0]);

            int len = menuIds.length;
            // Later ids are joined with commas after the first one.
            for (int i = 1; i < len; i++) {
                action.append(",");
                action.append(menuIds[i]);
            }
        }

        if (buttonIds != null && buttonIds.length > 0) {
            if (isContainQuestionMark) {
                newContection = "&";
            } else {
                isContainQuestionMark = true;
            }
            action.append(newContection);
            action.append("_maf_btn_ids");
            action.append("=");
            action.append(buttonIds[0]);

            int len = buttonIds.length;
            for (int i = 1; i < len; i++) {
                action.append(",");
                action.append(buttonIds[i]);
            }
        }
        // The flag is not updated here because nothing is appended afterwards. If no "?" was
        // written yet, the separator is still "?", so this parameter starts the query.
        if (!TextUtils.isEmpty(leftButton)) {
            if (isContainQuestionMark) {
                newContection = "&";
            }
            action.append(newContection);
            action.append("_maf_left_button");
            action.append("=");
            action.append(leftButton);
        }

        // Auth is applied to the complete URL after all the parameters have been added.
        if (isCustomAuth) {
            return MacAuthUtils.buildAuthUrl(action.toString(), params);
        }

        return action.toString();
    }

    public static void openUrl(Context context, String url) {
        // The empty title adds no title parameter, and the null auth params go unused because
        // isCustomAuth is false.
        openWebPage(context, url, "", null, false, null);
    }


}
