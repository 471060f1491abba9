/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat.EMChatManager): a plain in-memory chat
 * service with no server behind it. A user's first login makes the account with that password;
 * later logins need the same password. A message sent to a user lands in both users'
 * conversations. Callbacks run on a background thread, as
 * the SDK's do.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private volatile String currentUser;
	/** user name to password */
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final List<EMConnectionListener> listeners = new ArrayList<EMConnectionListener>();
	/** every user's conversations, by the other user's name */
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void login(final String user, final String password, final EMCallBack callback) {
		new Thread() {
			@Override
			public void run() {
				if (user == null || user.length() == 0 || password == null || password.length() == 0) {
					callback.onError(EMError.INVALID_PASSWORD_USERNAME, "用户名或密码错误");
					return;
				}
				synchronized (accounts) {
					String known = accounts.get(user);
					if (known != null && !known.equals(password)) {
						callback.onError(EMError.INVALID_PASSWORD_USERNAME, "用户名或密码错误");
						return;
					}
					accounts.put(user, password);
				}
				currentUser = user;
				for (EMConnectionListener l : listeners()) {
					l.onConnected();
				}
				callback.onSuccess();
			}
		}.start();
	}

	/**
	 * Clears the user and runs onSuccess at once on the caller's thread, whereas the Easemob SDK
	 * logs out in the background.
	 */
	public void logout(EMCallBack callback) {
		currentUser = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		listeners.remove(listener);
	}

	private synchronized List<EMConnectionListener> listeners() {
		return new ArrayList<EMConnectionListener>(listeners);
	}

	/** the logged-in user's conversations are kept in memory, so there is nothing to load */
	public void loadAllConversations() {
	}

	private synchronized Hashtable<String, EMConversation> of(String user) {
		Hashtable<String, EMConversation> c = conversations.get(user);
		if (c == null) {
			c = new Hashtable<String, EMConversation>();
			conversations.put(user, c);
		}
		return c;
	}

	private synchronized EMConversation conversation(String owner, String other) {
		Hashtable<String, EMConversation> c = of(owner);
		EMConversation conversation = c.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other);
			c.put(other, conversation);
		}
		return conversation;
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return currentUser == null ? new Hashtable<String, EMConversation>() : of(currentUser);
	}

	public EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/**
	 * Both copies are stored and the callback runs before this returns, on the caller's thread,
	 * whereas the Easemob SDK sends in the background and calls back later.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		if (currentUser == null) {
			callback.onError(EMError.NETWORK_ERROR, "未登录");
			return;
		}
		conversation(message.getFrom(), message.getTo()).addMessage(message, false);
		conversation(message.getTo(), message.getFrom()).addMessage(message, true);
		callback.onSuccess();
	}

	/** fetches remoteUrl into localPath, sending headers, with progress in percent */
	public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
			final EMCallBack callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
					for (Map.Entry<String, String> h : headers.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						callback.onError(conn.getResponseCode(), conn.getResponseMessage());
						return;
					}
					int length = conn.getContentLength();
					File file = new File(localPath);
					file.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						done += n;
						if (length > 0) {
							callback.onProgress((int) (done * 100 / length), null);
						}
					}
					out.close();
					in.close();
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(EMError.NETWORK_ERROR, String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}
}
