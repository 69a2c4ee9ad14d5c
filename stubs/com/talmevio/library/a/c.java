package com.talmevio.library.a;

import org.json.JSONObject;

/**
 * 替身：厂商 SDK 的计费回调接口（该 SDK 不在任何仓库中）。
 */
public interface c {
	void a(boolean success, JSONObject obj);
}
