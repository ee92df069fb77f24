/*
 * KEY_SUCCESS has the same value as ResponseKeys.SUCCESS and ServerConstants.SUCCESS.
 */
package com.lantazo.utils;

/** Keys of the server's JSON replies. */
public class JsonKeys {
	public static final String KEY_SUCCESS = "sucs";
	public static final String KEY_ROOM_ID = "rmId";
}
