/*
 * Static device helpers that each stand alone: density-based unit conversion, connectivity checks,
 * reading a file to text, launching the package installer, finding a local IPv4 address and
 * reading the telephony device id. Most failures are logged through Logger and turned into null,
 * false or an empty string instead of being thrown. The exceptions are dipToPx, pxToDip and
 * installApk.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Small device helpers: dp/px, network state, file text, apk install, host ip, device id.
 */
public final class Tools {

    private Tools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dipToPx(Context context, float dip) {
        return DisplayUtil2.dpToPx(context, dip);
    }

    /**
     * dp = px / density, so 48 px at density 3.0 gives 16.0. A null context throws.
     */
    public static float pxToDip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * False for no context, no connectivity service, no active network, or a network not yet
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Reads a whole file as UTF-8 text; null when it cannot be read. */
    public static String getFileString(String path) {
        // Null for a null path or a missing file; other read errors are logged as warnings and
        // also give null.
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // Declared outside the try so the finally can close whatever stream was opened, even when
        // reading fails.
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return ClientResourceUtils.readFromInputStream(in);
        } catch (Exception e) {
            Logger.w(Tools.class, "read " + path + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to undo: the text was read before
                }
            }
        }
    }

    public static void installApk(String filePath, Context context) {
        if (filePath == null || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // installer screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, skipping IPv6,
     * or null when there is none or enumeration throws. The loop checks for null because
     * getNetworkInterfaces can return null.
     */
    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en != null && en.hasMoreElements()) {
                Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(Tools.class, "host ip: " + e.getMessage());
        }
        return null;
    }

    /**
     * Gives an empty string when the telephony service is absent or the call throws, as with a
     * null context or a missing phone-state permission. getDeviceId itself can still return null.
     */
    @SuppressWarnings("deprecation")
    public static String getPhoneIMEIorESN(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getDeviceId();
        } catch (Exception e) {
            Logger.w(Tools.class, "device id: " + e.getMessage());
            return "";
        }
    }
}
