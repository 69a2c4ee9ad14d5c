/*
 * Asserts nothing: it passes once GameActivity's setup completes, and each printed line is a
 * bridge message name, a space, then its JSON parameters.
 */
package org.cocos2dx.jgame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * 启动：在 Robolectric 中像桌面启动器一样打开 GameActivity，打印发往本地游戏的消息。
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		// The application context serves for setClass because no activity exists before the build.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), GameActivity.class);
		Robolectric.buildActivity(GameActivity.class, intent).setup();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidNDKHelper"))
			System.out.println(item.msg);
	}
}
