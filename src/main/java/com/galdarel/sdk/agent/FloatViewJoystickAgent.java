/*
 * Forwards setup, lifecycle and result calls to an optional joystick class that is loaded by name
 * at runtime and driven only through reflection. The private constructor tries to load and
 * instantiate that class, and records in hasJoyStickJAR whether it succeeded. Every forwarding
 * method checks that flag and the stored instance first, so when the class is absent each call
 * does nothing. The intended order is init (directly or through one of the start*Channel entry
 * points), then start, create and show, with destroy paired with create. Failures inside the
 * target are caught here and never reach the caller.
 */
package com.galdarel.sdk.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.lang.reflect.Method;

public class FloatViewJoystickAgent {

	/**
	 * Lazily created by getInstance and then reused, so only the Activity from the first call is
	 * ever kept.
	 */
	private static FloatViewJoystickAgent instance = null;
	/**
	 * Passed as the first argument to the target's init method and never replaced after
	 * construction.
	 */
	private Activity mContext;
	/**
	 * True only when both the class lookup and the instantiation succeeded; every reflective call
	 * below is skipped while it is false.
	 */
	private boolean hasJoyStickJAR;
	/**
	 * A second gate checked by create, isConnect, destroy, resume, stop, pause,
	 * onRequestPermissionsResult and onActivityResult, but not by start or show; init sets it back
	 * to true.
	 */
	private boolean isOpenJoyStick = true;
	private String appID;
	private String sessionID;

	/**
	 * Methods are looked up with getDeclaredMethod on this class, so only methods declared
	 * directly on it are found, not inherited ones.
	 */
	Class<?> cls = null;
	private Object joystickManager;

	private FloatViewJoystickAgent(Activity context){
		mContext = context;
		String className = "com.galdarel.joystick.JoystickAgent";
		try {
			// Throws ClassNotFoundException when the joystick class is not on the classpath, which
			// lands in the catch below.
			cls = Class.forName(className);
			// Needs an accessible no-argument constructor; otherwise an exception is thrown and
			// the flag stays false.
			joystickManager = cls.newInstance();
			if(null==cls || joystickManager == null){
				hasJoyStickJAR = false;
			}else {
				hasJoyStickJAR = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasJoyStickJAR = false;
		}
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * unchanged.
	 */
	public static FloatViewJoystickAgent getInstance(Activity context) {
		if (instance == null) {
			instance = new FloatViewJoystickAgent(context);
		}
		return instance;
	}

	/**
	 * 
	 * 【功能】初始化，第3方渠道调用 【参数】 appID 即CPID(开发商账号)
	 */
	@SuppressWarnings("static-access")
	public void startFromThirdChannel(String appID) {
		if (hasJoyStickJAR){
			// Third-party channels have no login session, so an empty sessionID is forwarded.
			init(appID, "");
		}
	}


	/**
	 * 
	 * 【功能】初始化，SDK内调,sessionID是必要参数 【参数】 appID 即CPID(开发商账号)
	 * sessionID 登陆时返回的sessionID
	 */

	@SuppressWarnings("static-access")
	public void startFromSFChannel(String appID, String sessionID) {
		if (hasJoyStickJAR) {
			init(appID, sessionID);
		}
	}
	

	/**
	 * 
	 * 【功能】初始化，内部使用，分为内调和外联
	 * 【参数】 appID 即CPID(开发商账号) sessionID 登陆时返回的sessionID
	 */
	@SuppressWarnings("static-access")
	public void init(String appID, String sessionID) {
		if (hasJoyStickJAR) {
			this.appID = appID;
			this.sessionID = sessionID;
			isOpenJoyStick = true;
			try {
				if (joystickManager != null && cls != null) {					
					// The parameter types must match exactly (Activity, String, String), or
					// NoSuchMethodException is thrown and caught below.
					Method method = cls.getDeclaredMethod("init",
							Activity.class, String.class, String.class);					
					method.invoke(joystickManager, mContext, appID, sessionID);					
				}
			} catch (Exception e) {
				// Init failures are only printed; the stored appID and sessionID stay set even
				// when the target call fails.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 【功能】开启巡查
	 * 【参数】 无
	 */
	@SuppressWarnings("static-access")
	public void start() {
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null) {
					// Unlike init, this and the other forwarders drop exceptions silently, so a
					// missing target method fails without any trace.
					Method method = cls.getDeclaredMethod("start");
					method.invoke(joystickManager);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 【功能】创建悬浮窗，与destroy成对调用
	 * 【参数】 无
	 */
	@SuppressWarnings("static-access")
	public void create() {
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick) {
					Method method = cls.getDeclaredMethod("create");
					method.invoke(joystickManager);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 【功能】显示悬浮窗
	 * 【参数】 无
	 */
	@SuppressWarnings("static-access")
	public void show() {

		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null) {
					Method method = cls.getDeclaredMethod("show");
					method.invoke(joystickManager);
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 【功能】服务连接状态
	 * 【参数】 无
	 */
	@SuppressWarnings("static-access")
	public boolean isConnect() {
		boolean isConnect = false;
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick ) {
					Method method = cls.getDeclaredMethod("isConnect");
					// If the target returns null, unboxing throws NullPointerException, and a
					// non-Boolean result throws ClassCastException; both are caught, so the method
					// returns false.
					isConnect = Boolean.class.cast(method
							.invoke(joystickManager));
				}
			} catch (Exception e) {
			}
		}
		return isConnect;
	}

	/**
	 * 【功能】销毁悬浮窗
	 * 【参数】 无
	 */
	@SuppressWarnings("static-access")
	public void destroy() {
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick) {
					Method method = cls.getDeclaredMethod("destroy");
					method.invoke(joystickManager);
				}
			} catch (Exception e) {

			}
		}

	}

	@SuppressWarnings("static-access")
	public void resume() {
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick) {
					// The target method is named onResume, not resume.
					Method method = cls.getDeclaredMethod("onResume");
					method.invoke(joystickManager);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 【功能】提供退出SDK功能
	 * 【参数】 无
	 */
	@SuppressWarnings("static-access")
	public void stop() {
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick) {
					Method method = cls.getDeclaredMethod("stop");
					method.invoke(joystickManager);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 【功能】暂停时触发，实现暂停巡查功能
	 * 【参数】 无
	 */
	@SuppressWarnings("static-access")
	public void pause() {

		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick) {
					Method method = cls.getDeclaredMethod("pause");
					method.invoke(joystickManager);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 【功能】转发权限请求结果
	 * 【参数】 requestCode permissions grantResults
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick) {
					// Declared with primitive int and array types; invoke autoboxes requestCode to
					// match them.
					Method method = cls.getDeclaredMethod("onRequestPermissionsResult",
							int.class, String[].class, int[].class);
					method.invoke(joystickManager, requestCode, permissions, grantResults);
				}
			} catch (Exception e) {

			}
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (hasJoyStickJAR) {
			try {
				if (joystickManager != null && cls != null && isOpenJoyStick) {
					// The target must declare onActivityResult(int, int, Intent) for this lookup
					// to succeed.
					Method method = cls.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					method.invoke(joystickManager, requestCode, resultCode, data);
				}
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * 【功能】应用开始
	 * 【参数】 无
	 */
	public void onStart()
	{
		
		if (!hasJoyStickJAR) {

		}
	}
	
	/**
	 * 【功能】应用重新开始
	 * 【参数】 无
	 */
	public void onRestart()
	{
		
		if (!hasJoyStickJAR) {

		}
	}
	
	/**
	 * 【功能】应用按返回键
	 * 【参数】 无
	 */
	public void onBackPressed()
	{
		if (!hasJoyStickJAR) {

		}
	}
	
	/**
	 * 【功能】应用退出
	 * 【参数】 无
	 */
	public void exit()
	{
		if (!hasJoyStickJAR) {

		}
	}
	
	/**
	 * 【功能】应用重新设置INTENT
	 * 【参数】 intent
	 */
	public void onNewIntent(Intent intent)
	{
		if (!hasJoyStickJAR) {

		}
	}
	
	/**
	 * 【功能】应用配置变化
	 * 【参数】 newConfig
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (!hasJoyStickJAR) {

		}
	}
}
