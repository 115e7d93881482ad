package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

/**
 * Converts a LOGIN_DETAIL_LIST bundle of login detail items into LoginDetailInfo objects and hands
 * the resulting list to QuerySelfLoginDetailSubject. Each item's device info, login time, login
 * address and platform are copied field by field into one result object.
 */
public class QuerySelfLoginDetailResponseProcessor extends BaseNotificationProcessor {


	public QuerySelfLoginDetailResponseProcessor(Context context, int flags) {
		super(context, flags);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procNotification(Bundle bundle) {
		// The bundle and the list are used without null checks, so both must be present in the
		// notification.
		ArrayList<LoginDetailItem> bundleLoginDetailList = bundle.getParcelableArrayList("LOGIN_DETAIL_LIST");
		List<LoginDetailInfo> loginDetailList = convertLoginDetails(bundleLoginDetailList);
		QuerySelfLoginDetailSubject.INSTANCE.onQuerySelfLoginInfoResult(loginDetailList);
	}

	private List<LoginDetailInfo> convertLoginDetails(List<LoginDetailItem> loginDetailList) {
		List<LoginDetailInfo> list = new ArrayList<>();
		// Keeps input order; an empty input yields an empty list that is still passed on to the
		// subject.
		for (LoginDetailItem item : loginDetailList) {
			LoginDetailInfo info = new LoginDetailInfo();
			info.deviceName = item.getLoginDetail().getDeviceInfo().getDeviceName();
			info.networkType = item.getLoginDetail().getDeviceInfo().getNetworkType();
			info.version = item.getLoginDetail().getDeviceInfo().getVersion();
			// Concatenating with "" turns the encrypt and isAgent values into their string form
			// for the String fields.
			info.encrypt = item.getLoginDetail().getDeviceInfo().getEncrypt() + "";
            info.isAgent = item.getLoginDetail().getDeviceInfo().getIsAgent() + "";
			info.loginTime = item.getLoginDetail().getLoginTime();
			info.loginAddress = item.getLoginDetail().getLoginAddr();
			// The raw platform value is converted by Platform.getType, whose mapping lives in that
			// class.
			info.platform = Platform.getType(item.getPlatform());
			list.add(info);
		}
		return list;
	}

}
