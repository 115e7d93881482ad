/*
 * Exposes select and cut as asynchronous JS methods: each turns the JSON request into intent
 * extras and starts PhotoHandlerActivity for a result. The callback reads the JSON file whose path
 * comes back, passes its content to context.success and then deletes the file. A cancelled reply
 * forwards its error message to context.fail, and every other outcome ends in a generic failure
 * message.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class PhotoPickerJsInterface {

	public PhotoPickerJsInterface() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * multi defaults to 1; each zoom object becomes an x and y map, and an absent object adds no
	 * extra, so the handler sees null for it.
	 */
	@JsMethod(sync = false)
	public void select(final INativeContext context, JSONObject obj) {
		// parse param

		JSONObject previewZoom = obj.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
		JSONObject zoom = obj.optJSONObject(Constants.KEY_ZOOM);
		int multi = obj.optInt(Constants.KEY_MULTI, 1);

		Intent intent = new Intent();
		intent.setClass(context.getContext(), PhotoHandlerActivity.class);
		if (previewZoom != null) {
			intent.putExtra(Constants.KEY_PREVIEW_ZOOM, JsonToMap(previewZoom));
		}
		if (zoom != null) {
			intent.putExtra(Constants.KEY_ZOOM, JsonToMap(zoom));
		}
		intent.putExtra(Constants.KEY_MULTI, multi);
		intent.putExtra(Constants.KEY_MODE, Constants.SELECT);
		
		context.getActivity().startActivityForResult(intent, new ActivityResultCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onActivityResult(int resultCode, Intent data) {
				// Decision order: a cancelled reply with a message calls fail with that message;
				// an OK reply whose file reads as empty falls through to the generic failure; a
				// missing intent or empty RESULT also ends there.
				if (data != null) {
					String result = data.getStringExtra(Constants.RESULT);
					if (!TextUtils.isEmpty(result)) {
						if (resultCode == Activity.RESULT_OK) {
							String resultContent = Tools.getFileString(result);
							if (!TextUtils.isEmpty(resultContent)) {
								context.success(resultContent);
								// The temp file is deleted only after success has been reported;
								// on the empty-content path it is left on disk.
								File file = new File(result);
								if (file.exists()) {
									file.delete();
								}
								return;
							}
						} else {
							context.fail(result);
							return;
						}
					}
				}
				context.fail("no data return!");
		}
		});
	}

	/**
	 * Only x is read from each zoom object because the handler uses one value for both sides; a
	 * missing object or key gives 0, which disables that step.
	 */
	@JsMethod(sync = false)
	public void cut(final INativeContext context, JSONObject obj) {
		// parse params
		JSONObject previewZoom = obj.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
		JSONObject zoom = obj.optJSONObject(Constants.KEY_ZOOM);

		int previewZoomX = 0;
		int zoomX = 0;

		if (previewZoom != null) {
			previewZoomX = previewZoom.optInt("x");
		}
		if (zoom != null) {
			zoomX = zoom.optInt("x");
		}
		
		Intent intent = new Intent();
		intent.setClass(context.getContext(), PhotoHandlerActivity.class);
		intent.putExtra(Constants.KEY_MODE, Constants.CUT);
		intent.putExtra(Constants.KEY_PREVIEW_ZOOM, previewZoomX);
		intent.putExtra(Constants.KEY_ZOOM, zoomX);
		context.getActivity().startActivityForResult(intent, new ActivityResultCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onActivityResult(int resultCode, Intent data) {
				// Same result handling as select: a cancelled message is forwarded, a readable
				// non-empty file is returned and deleted, and anything else reports no data.
				if (data != null) {
					String result = data.getStringExtra(Constants.RESULT);
					if (!TextUtils.isEmpty(result)) {
						if (resultCode == Activity.RESULT_OK) {
							String resultContent = Tools.getFileString(result);
							if (!TextUtils.isEmpty(resultContent)) {
								context.success(resultContent);
								File file = new File(result);
								if (file.exists()) {
									file.delete();
								}
								return;
							}
						} else {
							context.fail(result);
							return;
						}
					}
				}
				context.fail("no data return!");
			}
		});
	}

	/**
	 * Missing x or y keys become 0 through optInt, so a non-null input always yields a two-entry
	 * map; null input returns null.
	 */
	private HashMap<String, Integer> JsonToMap(JSONObject jsonObject) {
		HashMap<String, Integer> map = null;
		if (jsonObject != null) {
			map = new HashMap<String, Integer>();
			map.put("x", jsonObject.optInt("x"));
			map.put("y", jsonObject.optInt("y"));
		}
		return map;
	}
}
