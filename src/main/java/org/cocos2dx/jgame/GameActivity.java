/*
 * Hosts the Cocos2d-x game and connects its native side to a payment class chosen at run time.
 * onCreate loads the native library, registers the activity with AndroidNDKHelper and sends
 * device, package, channel, sound and version details as an "onCreate" message. callbackInit
 * parses the charge configuration, picks a charge type and looks up the static init and pay
 * methods of that type's class by reflection. chargePay and exitGame depend on what that step
 * stores, and chargePay does nothing while mChargeType is still null. Dialog and payment work is
 * posted to the main looper, and reportCharge sends results back to the native side as
 * "chargeCallback" messages.
 */
package org.cocos2dx.jgame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;
import com.talmevio.ui.ChargeDialog;
import com.talmevio.ui.TipDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GameActivity extends Cocos2dxActivity{

	private final static String TAG ="GameActivity";
	/**
	 * Whole configuration from callbackInit, keyed by charge type; each type holds a className and
	 * a chargeInfo map of pay points.
	 */
	JSONObject mChargeData = null;		// 计费点数据
	private String mChargeClassName = null;			// 默认计费类名字
	/**
	 * Static pay(Context, String, JSONObject, callback) of the charge class, or null when the
	 * class has none; chargePay checks it before paying.
	 */
	Method mMethodPay = null;		// 支付函数
	private Method mMethodInit = null;		// 初始化函数
	ProgressDialog mProgressDialog = null;	// 等待对话框
	/**
	 * Set by callbackInit once type selection ends, even when no init method was found; while it
	 * is null, chargePay returns at once.
	 */
	private String mChargeType = null;
	PayRunnable mPendingPay = null;	// 待确认的支付



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
	}

	static {
        System.loadLibrary("game");
    }

	private native int jniCheckAPP(Context ctx);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jniCheckAPP(this);
		AndroidNDKHelper.SetNDKReciever(this);
		UmengUpdateAgent.update(getApplicationContext());       // umeng 更新
		
		if(com.talmevio.library.b.a.a(this)){
			com.talmevio.library.b.a.a(this, false); //修改标志位，以后再次启动时不再统计
			com.talmevio.library.a.a.a(this, "new", null, null, null, null, null);
		}

		// A JSONException stops filling the object, but the message is still sent with the fields
		// put so far.
		JSONObject newJO=new JSONObject();
		try {
            com.talmevio.library.b.f.a(this);
			String channel = getMetaValue(this, "UMENG_CHANNEL");	//获取 umeng 的渠道号
			String mmChannel = loadChannelID(this);				//获取 mmiap.xml 文件里的渠道号			

			newJO.put("imei", com.talmevio.library.b.f.a().g());
			newJO.put("imsi", com.talmevio.library.b.f.a().h());
			newJO.put("package", getPackageName());
			newJO.put("channel", channel);
			// mmchannel is sent only when mmiap.xml yields a channel, and sound only when it is
			// off, as "0".
			if (mmChannel != null)
				newJO.put("mmchannel", mmChannel);
			if(isSoundOn()==false){
				newJO.put("sound", "0");
			}
			newJO.put("appver", getAppVersionName(this));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AndroidNDKHelper.SendMessageWithParameters("onCreate", newJO);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The chooser asks for 5, 6 and 5 red, green and blue bits, no alpha, a 16-bit depth
		// buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	protected void onResume(){
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    /**
     * Reads chargeType, chargeData and update from msg. A missing key, bad JSON or an unknown
     * charge type ends the call in the catch and leaves mChargeType as it was.
     */
    public void callbackInit(JSONObject msg)
    {
    	try {
    		Log.i(TAG, "callbackInit");

    		final String defaultChargeType = getMetaValue(this, "PAY_SDK");	// 默认 计费方式
    		final String chargeType = msg.getString("chargeType").trim();
    		final String chargeData = msg.getString("chargeData").trim();
    		final String updatePath = msg.getString("update");

    		mChargeData = new JSONObject(chargeData);
    		String chargeKey = chargeType;
    		if("".equals(chargeType))	// 未指定计费方式时使用 meta-data 中 PAY_SDK 的计费方式
    		{
    			chargeKey = defaultChargeType;
    		}
    		// Tries the requested type first and the default at most once more. For example, with
    		// chargeType "A" and PAY_SDK "B", a class for A without init switches chargeKey to B,
    		// and a class for B without init ends the loop with B selected.
    		while(true)
    		{
	    		JSONObject typeJO = mChargeData.getJSONObject(chargeKey);	// 找到对应的 计费方式，计费点信息
				mChargeClassName = typeJO.getString("className");			// 获取计费方式对应的 类
	    	    
	    		getMethodFromCharge();
	
	    		if(mMethodInit != null)				// 存在对应的计费方式和计费方式点
	    		{
		    		try {
		    			// Exceptions thrown by init are only logged, and the type still counts as
		    			// chosen.
		    			mMethodInit.invoke(null, this, mChargeData);
		    		} catch (IllegalAccessException e) {
		    			e.printStackTrace();
		    		} catch (IllegalArgumentException e) {
		    			e.printStackTrace();
		    		} catch (InvocationTargetException e) {
		    			e.printStackTrace();
		    		}
		    		break;
	    		}
	    		else if(defaultChargeType.equals(chargeKey))			// 找不到可用的计费方式
	    		{
	    			break;
	    		}
	    		else
	    		{
	    			chargeKey = defaultChargeType;
	    		}
    		}
    		mChargeType = chargeKey;			// 计费类型

    		
			Log.i(TAG, "callbackInit " + mChargeType);
    		// True for any non-empty updatePath, since the empty string ends only with the empty
    		// string.
    		if(!"".endsWith(updatePath))
    		{
    			Handler mainHandler = new Handler(getMainLooper());
    			mainHandler.post(new ShowUpdateRunnable(this, updatePath));
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * The two lookups are independent, so a class may yield pay without init or the reverse. If
     * the class cannot be loaded, both fields keep their earlier values.
     */
    private void getMethodFromCharge(){		// 获取计费方式的静态方法 init ，pay
    	try {
	    	Class<?> aClass = Class.forName(mChargeClassName);
	    	try {
	    		mMethodPay = aClass.getMethod("pay", Context.class, String.class, JSONObject.class, com.talmevio.library.a.c.class);
	    	} catch (NoSuchMethodException e) {
	    		e.printStackTrace();
	    		mMethodPay = null;
	    	}
	    	try {
	    		mMethodInit = aClass.getMethod("init", Context.class, JSONObject.class);
	    	} catch (NoSuchMethodException e) {
	    		e.printStackTrace();
	    		mMethodInit = null;
	    	}
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}
    }

    /**
	 * 返回MmServices对应渠道ID，如果没有找到，则返回null,读文件
	 */
    private static final String CHANNEL_FILE = "mmiap.xml";
    /**
     * Returns the text of the last channel element, because each one overwrites the one before;
     * for example, channel tags "1" then "2" give "2". A parse or read error returns null, even
     * when a channel was already found.
     */
    private static String loadChannelID(Context context)
    {
    	String channelID = null;
    	final String fileCont = getResFileContent(context, CHANNEL_FILE);
    	if(fileCont != null)
    	{
    		try {
    			// 解析Xml
    			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
    			byte[] rawxml = fileCont.getBytes();
    			parser.setInput(new ByteArrayInputStream(rawxml), "utf-8");

    			int eventType = parser.getEventType();
    			String curTag = null;
    			while(eventType != XmlPullParser.END_DOCUMENT)
    			{
    				switch (eventType)
    				{
    				case XmlPullParser.START_DOCUMENT:

    					break;

    				case XmlPullParser.START_TAG:
    					curTag = parser.getName();
    					if("channel".equals(curTag))
    					{
    						// nextText leaves the parser on the matching end tag, so the next()
    						// call below moves past it.
    						channelID = parser.nextText();
    					}
    					break;

    				case XmlPullParser.END_TAG:
    					break;

    				default:
    					break;
    				}
    				eventType = parser.next();
    			}
    		} catch (XmlPullParserException e) {
    			channelID = null;	// 解析失败时不返回渠道号
    		} catch (IOException e) {
    			channelID = null;
    		}
    	}
    	return channelID;	
    }

    /**
     * 获取资源文件内容
     */
    private static String getResFileContent(Context context, String fileName)
    {
    	String content = null;
    	// The file is looked up as a resource of the activity's class loader. Null is returned
    	// when it is absent or when reading fails.
    	ClassLoader classLoader = context.getClass().getClassLoader();
		InputStream input = classLoader.getResourceAsStream(fileName);
		if(input != null)
    	{
    		StringBuilder cont = new StringBuilder();
    		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
    		try {
				// Line breaks are dropped, because each line is appended without a separator.
				while (reader.ready()) 
				{	// 读取字符串内容
					cont.append( reader.readLine() );
				}
				reader.close();
				
				content = cont.toString();
			} catch (IOException e) {
			}
    	}

		return content;
    }
    
    /**
     * 获取metadata中的字段values
     */
    private static String getMetaValue(Context context, String key)
    {
    	String metValue = null;
    	// Null arguments, a missing package entry, absent meta-data and an absent key all give
    	// null.
    	if(context == null || key == null)
		{
    		return null;
		}
		
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai != null ? ai.metaData : null;
			if(bundle != null)
			{
				metValue = bundle.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return metValue;
    }

    public boolean isSoundOn()
    {
    	// Defaults to true. Any failure to find or call ChargeAndPay.isMusicEnabled keeps that
    	// default, and only a false result turns the sound off.
    	boolean isOn = true;
		try {
			Class<?> aClass = Class.forName("com.talmevio.charge.ChargeAndPay");
			if(aClass == null)
				return isOn;
			
			final Method m = aClass.getMethod("isMusicEnabled");
			if(m == null)
				return isOn;
			
			isOn = (Boolean)m.invoke(null);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return isOn;
    }
    
    final void showUpdateDialog(String downPath)
    {
		Log.i(TAG, "showUpdateDialog " + downPath);
		// Starts TipDialog as a new task with the tip text, the download path, and fixed type and
		// intent numbers as extras.
		Intent intent = new Intent(this,TipDialog.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    
	    try {      
	        Bundle bundle = new Bundle();    
	        bundle.putString("tiptext", "游戏版本已更新，安装新版本获得更好游戏体验！");    
	        bundle.putString("openurl",downPath);
	        bundle.putInt("type",3);
	        bundle.putInt("intent", 2);
	        intent.putExtras(bundle);      
	        startActivity(intent);    
	     } catch (Exception e) {      
	      e.printStackTrace();      
	     }
    }

	/**
	 * A missing or empty msg falls back to the default wait text before ShowWaitingRunnable is
	 * posted to the main looper.
	 */
	public void showWaiting(JSONObject newJo)
	{
		String template = null;
		try {
			template = newJo.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(template == null || "".equals(template))
			template = "请稍候...";
		Handler mainHandler = new Handler(getMainLooper());
		mainHandler.post(new ShowWaitingRunnable(this, template));
	}

    /**
     * Ignores newJo and only posts StopWaitingRunnable to the main looper.
     */
    public void stopWaiting(JSONObject newJo)
    {
		Handler mainHandler = new Handler(getMainLooper());
		mainHandler.post(new StopWaitingRunnable(this));
    }

	/**
	 * Sends the result to the native side as the string "1" or "0" together with msg. A null msg
	 * leaves the msg key out, because org.json removes a key that is put with null.
	 */
	final void reportCharge(boolean success, String msg)
	{
		JSONObject newJo = new JSONObject();
		try {
			newJo.put("result", success ? "1" : "0");
			newJo.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters("chargeCallback", newJo);
	}

	/**
	 * Sets a PayConfirmListener for this activity on ChargeDialog first, then starts the dialog as
	 * a new task with an int price and a goodname extra.
	 */
	final void showChargeDialog(Context ctx, int curPrice, String msg)
	{
		ChargeDialog.setListener(new PayConfirmListener(this));
	    Intent intent = new Intent(ctx, ChargeDialog.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    try {      
	        Bundle bundle = new Bundle();
	        bundle.putInt("price", curPrice);
	        bundle.putString("goodname", msg);
	        
	        intent.putExtras(bundle);      
	        ctx.startActivity(intent);
	     } catch (Exception e) {	      
	      e.printStackTrace();      
	     }
	}

	/**
	 * The "price" field is the pay-point key under chargeInfo, not an amount. With
	 * {"price":"3","dialog":"1"}, it reads goodName and price from chargeInfo["3"] of the current
	 * type and posts ConfirmPayRunnable; any other dialog number posts PayRunnable straight away.
	 */
	public void chargePay(JSONObject msg)
	{
		Log.i("charge", "asdasdasdasda");
		if(mChargeType == null) {
			Log.i("charge", "cvgfdsfdsfds");
			return;
		}
		Log.i("charge", "ooooooooooo");

		try {
			final String payId = msg.getString("price");
			final String showDialog = msg.getString("dialog");
			// Without a resolved pay method, the call ends with nothing posted.
			if(mMethodPay != null)
			{
				com.talmevio.library.a.c chargeCallback = new ChargeCallback(this);
				JSONObject typeJo = mChargeData.getJSONObject(mChargeType);
				typeJo = typeJo.getJSONObject("chargeInfo");
				typeJo = typeJo.getJSONObject(payId);
				
				final String curGoodName = typeJo.getString("goodName");

				final String curPrice = typeJo.getString("price");
				Log.i(TAG, "chargePay "+ showDialog);
				// A non-numeric dialog value or a missing pay point throws into the catch below,
				// so nothing is posted.
				if (Integer.parseInt(showDialog) == 1) {	// 1 显示对话框， 否则直接计费
					Handler mainHandler = new Handler(getMainLooper());
					mainHandler.post(new ConfirmPayRunnable(this, curPrice, curGoodName, payId, chargeCallback));
				}
				else
				{
					Handler mainHandler = new Handler(getMainLooper());
					mainHandler.post(new PayRunnable(this, payId, chargeCallback));
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * When the charge class has a static exitGame(Context), calling it replaces the default exit.
	 * Otherwise, including when mChargeClassName is still null and forName throws, the activity
	 * finishes and the process ends.
	 */
	public void exitGame(JSONObject msg)
	{
		try {
			Class<?> aClass = Class.forName(mChargeClassName);
			if(aClass != null)
			{
				final Method m = aClass.getMethod("exitGame", Context.class);
				if(m != null)
				{
					m.invoke(null, this);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		finish();
        System.exit(0);
	}


	/**
	 * Returns an empty string when the version name is unset or the package lookup fails.
	 */
	private static String getAppVersionName(Context context) {  
	     String versionName = "";  
	     try {  
	    	 // ---get the package info---  
	         PackageManager pm = context.getPackageManager();  
	         PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
	         versionName = pi.versionName;  
	         if (versionName == null || versionName.length() <= 0) {  
	             return "";  
	         }  
	     } catch (Exception e) {  
	         e.printStackTrace();  
	     }  
	     return versionName; 
	}  
}
