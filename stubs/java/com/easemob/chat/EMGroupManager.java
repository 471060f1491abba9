/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat): chat groups. The in-memory service has
 * no groups of its own, so the logged-in user belongs to none.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private final List<String> groups = new ArrayList<String>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	/** the names of the groups the logged-in user belongs to */
	public List<String> getGroupsFromServer() {
		return new ArrayList<String>(groups);
	}
}
