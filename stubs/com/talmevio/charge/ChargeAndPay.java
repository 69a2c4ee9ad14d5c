package com.talmevio.charge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身：计费 SDK。不做真实计费，pay 总是回答未支付；只有测试自己调用 setPaid 才会回答已支付。
 */
public class ChargeAndPay {

	private static final String TAG = "ChargeAndPay";
	private static boolean sPaid = false;
	private static boolean sMusicEnabled = true;

	// 仅供测试
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	// 仅供测试
	public static void setMusicEnabled(boolean enabled) {
		sMusicEnabled = enabled;
	}

	public static void init(Context ctx, JSONObject chargeData) {
		Log.i(TAG, "init");
	}

	public static void pay(Context ctx, String payId, JSONObject chargeData, com.talmevio.library.a.c callback) {
		JSONObject result = new JSONObject();
		try {
			// 本类在计费数据中的条目
			JSONObject info = null;
			for (Iterator<String> it = chargeData.keys(); it.hasNext();) {
				JSONObject typeJo = chargeData.optJSONObject(it.next());
				if (typeJo != null && ChargeAndPay.class.getName().equals(typeJo.optString("className")))
					info = typeJo.getJSONObject("chargeInfo").getJSONObject(payId);
			}
			result.put("price", info.getString("price"));
			result.put("goodName", info.getString("goodName"));
			result.put("orderID", payId + "-" + System.currentTimeMillis());
			result.put("msg", sPaid ? "支付成功" : "未支付");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.a(sPaid, result);
	}

	public static void exitGame(Context ctx) {
		((Activity) ctx).finish();
	}

	public static boolean isMusicEnabled() {
		return sMusicEnabled;
	}
}
