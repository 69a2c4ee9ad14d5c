package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

/**
 * 替身：本地游戏（不在本项目中）与 Java 之间的消息桥。发往本地的消息只写进日志。
 */
public class AndroidNDKHelper {

	private static final String TAG = "AndroidNDKHelper";
	private static Object sReceiver = null;

	public static void SetNDKReciever(Object receiver) {
		sReceiver = receiver;
	}

	public static void SendMessageWithParameters(String name, JSONObject params) {
		// Only logs; EasyNDK sends it to native code.
		Log.i(TAG, name + " " + params);
	}
}
