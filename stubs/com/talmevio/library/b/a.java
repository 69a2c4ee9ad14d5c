package com.talmevio.library.b;

import android.content.Context;

/**
 * 替身：厂商 SDK 的首次启动标志，存在 SharedPreferences 中。
 */
public final class a {

	private static final String PREFS = "talmevio";
	private static final String KEY_FIRST = "first";

	// 首次启动：标志未被清除前为 true
	public static boolean a(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_FIRST, true);
	}

	public static void a(Context ctx, boolean first) {
		ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_FIRST, first).commit();
	}
}
