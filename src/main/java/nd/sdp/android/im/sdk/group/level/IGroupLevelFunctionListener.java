/*
 * Listener for the level feature being switched on or off; overriding the group-level callback is
 * optional.
 */
package nd.sdp.android.im.sdk.group.level;

import nd.sdp.android.im.sdk.group.Group;

public interface IGroupLevelFunctionListener {
	void onLevelFunctionChanged(boolean enable);

	default void onGroupLevelChanged(Group group) {
	}
}
