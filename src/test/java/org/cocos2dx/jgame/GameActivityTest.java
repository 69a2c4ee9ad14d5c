/*
 * Drives GameActivity under Robolectric and checks only side effects: native messages as
 * AndroidNDKHelper log lines, SDK and statistics calls as logs under their own tags, and dialogs
 * as started intents. Each test gets a freshly set-up activity; reset restores the charge stub's
 * static flags, which outlive a test. The init and pay helpers call activity entry points, then
 * idle the main looper so posted runnables finish before any assertion.
 */
package org.cocos2dx.jgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.talmevio.charge.ChargeAndPay;
import com.talmevio.ui.ChargeDialog;
import com.talmevio.ui.ResIds;
import com.talmevio.ui.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Type default points at the charge stub with pay id 3 (金币, price 2); type none names a class
	 * that does not exist, to exercise the fallback.
	 */
	private static final String CHARGE_DATA = "{\"default\":{\"className\":\"com.talmevio.charge.ChargeAndPay\","
			+ "\"chargeInfo\":{\"3\":{\"goodName\":\"金币\",\"price\":\"2\"}}},\"none\":{\"className\":\"no.such.Charge\"}}";

	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void reset() {
		ChargeAndPay.setPaid(false);
		ChargeAndPay.setMusicEnabled(true);
	}

	// 发往本地的消息
	private static List<JSONObject> sent(String name) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		// Lines read 'name json', so the JSON starts after the name plus one space; for onCreate
		// that is index 9.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidNDKHelper"))
			if (item.msg.startsWith(name + " "))
				list.add(new JSONObject(item.msg.substring(name.length() + 1)));
		return list;
	}

	/**
	 * Prefix matching lets 'success' count every 'success 金币 ...' line too.
	 */
	private static int count(String tag, String prefix) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(prefix))
				n++;
		return n;
	}

	/**
	 * The charge data goes in as a JSON string; an empty update means no update here.
	 */
	private void init(String chargeType, String update) throws Exception {
		activity.callbackInit(new JSONObject().put("chargeType", chargeType).put("chargeData", CHARGE_DATA).put("update", update));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * price carries the pay id, not an amount; dialog "1" asks for the confirm dialog, and "0"
	 * pays at once.
	 */
	private void pay(String payId, String dialog) throws Exception {
		activity.chargePay(new JSONObject().put("price", payId).put("dialog", dialog));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSendsDeviceInfoAndCountsFirstLaunchOnce() throws Exception {
		// Index 0 is the message from the activity built in start.
		JSONObject jo = sent("onCreate").get(0);
		assertEquals("org.cocos2dx.jgame", jo.getString("package"));
		assertEquals("official", jo.getString("channel"));
		assertEquals("0000000000", jo.getString("mmchannel"));
		assertEquals("1.0", jo.getString("appver"));
		// There is no sound key while the music stub reports enabled.
		assertFalse(jo.has("sound"));
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(1, count("MobclickAgent", "onResume"));
		controller.pause();
		assertEquals(1, count("MobclickAgent", "onPause"));

		// The device id is set before a second launch, whose message is index 1.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals("860000000000001", sent("onCreate").get(1).getString("imei"));
		// Two launches yet only one 'new' statistics event: the first-launch event is not
		// repeated.
		assertEquals(1, count("statistics", "new "));
	}

	@Test
	public void soundOffIsSentAndReported() throws Exception {
		ChargeAndPay.setMusicEnabled(false);
		assertFalse(activity.isSoundOn());
		// Music is off before this launch, so its message carries sound "0".
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals("0", sent("onCreate").get(1).getString("sound"));
	}

	@Test
	public void callbackInitFallsBackToPaySdk() throws Exception {
		// An empty type and the none type both fall back to the stub SDK's init, one call each.
		init("", "");
		assertEquals(1, count("ChargeAndPay", "init"));
		init("none", "");
		assertEquals(2, count("ChargeAndPay", "init"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void updateOpensTipDialog() throws Exception {
		// A non-empty update url starts TipDialog; Robolectric only records the intent, so the
		// dialog is built from it by hand.
		init("default", "http://localhost/jgame.apk");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TipDialog.class.getName(), intent.getComponent().getClassName());

		TipDialog tip = Robolectric.buildActivity(TipDialog.class, intent).setup().get();
		assertEquals(intent.getStringExtra("tiptext"), ((TextView) tip.findViewById(ResIds.text_tip)).getText().toString());
		tip.findViewById(ResIds.btn_orange).performClick();
		Intent view = shadowOf(tip).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/jgame.apk", view.getDataString());
		assertTrue(tip.isFinishing());

		tip = Robolectric.buildActivity(TipDialog.class, intent).setup().get();
		tip.findViewById(ResIds.btn_gray).performClick();
		assertNull(shadowOf(tip).getNextStartedActivity());
		assertTrue(tip.isFinishing());
	}

	@Test
	public void waitingDialogShowsAndStops() throws Exception {
		activity.showWaiting(new JSONObject().put("msg", "加载中"));
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog dialog = activity.mProgressDialog;
		assertTrue(dialog.isShowing());
		assertEquals("加载中", shadowOf(dialog).getMessage().toString());

		// An empty request falls back to 请稍候... on the same dialog.
		activity.showWaiting(new JSONObject());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, activity.mProgressDialog);
		assertEquals("请稍候...", shadowOf(dialog).getMessage().toString());

		activity.stopWaiting(new JSONObject());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void directChargeReportsResult() throws Exception {
		init("default", "");
		// Dialog "0" pays at once; the stub answers unpaid, giving result "0", its message and a
		// 'failed' event for 金币.
		pay("3", "0");
		JSONObject jo = sent("chargeCallback").get(0);
		assertEquals("0", jo.getString("result"));
		assertEquals("未支付", jo.getString("msg"));
		assertEquals(1, count("statistics", "failed 金币"));

		ChargeAndPay.setPaid(true);
		pay("3", "0");
		jo = sent("chargeCallback").get(1);
		assertEquals("1", jo.getString("result"));
		assertEquals("支付成功", jo.getString("msg"));
		assertEquals(1, count("statistics", "success 金币"));
	}

	@Test
	public void dialogChargePaysOnConfirmAndFailsOnClose() throws Exception {
		init("default", "");
		ChargeAndPay.setPaid(true);
		pay("3", "1");
		// With dialog "1" nothing is reported until the dialog answers.
		assertTrue(sent("chargeCallback").isEmpty());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChargeDialog.class.getName(), intent.getComponent().getClassName());

		ChargeDialog dialog = Robolectric.buildActivity(ChargeDialog.class, intent).setup().get();
		assertEquals("金币", ((TextView) dialog.findViewById(ResIds.text_goodname)).getText().toString());
		assertEquals("2", ((TextView) dialog.findViewById(ResIds.text_price)).getText().toString());
		// Orange runs the pending pay, which the paid stub turns into result "1".
		dialog.findViewById(ResIds.btn_orange).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("1", sent("chargeCallback").get(0).getString("result"));

		pay("3", "1");
		dialog = Robolectric.buildActivity(ChargeDialog.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// Closing reports failure without paying, so the whole test logs only one success.
		dialog.findViewById(ResIds.image_close).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("0", sent("chargeCallback").get(1).getString("result"));
		assertEquals(1, count("statistics", "success"));
	}

	@Test
	public void exitHandsShutdownToChargeClass() throws Exception {
		init("default", "");
		activity.exitGame(new JSONObject());
		// The charge stub's exitGame finishes the activity it is given.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void badChargeRequestsChargeNothing() throws Exception {
		pay("3", "0");		// 未初始化
		init("default", "");
		pay("9", "0");		// 计费点不存在
		pay("3", "yes");	// dialog 不是数字
		// All three end silently: no dialog and no chargeCallback message.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(sent("chargeCallback").isEmpty());
	}
}
