package com.talmevio.library.a;

import android.content.Context;
import android.util.Log;

/**
 * 替身：厂商的统计服务，只把事件写进日志。
 */
public final class a {

	private static final String TAG = "statistics";

	public static void a(Context ctx, String event, String goodName, String arg3, String orderID, String price, String arg6) {
		Log.i(TAG, event + " " + goodName + " " + arg3 + " " + orderID + " " + price + " " + arg6);
	}
}
