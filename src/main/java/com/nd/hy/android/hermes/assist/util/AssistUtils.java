package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the assist screens: network state, price and rate formatting, sizes, the
 * new-feature dots, and the sign-in prompts.
 */
public final class AssistUtils {

    /** The page the sign-in prompts open (the uc login_uri of the app). */
    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.ele.bk101/login_guide";
    private static final String DOT_PREFS = "assist_new_feature";

    private AssistUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static int dpToPx(Context context, int dp) {
        return DisplayUtil2.dpToPx(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The most a scrolling text block may take: a third of the screen height. */
    public static int getMaxScrollHeight(Context context) {
        return getScreenHeight(context) / 3;
    }

    /** A price in yuan given as text, with two decimals: "12.5" gives "12.50". */
    public static String formatPrice(String price) {
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            // not a number: the price is shown as given
            return price;
        }
    }

    /** A price in cents, as yuan with two decimals: 1250 gives "12.50". */
    public static String formatPrice(int cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatNumber(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A rate between 0 and 1 as a percentage number: 0.8 with 0 decimals gives "80". */
    public static String formatRate(float rate, int decimals) {
        if (Float.isNaN(rate) || Float.isInfinite(rate)) {
            return "0";
        }
        return formatNumber(rate * 100d, decimals);
    }

    /** A duration in seconds as mm:ss, or hh:mm:ss from one hour. */
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * Adds the page-indicator dot of item index. When looping, the two items are held twice, so
     * only the first two get a dot.
     */
    public static void addDot(Context context, List<View> dotViews, LinearLayout container, boolean looping, int index) {
        if (looping && index >= 2) {
            return;
        }
        View dot = new View(context);
        int size = dpToPx(context, 6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = size / 2;
        params.rightMargin = size / 2;
        dot.setLayoutParams(params);
        dot.setBackgroundResource(NightModeHelper.getDrawableRes(R.attr.ic_ad_point_normal));
        container.addView(dot);
        dotViews.add(dot);
    }

    private static SharedPreferences dots(Context context) {
        return context.getSharedPreferences(DOT_PREFS, Context.MODE_PRIVATE);
    }

    /** True until the feature of that name has been seen. */
    public static boolean hasDot(Context context, String feature) {
        return !dots(context).getBoolean(feature, false);
    }

    public static void clearDot(Context context, String feature) {
        dots(context).edit().putBoolean(feature, true).apply();
    }

    public static boolean isNewFeature(Context context, String feature) {
        return hasDot(context, feature);
    }

    public static void markFeatureSeen(Context context, String feature) {
        clearDot(context, feature);
    }

    /** Asks a guest to sign in; the right button opens the sign-in page. */
    public static void showLoginDialog(FragmentManager fm) {
        showSignInDialog(fm, AppContext2.getString(R.string.assist_login_tip), "LOGIN_DIALOG");
    }

    /** Asks a guest to register or sign in before a course can be bought or consulted. */
    public static void showRegisterDialog(FragmentManager fm) {
        showSignInDialog(fm, AppContext2.getString(R.string.assist_register_tip), "REGISTER_DIALOG");
    }

    private static void showSignInDialog(FragmentManager fm, String content, String tag) {
        if (fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        final CommonDialogFragment dialog = CommonDialogFragment.newInstance(AppContext2.getString(R.string.assist_tip),
                content, AppContext2.getString(R.string.assist_cancel), AppContext2.getString(R.string.assist_login));
        dialog.setListener(new CommonDialogFragment.ButtonCallback() {
            @Override
            public void onLeftBtnCallBack() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightBtnCallBack() {
                dialog.dismissAllowingStateLoss();
                AppFactory.instance().goPage(dialog.getActivity() != null ? dialog.getActivity() : AppContext2.getContext(), LOGIN_PAGE);
            }
        });
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
