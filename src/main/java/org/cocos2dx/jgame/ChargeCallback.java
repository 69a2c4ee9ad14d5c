/*
 * Turns a payment library result into reports: it reads price, message, order ID and goods name
 * from the result object, tells the game the outcome through reportCharge, and passes a success or
 * failed label with those fields to com.talmevio.library.a.a.a.
 */
package org.cocos2dx.jgame;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费回调
 */
class ChargeCallback implements com.talmevio.library.a.c {

	final GameActivity activity;
	ChargeCallback(GameActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(boolean success, JSONObject obj) {
		String price = null;
		String msg = null;
		String orderID = null;
		String goodName = null;
		// One missing key ends the try, which leaves that key and every later key null; the checks
		// below turn those nulls into empty strings.
		try {
			price = obj.getString("price");
			msg = obj.getString("msg");
			orderID = obj.getString("orderID");
			goodName = obj.getString("goodName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        if (price == null)
            price = "";
        if (msg == null)
            msg = "";
        if (orderID == null)
            orderID = "";
        if (goodName == null)
            goodName = "";
		Log.i("charge", "xxxxxxxxxxxxooooooooooo");
		
		if(success)
		{
			Log.i("charge", "xxxxxxxxxxxx");
			activity.reportCharge(true, "支付成功");
			com.talmevio.library.a.a.a(activity, "success", goodName, null, orderID, price, null);
		}
		else
		{
			Log.e("GameActivity", msg);
			// A failure passes the library's own message on to the game, while a success always
			// sends the fixed text.
			activity.reportCharge(false, msg);
			com.talmevio.library.a.a.a(activity, "failed", goodName, null, orderID, price, null);
		}
	}
    
}
