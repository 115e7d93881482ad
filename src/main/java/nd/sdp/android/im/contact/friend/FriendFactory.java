/*
 * Static factory that builds a new database operator for friend groups, the blacklist, friends or
 * friend requests from the given Context. No instance is cached, and each call returns a new
 * operator. The class also holds a shared, mutable base URL, and its private constructor prevents
 * instantiation.
 */
package nd.sdp.android.im.contact.friend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendRequestsDbOperator;

/**
 * 关系链相关工厂类
 */
public final class FriendFactory {
	/**
	 * Null until setBaseUrl is called. Any code can also reassign it directly.
	 */
	public static String BASE_URL;

	private FriendFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void setBaseUrl(String baseUrl) {
		BASE_URL = baseUrl;
	}
	
	public static FriendGroupDbOperator getFriendGroupDbOperator(Context context) {
		return new FriendGroupDbOperator(context);
	}

	public static BlackListDbOperator getBlackListDbOperator(Context context) {
		return new BlackListDbOperator(context);
	}

	public static FriendDbOperator getFriendDbOperator(Context context) {
		return new FriendDbOperator(context);
	}

	public static FriendRequestsDbOperator getFriendRequestDbOperator(Context context) {
		return new FriendRequestsDbOperator(context);
	}
}
