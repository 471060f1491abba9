/*
 * Lists every chat conversation with its peer name, its last message text and an unread badge, and
 * opens ChatActivity for a tapped row. The list is reloaded in onResume, not in onCreate, so
 * returning from a chat shows the new last message and the cleared unread count.
 */
package com.norrenor.mobile.activity.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.norrenor.mobile.distribution.R;

import java.util.ArrayList;

/**
 * 我的云聊: the chat conversations, each opening its chat.
 */
public class MenuActivity extends BaseActivity {

	private ArrayAdapter<EMConversation> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.name)).setText(title == null ? getString(R.string.title_activity_menu) : title);
		adapter = new ArrayAdapter<EMConversation>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				EMConversation c = getItem(position);
				View row = getLayoutInflater().inflate(R.layout.row_chat_history, parent, false);
				((TextView) row.findViewById(R.id.name)).setText(c.getUserName());
				EMMessage last = c.getLastMessage();
				((TextView) row.findViewById(R.id.message)).setText(last == null ? "" : last.getBody().getMessage());
				TextView unread = (TextView) row.findViewById(R.id.unread_msg_number);
				unread.setText(String.valueOf(c.getUnreadMsgCount()));
				// The badge is hidden with GONE at zero, so no "0" shows.
				unread.setVisibility(c.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
				return row;
			}
		};
		ListView list = (ListView) findViewById(R.id.list);
		// The no_data view shows in place of the list while the adapter is empty.
		list.setEmptyView(findViewById(R.id.no_data));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String user = adapter.getItem(position).getUserName();
				// The peer's user name serves as both userId and display name, so ChatActivity
				// shows the raw id as its title.
				startActivity(new Intent(MenuActivity.this, ChatActivity.class).putExtra("userId", user).putExtra("username", user));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// clear followed by addAll rebuilds the rows from scratch on every resume.
		adapter.clear();
		adapter.addAll(new ArrayList<EMConversation>(EMChatManager.getInstance().getAllConversations().values()));
	}
}
