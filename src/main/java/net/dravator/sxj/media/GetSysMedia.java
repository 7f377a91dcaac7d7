/*
 * Starts the camera or the album picker for a result, then turns the returned intent into a
 * MediaEntity. The request goes through the fragment when one was given, so the result arrives in
 * that fragment's onActivityResult; otherwise it goes through the activity. The caller must pass
 * its onActivityResult arguments to this class's onActivityResult. Camera results come as a bitmap
 * in the extras and are written to a cache file; album results are resolved to a file path and
 * decoded from it.
 */
package net.dravator.sxj.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.dralafen.util.DecodeBitmap;

import java.io.File;

/**
 * 调用系统相机或相册取图片，结果在 onActivityResult 中交回
 */
public class GetSysMedia {

	/**
	 * Request codes that tell the two sources apart in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_ALBUM = 102;

	private Activity activity;
	private Fragment fragment;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 由 Fragment 发起，结果回到该 Fragment 的 onActivityResult
	 */
	public GetSysMedia(Fragment fragment) {
		// The activity is taken from the fragment, so the fragment must already be attached;
		// otherwise getActivity gives null.
		this(fragment.getActivity());
		this.fragment = fragment;
	}

	public void getPhotoFromCamera() {
		start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	public void getPhotoFromSdCard() {
		start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
	}

	private void start(Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * @return 取到的图片，没有取到时为 null
	 */
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one with no data, yields null before the request code is looked at.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return null;
		}
		if (requestCode == REQUEST_CAMERA) {
			// 相机返回的是图片本身，存成文件后才能上传
			Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
			if (bitmap == null) {
				return null;
			}
			// A timestamped name keeps each camera shot in its own file in the app's cache dir.
			File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
			new DecodeBitmap().put(file, bitmap);
			return new MediaEntity(bitmap, file.getAbsolutePath());
		} else if (requestCode == REQUEST_ALBUM) {
			Uri uri = data.getData();
			if (uri == null) {
				return null;
			}
			String path = null;
			// A file uri already holds the path; any other uri is looked up through the media
			// store's DATA column.
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				Cursor cursor = activity.getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						path = cursor.getString(0);
					}
					cursor.close();
				}
			}
			// The path may still be null here, which gives an entity with neither bitmap nor path
			// instead of null.
			return new MediaEntity(path == null ? null : BitmapFactory.decodeFile(path), path);
		}
		return null;
	}
}
