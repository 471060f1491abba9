/*
 * Drives the picture flow for subclasses. startCmaera or choiceCmaera launches the camera or the
 * gallery. onActivityResult passes a successful result on to crop under a second request code, and
 * the bitmap from the crop screen, or from the fallback decode, reaches cemareResult. imagePath is
 * the state shared between starting the camera and reading its result.
 */
package com.norrenor.mobile.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrenor.mobile.canstant.Constants;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照和相册: takes a photo or picks one, crops it to Constants.outputX × outputY where a crop
 * screen exists (else scales it to fit), and hands the picture to cemareResult.
 */
public abstract class CameraActivity extends BaseActivity {

	private String imagePath;

	public abstract void initialize();

	/** 拍照或选图的结果 */
	public abstract void cemareResult(Bitmap photo);

	/** 拍照, saved to imagePath */
	public void startCmaera(String imagePath) {
		this.imagePath = imagePath;
		// The parent folder is made first so the path the camera writes to exists.
		new File(imagePath).getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri output = Uri.fromFile(new File(imagePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// 输出地址也作为ClipData交给相机, 系统便不再自行转换它
		intent.setClipData(ClipData.newRawUri("", output));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, Constants.ACTIVITY_RESULT_IMAGE_CAPTURE);
	}

	/** 从相册选择 */
	public void choiceCmaera() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Constants.IMAGE_UNSPECIFIED);
		startActivityForResult(intent, Constants.ACTIVITY_RESULT_PHOTO_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case Constants.ACTIVITY_RESULT_IMAGE_CAPTURE:
			// The photo is read back from the path startCmaera stored, not from data.
			crop(Uri.fromFile(new File(imagePath)), Constants.ACTIVITY_RESULT_IMAGE_CONFIRM);
			break;
		case Constants.ACTIVITY_RESULT_PHOTO_ALBUM:
			if (data != null && data.getData() != null) {
				crop(data.getData(), Constants.ACTIVITY_RESULT_PHOTO_CONFIRM);
			}
			break;
		case Constants.ACTIVITY_RESULT_IMAGE_CONFIRM:
		case Constants.ACTIVITY_RESULT_PHOTO_CONFIRM:
			// Both confirm codes come from crop; the cropped bitmap is the "data" extra that
			// return-data asked for, and null goes on when it is missing.
			cemareResult(data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().getParcelable("data"));
			break;
		}
	}

	/** 裁剪 */
	private void crop(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, Constants.IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", Constants.outputX);
		intent.putExtra("outputY", Constants.outputY);
		intent.putExtra("return-data", true);
		// With no app that handles the crop action, the picture is decoded and scaled here instead
		// and the flow ends at once.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, requestCode);
		} else {
			cemareResult(decode(uri));
		}
	}

	/** the picture at uri, scaled to fit outputX × outputY; null when it cannot be read */
	private Bitmap decode(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return null;
			}
			// The scale never exceeds 1, so small pictures keep their size; e.g. if outputX and
			// outputY were 300, a 1200×600 image would get min(0.25, 0.5) = 0.25 and become
			// 300×150.
			float scale = Math.min(1f, Math.min((float) Constants.outputX / bitmap.getWidth(),
					(float) Constants.outputY / bitmap.getHeight()));
			// max(1, …) keeps each side at least one pixel when a very thin image would round to
			// zero.
			return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
