package com.lantazo.ring.ui.group;

import com.lantazo.user.UserInfo;

import java.util.ArrayList;

/** The users picked to join a group, handed from the member picker to the group list. */
public class SelectedMemberList {
	private static final ArrayList<UserInfo> users = new ArrayList<UserInfo>();

	public static ArrayList<UserInfo> getUsers() {
		return users;
	}
}
