/*
 * Runs an avatar crop flow: a picture comes from the camera (request 1) or the gallery (request
 * 2), is copied to a new file in the storage dir, then CropImageActivity is launched (request 3)
 * and the cropped Uri goes to the listener. The host fragment must forward its onActivityResult
 * here, because this object keeps the source and crop files and Uris between launches. takePhoto
 * and pickPhoto start the flow. Exceptions caught along the way delete the working copy.
 */
package com.hy.up91.android.edu.media.portrait;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.media.FileUtil;
import com.hy.up91.android.edu.view.activity.CropImageActivity;
import com.nd.hy.android.commons.util.LogUtil;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 剪辑头像的辅助类
 */
public class PortraitPicker
{

	/**
	 * Public and static, so a change applies to every picker; passed to the crop screen as its
	 * output size.
	 */
	public static int cropWidth = 640;
	public static int cropHeight = 1920;

	/**
	 * The picture as captured or picked; cropFile below is the copy that the crop screen works on
	 * and that deleteCropFile removes.
	 */
	private File sourceFile = null;

	private File cropFile = null;

	private Bitmap bitmap = null;
	private Uri sourceUri = null;
	private Uri cropUri = null;
	private Uri pendingUri = null;
	private Fragment fragment;
	private Activity activity;
	private CropResultListener resultListener;

	/**
	 * The fragment must already be attached, since its activity is read here. A null activity
	 * later makes takePhoto, pickPhoto and onActivityResult do nothing.
	 */
	public PortraitPicker(Fragment fragment, CropResultListener resultListener, Uri sourceUri, Uri cropUri)
	{
		this.activity = fragment.getActivity();
		this.fragment = fragment;
		this.resultListener = resultListener;
		this.sourceUri = sourceUri;
		this.cropUri = cropUri;
		// 从不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public void deleteCropFile()
	{
		if (cropFile != null)
		{
			LogUtil.log("PortraitModify", "mCropCameraFile is delete ");
			cropFile.delete();
		}
	}

	private void clearBitmap()
	{
		bitmap = null;
	}

	private Intent buildCropIntent(int width, int height)
	{
		Intent intent = new Intent();
		intent.setClass(activity, CropImageActivity.class);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		// The crop screen gets the Uri as a string and returns it under the same mCropUri extra,
		// which request 3 reads back.
		intent.putExtra("mCropUri", cropUri.toString());
		return intent;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Cancelled results, or results arriving with no listener or activity, are ignored and
		// leave the files in place.
		if (resultCode == Activity.RESULT_OK && resultListener != null && activity != null)
		{
			// Camera result: takePhoto pointed the camera at sourceUri, so sourceFile still names
			// that photo when its extension is used for the copy's name.
			if (requestCode == 1)
			{
				if (sourceUri != null)
				{
					try
					{
						StringBuilder stringBuilder = new StringBuilder();
                        String dateFormat = FileUtil.createFileName();
                        int isFull = FileUtil.appendStorageDir(stringBuilder);
						// appendStorageDir returns 0 on success; otherwise the value is a string
						// resource id, as the gallery branch shows in its toast.
						if (isFull == 0)
						{
							stringBuilder.append(dateFormat).append(".").append(FileUtil.getExtension(sourceFile));
							cropFile = new File(stringBuilder.toString());
						}

						sourceFile = new File(sourceUri.getPath());
						// When nothing exists at the requested path, the image comes from the Uri
						// in the result data, and its file path is read from the DATA column.
						if (!sourceFile.exists()) {
							if(data.getData() != null){
								sourceUri = data.getData();
								Cursor cursor = activity.getContentResolver().query(sourceUri, null, null, null, null);
								try {
									cursor.moveToFirst();
									//查询图库数据库，取得图片路径
									int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
									// A missing DATA column ends the flow silently; the finally
									// block still closes the cursor.
									if(index <0)return;
									String picturePath = cursor.getString(index);
									FileUtil.copyFile(new File(picturePath), cropFile);
									cropUri = Uri.fromFile(cropFile);
								} catch (Exception e) {
									e.printStackTrace();
									deleteCropFile();
									return;
								} finally {
									if (cursor != null)
										cursor.close();
								}

							}else {
								return;
							}

						} else {
							FileUtil.copyFile(sourceFile, cropFile);
							cropUri = Uri.fromFile(cropFile);

						}
						sourceUri = Uri.fromFile(sourceFile);

						Intent intent = buildCropIntent(cropWidth, cropWidth);
						fragment.startActivityForResult(intent, 3);
					} catch (Exception e)
					{
						e.printStackTrace();
						deleteCropFile();
					}
				}
			} else if (requestCode == 2)
			{
				try
				{
					// Gallery result: the content Uri is resolved to a file path, and a path with
					// no existing file gives a toast instead of a crop.
					sourceUri = data.getData();
					if (sourceUri != null)
					{
						String path = FileUtil.getPath(activity, sourceUri);
						LogUtil.log("PortraitModify", "photo path: " + path);

						sourceFile = new File(path);
						if (sourceFile.exists())
						{
							StringBuilder stringBuilder = new StringBuilder();
							String dateFormat = FileUtil.createFileName();
							int isFull = FileUtil.appendStorageDir(stringBuilder);
							if (isFull == 0)
							{
								stringBuilder.append(dateFormat).append(".").append(FileUtil.getExtension(sourceFile));
								cropFile = new File(stringBuilder.toString());
								// copyFile reports failure by returning false; the copy is then
								// deleted and no crop screen starts.
								if (!FileUtil.copyFile(sourceFile, cropFile))
								{
									deleteCropFile();
								} else
								{
									cropUri = Uri.fromFile(cropFile);
									Intent intent = buildCropIntent(cropWidth, cropWidth);
									fragment.startActivityForResult(intent, 3);
								}
							} else
							{
								showToast(AppContext2.getContext().getString(isFull));
							}
						} else
						{
							showToast("请选择图片文件");
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					deleteCropFile();
				}
			} else if (requestCode == 3)
			{
				try
				{
					clearBitmap();

					// Without the extra the flow ends here, but the finally below still deletes
					// the working copy.
					if (!data.hasExtra("mCropUri"))
					{
						return;
					}

					cropUri = Uri.parse(data.getStringExtra("mCropUri"));
					if (resultListener != null)
					{
						resultListener.onCropped(cropUri);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					deleteCropFile();

				} finally{
					// The working copy in cropFile is removed after onCropped returns, whether or
					// not the crop result was read.
					deleteCropFile();
				}
			} else
			{
				// Any other request code that comes back OK discards the working copy.
				deleteCropFile();
			}
		}

	}

	public void takePhoto()
	{
		if (resultListener != null && activity != null)
		{
			// Both entry points need mounted external storage and do nothing else without it.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				showToast("sd卡不存在");
			} else
			{
				try
				{
					StringBuilder stringBuilder = new StringBuilder();
					int isFull = FileUtil.appendStorageDir(stringBuilder);
					if (isFull == 0)
					{
						// The camera writes a new .jpg with a generated name, and sourceUri keeps
						// its location so request 1 can find the file.
						stringBuilder.append(FileUtil.createFileName()).append(".jpg");
						sourceFile = new File(stringBuilder.toString());
						sourceUri = Uri.fromFile(sourceFile);
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
						fragment.startActivityForResult(intent, 1);
					} else
					{
						showToast(AppContext2.getContext().getString(isFull));
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public void pickPhoto()
	{
		if (resultListener == null || activity == null)
		{
			return;
		}
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            showToast("sd卡不存在");
        } else {
            boolean startActivitySuccess = true;
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
                fragment.startActivityForResult(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
                startActivitySuccess = false;
            }
            if (!startActivitySuccess) {
                try{
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    fragment.startActivityForResult(intent, 2);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }
	}

	public Uri getSourceUri()
	{
		return sourceUri;
	}

	public Uri getCropUri()
	{
		return cropUri;
	}

	private void showToast(String text)
	{
		// Shown for 2000 ms in the centre of the screen, using the application context rather than
		// the fragment's.
		SuperToast toast = SuperToast.create(AppContext2.getContext(), text, 2000);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
		toast.show();
	}

	public interface CropResultListener
	{
		void onCropped(Uri uri);
	}

}
