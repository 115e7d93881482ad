/*
 * Receives the messages WeakHandler forwards while the listener is still reachable.
 */
package com.nd.texteffect.base;

import android.os.Message;

public interface MessageListener {
	void onMessage(Message msg);
}
