package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 替身：友盟统计服务，只写日志。
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context ctx) {
		// Only logs; Umeng records sessions.
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context ctx) {
		Log.i(TAG, "onPause");
	}
}
