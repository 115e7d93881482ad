/*
 * Copies a level description from the service into its database entity, field by field.
 */
package nd.sdp.android.im.sdk.group.level;

import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/** The stored form of a level the service described. */
public final class GroupLevelDataConverter {
	private GroupLevelDataConverter() {
	}

	/**
	 * Null in gives null out. Otherwise the id, number, name, icon and member limit are copied one
	 * to one.
	 */
	public static GroupLevelInfo convertData(GroupLevelSetting setting) {
		if (setting == null) {
			return null;
		}
		return new GroupLevelInfo(setting.getLevelID(), setting.getLevelNum(), setting.getLevelName(),
				setting.getIconUrl(), setting.getMemberLimit());
	}
}
