package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * 替身：友盟更新服务，只写日志。
 */
public class UmengUpdateAgent {

	public static void update(Context ctx) {
		// Checks nothing; only logs.
		Log.i("UmengUpdateAgent", "update");
	}
}
