package com.talmevio.library.b;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 替身：厂商 SDK 的设备信息，IMEI 与 IMSI 取自 TelephonyManager。
 */
public final class f {

	private static f sInstance = null;
	private final TelephonyManager mTelephony;

	private f(Context ctx) {
		mTelephony = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static void a(Context ctx) {
		sInstance = new f(ctx.getApplicationContext());
	}

	public static f a() {
		return sInstance;
	}

	// IMEI，无权限时为 null
	public String g() {
		try {
			return mTelephony.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	// IMSI，无权限时为 null
	public String h() {
		try {
			return mTelephony.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
