/*
 * Shows one chat conversation and sends text into it. onCreate reads the peer id from the intent,
 * opens that conversation through the chat manager, clears its unread count and fills the list.
 * send posts a message whose callback works on the UI thread: on success it clears the box and
 * reloads the list, and on error it shows a toast. refresh always rebuilds the whole list from the
 * conversation.
 */
package com.norrenor.mobile.activity.talk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.norrenor.mobile.distribution.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天: the conversation with the user userId (shown as username), a text box and send.
 */
public class ChatActivity extends BaseActivity {

	private String toUser;
	private EMConversation conversation;
	private ArrayAdapter<EMMessage> adapter;
	private EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toUser = getIntent().getStringExtra("userId");
		String name = getIntent().getStringExtra("username");
		((TextView) findViewById(R.id.name)).setText(TextUtils.isEmpty(name) ? toUser : name);
		mEditText = (EditText) findViewById(R.id.et_sendmessage);
		// The intent must carry userId, since that id names the conversation opened here.
		conversation = EMChatManager.getInstance().getConversation(toUser);
		// Opening the chat counts its messages as read, which is why MenuActivity's unread badge
		// drops after a visit.
		conversation.resetUnreadMsgCount();
		adapter = new ArrayAdapter<EMMessage>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				EMMessage msg = getItem(position);
				// The row layout is picked for each message by its direction, sent or received;
				// rows are inflated anew each time and convertView is not reused.
				View row = getLayoutInflater().inflate(msg.direct() == EMMessage.Direct.SEND
						? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
				((TextView) row.findViewById(R.id.tv_chatcontent)).setText(msg.getBody().getMessage());
				((TextView) row.findViewById(R.id.timestamp))
						.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(msg.getMsgTime())));
				return row;
			}
		};
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		refresh();
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(mEditText.getText().toString());
			}
		});
	}

	private void refresh() {
		adapter.clear();
		adapter.addAll(conversation.getAllMessages());
	}

	/** 发送文字; empty text is not sent */
	private void send(String text) {
		// Whitespace-only text counts as empty; text that passes is sent untrimmed.
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, toUser), new EMCallBack() {
			@Override
			public void onSuccess() {
				// The callback may come off the main thread, so the view work is posted to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mEditText.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ChatActivity.this, getString(R.string.send_fail) + message, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
