/*
 * Describes the device's network state using Android system services. isNetworkAvaiable gives a
 * yes/no answer from the active NetworkInfo. getNetworkInfo builds a text for logs: the mobile
 * branch reads the APN user from the preferred-APN provider, falls back to the NetworkInfo extra
 * info and adds is3GNetwork, while the Wi-Fi branch adds getWifiInfo's multi-line dump.
 * getLocalHostIp scans the interfaces for a non-loopback IPv4 address, and getLocalMac reads the
 * Wi-Fi adapter's MAC address.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 网络监测工具类
 *
 */
public final class NetWorkUtils {

	/**
	 * Content URI of the telephony provider's preferred APN row, queried by getApnUser.
	 */
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

	private NetWorkUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 网络是否可用
	 * @param context 传入的 Context
	 * @return 是否可用
	 */
	public static boolean isNetworkAvaiable(Context context) {
		// Stays false for a null context or when there is no active network.
		boolean isAviable = false;

		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// getActiveNetworkInfo returns null when no network is up, which the check below
			// treats as unavailable.
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null) {
				isAviable = info.isAvailable();
			}
		}

		return isAviable;
	}

	/**
	 * 获取网络状态
	 *
	 * @return 当前网络信息
	 */
	public static String getNetworkInfo() {
		StringBuffer netWorkInfo = new StringBuffer();

		// Any exception, including the one thrown when IMSDKGlobalVariable has no context, is
		// caught and its message appended, so this method returns text instead of throwing.
		try {
			Context context = IMSDKGlobalVariable.getContext();

			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {

				int net = info.getType();
				if (net == ConnectivityManager.TYPE_MOBILE) {
					String apnUser = getApnUser(context);
					// An empty or missing APN user falls back to the extra info, giving for
					// example "network type:<apn>,is 3G:true".
					if (TextUtils.isEmpty(apnUser)) {
						apnUser = info.getExtraInfo();
					}
					boolean is3g = is3GNetwork(context);
					netWorkInfo.append("network type:").append(apnUser).append(",is 3G:" + is3g);
				} else if (net == ConnectivityManager.TYPE_WIFI) {
					netWorkInfo.append("network type:").append("wifi,");
					netWorkInfo.append(getWifiInfo(context));
				} else {
					// Any other type, for example Ethernet, is written as its numeric type
					// constant followed by the extra info.
					netWorkInfo.append("unknown network type:" + net + "," + info.getExtraInfo());
				}
			} else {
				netWorkInfo.append("network invalid");
			}
		} catch (Exception e) {
			netWorkInfo.append("getNetworkInfo error:" + e.getMessage());
		}

		return netWorkInfo.toString();
	}

	/**
	 * 获取wifi详细信息
	 * @param context 传入的Context
	 * @return wifi详细信息
	 */
	private static String getWifiInfo(Context context) {
		// Called only from the Wi-Fi branch of getNetworkInfo, whose catch block also covers
		// exceptions thrown here.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		String macAddress = wifiInfo.getMacAddress();
		// A null MAC is replaced with a placeholder text so that the dump still shows a value.
		if (macAddress == null) {
			macAddress = "No Wifi Device";
		}

		StringBuffer wifiInfoBuff = new StringBuffer();
		wifiInfoBuff.append("\n获取BSSID属性（所连接的WIFI设备的MAC地址）：" + wifiInfo.getBSSID());
		wifiInfoBuff.append("\n\n获取SSID 是否被隐藏：" + wifiInfo.getHiddenSSID());
		// getIpAddress returns the address packed into an int, so it is printed as a decimal
		// number rather than in dotted form.
		wifiInfoBuff.append("\n\n获取IP 地址：" + wifiInfo.getIpAddress());
		wifiInfoBuff.append("\n\n获取连接的速度：" + wifiInfo.getLinkSpeed());
		wifiInfoBuff.append("\n\n获取Mac 地址（手机本身网卡的MAC地址）：" + macAddress);
		wifiInfoBuff.append("\n\n获取802.11n 网络的信号：" + wifiInfo.getRssi());
		wifiInfoBuff.append("\n\n获取SSID（所连接的WIFI的网络名称）：" + wifiInfo.getSSID());
		wifiInfoBuff.append("\n\n获取具体客户端状态的信息：" + wifiInfo.getSupplicantState());

		return "WIFI网络信息:  " + wifiInfoBuff.toString();
	}

	/**
	 * 获取当前的 apn name
	 * @param context 传入的 Context
	 * @return 当前apn的name
	 */
	private static String getApnUser(Context context) {
		Cursor cursor = null;
		String apnUser = null;

		cursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
		// A null cursor or an empty result leaves apnUser null, and the caller then uses the
		// NetworkInfo extra info.
		if (cursor != null && cursor.moveToFirst()) {
			apnUser = cursor.getString(cursor.getColumnIndex("user"));
		}
		// The cursor is closed whether or not a row was found.
		if (cursor != null) {
			cursor.close();
		}
		return apnUser;
	}

	/**
	 * 是否为3G网络
	 * @param context 传入的 Context
	 * @return 是否为3G
	 */
	private static boolean is3GNetwork(Context context) {
		int netType = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();

		// UMTS, EVDO 0/A/B, HSDPA, HSUPA, HSPA, HSPA+, eHRPD and LTE return true. GPRS, EDGE,
		// CDMA, 1xRTT, iDEN, unknown and any value not listed here return false.
		switch (netType) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				return false;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true;
			default:
				return false;
		}
	}
	/**
	 * 获取本机的IP地址
	 *
	 * @return 本机第一个非回环的IPv4地址，没有则为空串
	 */
	public static String getLocalHostIp() {
		// Returned when no address qualifies or when listing the interfaces fails.
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip
							.getHostAddress())) {
						return ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// The failure is only printed, and the empty string is returned.
			e.printStackTrace();
		}
		return ipaddress;
	}

	/**
	 * 获取本机的 Mac (wifi 模式下)
	 *
	 * @return 本机的mac
	 */
	public static String getLocalMac(Context context) {// 获取wifi管理器
		WifiManager wifiMng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMng.getConnectionInfo();
		// Returns a labelled sentence rather than the bare address; a null MAC shows up as the
		// text "null" through string concatenation.
		return "本机的mac地址是：" + wifiInfo.getMacAddress();
	}
}
