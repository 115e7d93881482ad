/*
 * Handles JS select and cut requests: onCreate reads the mode and zoom settings from the intent
 * into fields and launches either the photo picker or the crop screen, and onActivityResult reads
 * those fields to build the reply. The reply JSON may hold base64 previews under data and
 * temp-file ids under file; it is written to a new txt file whose path is returned under RESULT
 * with RESULT_OK. Every failure instead returns RESULT_CANCELED with an error message under RESULT
 * and finishes.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.MafFileUtil;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理JS的选图与剪切请求，结果写入文件后返回文件路径
 */
public class PhotoHandlerActivity extends Activity {
	/**
	 * Request codes that tell onActivityResult which child screen answered, selecting the
	 * multi-photo branch or the single cropped-image branch.
	 */
	private static final int REQUEST_JS_PHOTO_SELECTOR = 1;
	private static final int REQUEST_JS_PHOTO_SELECTOR_WITH_CUT = 2;

	/**
	 * Maximum number of photos the picker allows, defaulting to 1 when the extra is absent.
	 */
	private int mMulti;
	/**
	 * Target x and y for zoomed files in select mode; null when the request had no zoom.
	 */
	private HashMap<String, Integer> mZoom;
	/**
	 * Target x and y for base64 previews in select mode; null when the request had no preview
	 * zoom.
	 */
	private HashMap<String, Integer> mPreviewZoom;

	/**
	 * Cut mode uses one int for both width and height; 0, the default, disables that step.
	 */
	private int mZoomInt;
	private int mPreviewZoomInt;

	public PhotoHandlerActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JsTempFileManager.instance();

		Intent intent = getIntent();
		String mode = intent.getStringExtra(Constants.KEY_MODE);
		// Select mode: the maps arrive as Serializable and are cast unchecked; the picker is
		// limited to mMulti photos, uses the confirm text and excludes video.
		if (Constants.SELECT.equals(mode)) {
			Serializable serializable = intent.getSerializableExtra(Constants.KEY_PREVIEW_ZOOM);
			mPreviewZoom = (serializable != null) ? (HashMap<String, Integer>) serializable : null;
			serializable = intent.getSerializableExtra(Constants.KEY_ZOOM);
			mZoom = (serializable != null) ? (HashMap<String, Integer>) serializable : null;
			mMulti = intent.getIntExtra(Constants.KEY_MULTI, 1);

			PickerConfig config = new PickerConfig.Builder().setMaxCount(mMulti).setDoneTextRes(R.string.maincomponent_confirm).setVideo(false).build();
			PhotoPickerActivity.startWithConfig(PhotoHandlerActivity.this, REQUEST_JS_PHOTO_SELECTOR, config);
		} else if (Constants.CUT.equals(mode)) {
			mPreviewZoomInt = intent.getIntExtra(Constants.KEY_PREVIEW_ZOOM, 0);
			mZoomInt = intent.getIntExtra(Constants.KEY_ZOOM, 0);

			ChooseACropImageActivity.start(PhotoHandlerActivity.this, REQUEST_JS_PHOTO_SELECTOR_WITH_CUT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as the user backing out, is reported as cancelled with the
		// result code in the message.
		if (resultCode == Activity.RESULT_OK) {
			Intent intent;
			if (data != null) {
				switch (requestCode) {
					case REQUEST_JS_PHOTO_SELECTOR: {
						// The picker returns its selection under this fixed extra key; a null
						// result or an empty path list is reported as an error below.
						PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
						if (result != null) {
							ArrayList<String> selectedPhotos = result.getPathList();
							if (selectedPhotos != null && selectedPhotos.size() > 0) {
								JSONObject resultJO = new JSONObject();
								// Previews are built only for a non-empty map; both x and y must
								// be present or unboxing throws.
								if (mPreviewZoom != null && mPreviewZoom.size() > 0) {
									int x = mPreviewZoom.get("x").intValue();
									int y = mPreviewZoom.get("y").intValue();
									JSONArray ja = new JSONArray();
									// One base64 string per selected path, in selection order; for
									// example, two photos give a data array of two strings.
									for (int i = 0; i < selectedPhotos.size(); i++) {
										try {
											ja.put(Utils.bitmap2Base64(selectedPhotos.get(i), x, y));
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											intent = new Intent();
											intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : FileNotFoundException = " + e.getMessage()));
											setResult(Activity.RESULT_CANCELED, intent);
											finish();
											return;
										}
									}
									try {
										resultJO.put("data", ja);
									} catch (JSONException e) {
										e.printStackTrace();
										intent = new Intent();
										intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : JSONException = " + e.getMessage()));
										setResult(Activity.RESULT_CANCELED, intent);
										finish();
										return;
									}
								}
								// The file array is always built; each entry is an id from the
								// temp-file manager, not the raw path, so JS receives ids.
								JSONArray ja = new JSONArray();
								for (int i = 0; i < selectedPhotos.size(); i++) {
									/**
									 * 目前Json中的file是使用list存储
									 */
									String path = selectedPhotos.get(i);
									// With a zoom map, the path is replaced by the zoomed file's
									// path before it is turned into an id, so the id refers to the
									// resized copy.
									if (mZoom != null && mZoom.size() > 0) {
										try {
											path = Utils.getZoomFilePath(path, mZoom.get("x").intValue(), mZoom.get("y").intValue());
										} catch (IOException e) {
											e.printStackTrace();
											intent = new Intent();
											intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : IOException = " + e.getMessage()));
											setResult(Activity.RESULT_CANCELED, intent);
											finish();
											return;
										}
									}
									ja.put(JsTempFileManager.instance().getUUid(path));
								}
								try {
									resultJO.put("file", ja);
								} catch (JSONException e) {
									e.printStackTrace();
									intent = new Intent();
									intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : JSONException = " + e.getMessage()));
									setResult(Activity.RESULT_CANCELED, intent);
									finish();
									return;
								}
								/**
								 * 这里采用写入文件的方式之后传文件路径
								 *
								 */
								intent = new Intent();
								// The JSON text is encoded with the platform default charset and
								// saved as a new txt file; only that file's path travels back in
								// the intent.
								intent.putExtra(Constants.RESULT, MafFileUtil.fileInputNewGenerateFile(new ByteArrayInputStream(resultJO.toString().getBytes()), "txt").getPath());
								setResult(Activity.RESULT_OK, intent);
								finish();
							} else {
								intent = new Intent();
								intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : selected photo paths is null"));
								setResult(Activity.RESULT_CANCELED, intent);
								finish();
							}
						} else {
							intent = new Intent();
							intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : selected photo result is null"));
							setResult(Activity.RESULT_CANCELED, intent);
							finish();
						}
						break;
					}
					case REQUEST_JS_PHOTO_SELECTOR_WITH_CUT: {
						// The crop screen returns one path under this fixed key; an empty or
						// missing path cancels at once.
						String path = data.getStringExtra("crop_image_path");
						if (TextUtils.isEmpty(path)) {
							intent = new Intent();
							intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : cut image file path is null"));
							setResult(Activity.RESULT_CANCELED, intent);
							finish();
							return;
						}
						JSONObject resultJO = new JSONObject();
						// The preview is square: a value of 200 asks for a 200 by 200 base64
						// image, stored as a one-element data array.
						if (mPreviewZoomInt > 0) {
							int x = mPreviewZoomInt;
							int y = mPreviewZoomInt;
							JSONArray ja = new JSONArray();
							try {
								ja.put(Utils.bitmap2Base64(path, x, y));
								resultJO.put("data", ja);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								intent = new Intent();
								intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : FileNotFoundException = " + e.getMessage()));
								setResult(Activity.RESULT_CANCELED, intent);
								finish();
								return;
							} catch (JSONException e) {
								e.printStackTrace();
								intent = new Intent();
								intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : JSONException = " + e.getMessage()));
								setResult(Activity.RESULT_CANCELED, intent);
								finish();
								return;
							}
						}
						// As in select mode, the zoomed copy's path replaces the cropped path
						// before it is turned into an id.
						if (mZoomInt > 0) {
							try {
								path = Utils.getZoomFilePath(path, mZoomInt, mZoomInt);
							} catch (IOException e) {
								e.printStackTrace();
								intent = new Intent();
								intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : IOException = " + e.getMessage()));
								setResult(Activity.RESULT_CANCELED, intent);
								finish();
								return;
							}
						}
						String s = JsTempFileManager.instance().getUUid(path);
						try {
							// Unlike select mode, file holds a single id string here rather than
							// an array.
							resultJO.put("file", s);
						} catch (JSONException e) {
							e.printStackTrace();
							intent = new Intent();
							intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : JSONException = " + e.getMessage()));
							setResult(Activity.RESULT_CANCELED, intent);
							finish();
							return;
						}
						/**
						 * 这里采用写入文件的方式之后传文件路径
						 *
						 */
						intent = new Intent();
						intent.putExtra(Constants.RESULT, MafFileUtil.fileInputNewGenerateFile(new ByteArrayInputStream(resultJO.toString().getBytes()), "txt").getPath());
						setResult(Activity.RESULT_OK, intent);
						finish();
						break;
					}
					// An unknown request code sets no result and leaves the activity open.
					default:
						break;
				}
			} else {
				// An OK result without an intent is still treated as a failure.
				intent = new Intent();
				intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : data is null"));
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra(Constants.RESULT, Utils.getErrorMessage(false, "onActivityResult failed : resultCode = " + resultCode));
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}
	}
}
