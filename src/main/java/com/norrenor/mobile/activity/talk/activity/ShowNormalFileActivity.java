/*
 * Downloads the file attached to a chat message, passed in the "msgbody" extra, to the message's
 * local path and then opens it. The download callbacks may arrive off the UI thread, so each one
 * hops to the UI thread with runOnUiThread. Progress moves the bar. Success opens the file with
 * FileUtils and closes the screen. Failure removes any partly written file, shows the error text
 * and closes the screen.
 */
package com.norrenor.mobile.activity.talk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.norrenor.mobile.distribution.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载和显示其它文件
 * 
 */

public class ShowNormalFileActivity extends BaseActivity {
	private File file;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		final FileMessageBody messageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		String msgFilePath = messageBody.getLocalUrl();
		file = new File(msgFilePath);

		Map<String,String> maps = new HashMap<String, String>();
		// The share-secret header is sent only when the message carries a non-empty secret;
		// otherwise the header map stays empty.
		if(!TextUtils.isEmpty(messageBody.getSecret())){
			maps.put("share-secret", messageBody.getSecret());
		}
		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						FileUtils.openFile(file, ShowNormalFileActivity.this);
						finish();
					}
				});
			}

			@Override
			public void onProgress(final int progress, String status) {
				runOnUiThread(new Runnable() {
					public void run() {
						progressBar.setProgress(progress);
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						// Deleting the partial file keeps a broken copy from staying at the local
						// path that a later open would use.
						if (file != null && file.exists() && file.isFile())
							file.delete();
						Toast.makeText(ShowNormalFileActivity.this, getResources().getString(R.string.Failed_to_download_file)+message, Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}
		});
	}

	
}
