/*
 * Derives display text and birthday facts from a User. Nickname fields come first, and the org
 * extension entries real_name, real_name_full, real_name_short and birthday back them up.
 * getServerTime estimates the server clock from the current user's MAC token. isBirthdayToday
 * compares the parsed birthday against that estimate, so the check follows server time, not the
 * device clock.
 */
package com.nd.android.mycontact.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.android.mycontact.AppConfig;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;
import java.util.Map;

public final class UserNames {
    /**
     * Tries each fallback in order: nickname, then real_name when the language starts with "zh" or
     * real_name_full otherwise, then the org user code if org names are enabled, and finally the
     * uid as text. Example: empty nickname, language "en-US" and real_name_full "Li Lei" give "Li
     * Lei". A null user gives null.
     */
    public static final String getDisplayName(User user) {
        if (user == null) {
            return null;
        } else {
            String name = user.getNickName();
            if (TextUtils.isEmpty(name)) {
                Map<String, Object> extInfo = user.getOrgExInfo();
                String acceptLanguage = OrgUserUtils.getAcceptLanguage();
                // Relies on getAcceptLanguage returning non-null text, since startsWith is called
                // on it directly.
                if (acceptLanguage.startsWith("zh")) {
                    if (extInfo != null && extInfo.containsKey("real_name")) {
                        // String.valueOf turns a null map value into the text "null", which is not
                        // empty, so the later fallbacks are skipped in that case.
                        name = String.valueOf(extInfo.get("real_name"));
                    }
                } else if (extInfo != null && extInfo.containsKey("real_name_full")) {
                    name = String.valueOf(extInfo.get("real_name_full"));
                }
                if (TextUtils.isEmpty(name)) {
                    if (AppConfig.isOrgNameEnabled()) {
                        name = OrgUserUtils.getOrgUserCode(user);
                    }

                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(user.getUid());
                    }
                }
            }

            return name;
        }
    }

    /**
     * Uses the full nickname, or the real_name_full entry with "" as its default. Non-empty text
     * is lower-cased with the default locale, and empty text is returned unchanged.
     */
    public static String getLowerFullName(User user) {
        String lowerFullName = null;
        if (user != null) {
            String fullName = user.getNickNameFull();
            if (TextUtils.isEmpty(fullName)) {
                Map<String, Object> extInfo = user.getOrgExInfo();
                fullName = MapHelper.getStringValueByKey(extInfo, "real_name_full", "");
            }
            if (!TextUtils.isEmpty(fullName)) {
                lowerFullName = fullName.toLowerCase();
            } else {
                lowerFullName = fullName;
            }
        }
        return lowerFullName;
    }

    /**
     * Follows getLowerFullName step for step, but uses the short nickname and the real_name_short
     * entry.
     */
    public static String getLowerShortName(User user) {
        String lowerShortName = null;
        if (user != null) {
            String shortName = user.getNickNameShort();
            if (TextUtils.isEmpty(shortName)) {
                Map<String, Object> extInfo = user.getOrgExInfo();
                shortName = MapHelper.getStringValueByKey(extInfo, "real_name_short", "");
            }
            if (!TextUtils.isEmpty(shortName)) {
                lowerShortName = shortName.toLowerCase();
            } else {
                lowerShortName = shortName;
            }
        }
        return lowerShortName;
    }

    /**
     * Reads the birthday entry with "" as its default. A null user gives null.
     */
    public static String getBirthday(User user) {
        String birthday = null;
        if (user != null) {
            Map<String, Object> extInfo = user.getOrgExInfo();
            birthday = MapHelper.getStringValueByKey(extInfo, "birthday", "");
        }
        return birthday;
    }

    // Server time estimated from the token's time plus the time elapsed since login.
    public static long getServerTime() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        return currentUser != null && currentUser.getMacToken() != null
                && currentUser.getMacToken().getCurrentTime() != null ? currentUser.getMacToken()
                        .getCurrentTime().getTime()
                + SystemClock.elapsedRealtime() - currentUser.getLoginTime() : 0;
    }

    // Expects the birthday as "month-day".
    public static boolean isBirthdayToday(User user) {
        boolean isBirthdayToday = false;
        if (user != null) {
            String tag = "isBirthdayToday";
            String birth = getBirthday(user);
            if (!TextUtils.isEmpty(birth)) {
                // Only the first two dash-separated parts are read, so "12-25" gives month 12 and
                // day 25, and any further parts are ignored.
                String[] items = birth.split("-");
                if (items.length < 2) {
                    Logger.w(tag, "user birth " + birth);
                    return false;
                }

                int month = StringUtils.parseStringToInt(items[0], -1);
                int day = StringUtils.parseStringToInt(items[1], -1);
                // Parse failures come back as -1 through the default value, so the birthday is
                // logged and rejected.
                if (month == -1 || day == -1) {
                    Logger.w(tag, "user birth " + birth);
                    return false;
                }

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(getServerTime());
                // Calendar.MONTH is zero-based, hence month - 1: "3-8" matches the 8th of March in
                // the default time zone.
                if (cal.get(Calendar.DAY_OF_MONTH) == day && cal.get(Calendar.MONTH) == month - 1) {
                    isBirthdayToday = true;
                } else {
                    isBirthdayToday = false;
                }
            }
        }
        return isBirthdayToday;
    }
}
