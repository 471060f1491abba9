/*
 * The camera is opened once the preview surface exists and released on pause or when the surface
 * goes. Each preview frame goes to decode, which tries the whole frame and stops at the first text
 * it finds. The decoded flag keeps frames that arrive before the screen closes from being read or
 * broadcast again.
 */
package zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.norrenor.mobile.distribution.R;

/**
 * 扫码: decodes the camera preview; the text found is broadcast as ZXING_DIGITNEX with
 * ZXING_DATA, and the screen closes.
 */
public class ZxingActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private boolean decoded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open returns the first back-facing camera, or null when there is none. A null
			// then fails in setPreviewDisplay and ends up in the catch.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	@Override
	protected void onPause() {
		release();
		super.onPause();
	}

	private void release() {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame arrives after release. camera
			// is then set to null, so a later call does nothing; onPause and surfaceDestroyed can
			// both make that call.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		decode(data, size.width, size.height);
	}

	/** one preview frame: its first width × height bytes are the luminance */
	void decode(byte[] data, int width, int height) {
		if (decoded) {
			return;
		}
		try {
			// The luminance source covers the full frame, without cropping or mirroring. A frame
			// with no code throws ReaderException, and decoded stays false.
			String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
			decoded = true;
			if (ZxingPreferences.getInstance(this).getPfBoolean(ZxingConstant.ZXING_SOUND)) {
				MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
				if (beep != null) {
					beep.start();
				}
			}
			sendBroadcast(new Intent(ZxingConstant.ZXING_DIGITNEX).putExtra(ZxingConstant.ZXING_DATA, text));
			finish();
		} catch (ReaderException e) {
			// 此帧没有二维码
		} finally {
			// Runs after every attempt, found or not, so no reader state is carried from one frame
			// into the next.
			reader.reset();
		}
	}
}
