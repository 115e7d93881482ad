/*
 * Stores per-user friend settings and sync revisions in SharedPreferences. The preferences file is
 * opened on first use and its name contains the current uid, so each instance stays bound to the
 * user who was current at that moment. Writes use apply, which queues them asynchronously.
 * Revision getters return -1 when nothing has been saved, and the sync jobs read -1 as a request
 * for a full initial load.
 */
package nd.sdp.android.im.contact.friend;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class FriendConfig {
	private SharedPreferences sharedPreferences;
	
	public FriendConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public SharedPreferences getSp() {
		// The file is opened once and then cached, so a later change of uid is not seen by this
		// instance. FriendSyner.update creates a new FriendConfig on each run.
		if(sharedPreferences == null) {
			Context context = IMSDKGlobalVariable.getContext();
			sharedPreferences = context.getSharedPreferences("SP_FRIEND_CONFIG_" + IMSDKGlobalVariable.getCurrentUid(), Context.MODE_PRIVATE);
		}
		
		return sharedPreferences;
	}
	
	public void saveAddFriendPolicy(int policy) {
		SharedPreferences.Editor editor = getSp().edit();
		
		editor.putInt("KEY_ADD_FRIEND_POLICY", policy);
		// The time the policy was stored is also recorded, in milliseconds since the epoch. No
		// getter in this class reads it.
		editor.putLong("KEY_TIME_ADD_FRIEND_POLICY", System.currentTimeMillis());
		editor.apply();
	}
	
	public int getAddFriendPolicy() {
		// Returns 1 when no policy has been saved.
		return getSp().getInt("KEY_ADD_FRIEND_POLICY", 1);
	}
	
	public void saveOrgId(long orgId) {
		SharedPreferences.Editor editor = getSp().edit();
		
		editor.putLong("KEY_ORG_ID", orgId);
		editor.apply();
	}
	
	public long getOrgId() {
		// Returns 0 when no org id has been saved.
		return getSp().getLong("KEY_ORG_ID", 0);
	}
	
	private void saveLong(String key, long value) {
		SharedPreferences.Editor editor = getSp().edit();
		
		editor.putLong(key, value);
		editor.apply();
	}
	
	private long getLong(String key) {
		// Every revision getter goes through this method, so -1 means that category has never been
		// synced.
		return getSp().getLong(key, -1);
	}
	
	public void saveSynTagRev(long rev) {
		saveLong("KEY_SYN_TAG_REV", rev);
	}
	
	public long getSynTagRev() {
		return getLong("KEY_SYN_TAG_REV");
	}
	
	public void saveSynFriendRev(long rev) {
		saveLong("KEY_SYN_FRIEND_REV0", rev);
	}
	
	public long getSynFriendRev() {
		return getLong("KEY_SYN_FRIEND_REV0");
	}
	
	public void saveSynFriendRequestRev(long rev) {
		saveLong("KEY_SYN_FRIENDREQUEST_REV", rev);
	}
	
	public long getSynFriendRequestRev() {
		return getLong("KEY_SYN_FRIENDREQUEST_REV");
	}
	
	public void saveSynBlackListRev(long rev) {
		saveLong("KEY_SYN_BLACKLIST_REV", rev);
	}
	
	public long getSynBlackListRev() {
		return getLong("KEY_SYN_BLACKLIST_REV");
	}
	
	public void saveSynConcernRev(long rev) {
		saveLong("KEY_SYN_CONCERN", rev);
	}
	
	public long getSynConcernRev() {
		return getLong("KEY_SYN_CONCERN");
	}
}
