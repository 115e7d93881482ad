/*
 * Handler that holds its listener only through a weak reference, so a pending message does not
 * keep the listener alive. Messages that arrive after the listener has been collected are ignored.
 */
package com.nd.texteffect.base;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
	private WeakReference<MessageListener> listenerRef;

	public WeakHandler(MessageListener messageListenner) {
		listenerRef = new WeakReference<MessageListener>(messageListenner);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Returns null once the listener has been garbage collected, and the message is then
		// skipped.
		MessageListener listener = listenerRef.get();
		if (listener != null) {
			listener.onMessage(msg);
		}
	}

}
