/*
 * Builds the horizontal row of icon buttons for an in-game floating toolbar and sends their taps
 * to web pop-ups or the joystick agent. Construction sends a login-key request through MarketAPI
 * with this bar as listener. onSuccess copies feature flags from the JSON reply into the shared
 * ConfigInfo and posts message 200. Its handler runs initParams, which orders the keys between the
 * "e" and "r" end keys, and then initUI, which makes one button per key. onClick reads the key
 * back from the tapped button's text.
 */
package com.galdarel.sdk.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galdarel.freedoll.R;
import com.galdarel.sdk.agent.FloatViewJoystickAgent;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.listener.ActionBarlistener;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ScreenInfo;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.Utils;
import com.galdarel.sdk.window.ToolBarWebPopWindowFloat;
import com.cyviza.sdk.UnionSDKManager;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏悬浮球ACTIONBAR
 */
@SuppressWarnings("deprecation")
public class YYJBar extends LinearLayout implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
	private Button button;
	private ActionBarlistener mListener;
	private Button[] mButtons = null;
	private GMcenter gMcenter;
	/**
	 * Static, so each bar's initParams replaces the keys seen by every instance.
	 */
	private static String[] mKeys = null;
	private List<String> list = new LinkedList<String>();
	/**
	 * The added entries are all the unassigned button field. They only make the array length match
	 * the key list, and initUI replaces every slot with a new Button.
	 */
	private List<Button> listbtn = new LinkedList<Button>();
	private static final int[] mResID = new int[] { R.string.library_roundedimageview_author,
			R.string.library_roundedimageview_authorWebsite, R.string.library_roundedimageview_isOpenSource,
			R.string.library_roundedimageview_libraryDescription, R.string.label_save_status };
	private float scale;
	private boolean isRequest;
	/**
	 * Set from the login-key reply. Above zero, the manage icon switches to its letter variant.
	 */
	private int letternum = 0;
	private Context mActivity;
	private ConfigInfo configInfo;
	/**
	 * Created on the thread that constructs the bar, so message 200 from onSuccess runs initParams
	 * and the view rebuild on that thread's looper.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				initParams();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * False puts "e" first and "r" last. True swaps them and changes both icons.
	 */
	private boolean isRight = false;

	/**
	 * Requests the login key with uid, APPID and COOPID as strings. The bar stays empty until a
	 * successful reply arrives.
	 */
	@SuppressLint("HandlerLeak")
	public YYJBar(Context context, ActionBarlistener mListener) {
		super(context);
		this.mListener = mListener;
		mActivity = context;
		gMcenter = GMcenter.getInstance(mActivity);
		ScreenInfo.getInstance();
		scale = ScreenInfo.getScale(mActivity);
		configInfo = GMcenter.getConfigInfo();
		if(!isRequest){
			MarketAPI.getLoginKey(mActivity, this,""+gMcenter.getUid(),""+GMcenter.getConfigInfo().getAPPID(),""+GMcenter.getConfigInfo().getCOOPID());
			isRequest=true;
		}
	}
	/**
	 * Same setup, but requests through getLoginKeyByBar and passes the side flag with the request.
	 */
	@SuppressLint("HandlerLeak")
	public YYJBar(Context context, ActionBarlistener mListener,boolean isright) {
		super(context);
		isRight = isright;
		this.mListener = mListener;
		mActivity = context;
		gMcenter = GMcenter.getInstance(mActivity);
		ScreenInfo.getInstance();
		scale = ScreenInfo.getScale(mActivity);
		configInfo = GMcenter.getConfigInfo();
		if(!isRequest){
			MarketAPI.getLoginKeyByBar(mActivity, this,""+gMcenter.getUid(),isRight);
			isRequest=true;
		}
	}
	/**
	 * Rebuilds the keys in display order; each ConfigInfo flag equal to 1 adds one key. For
	 * example, isRight false with only BBS and PACK set gives e, b, ps, r. js needs both the
	 * default union channel and JOYSTICK 1, and an exception from that check only drops js.
	 */
	private void initParams() {
		Utils.E("YYJBar initParams "+isRight);
		list.clear();
		listbtn.clear();
		if (!isRight) {
			list.add("e");
			listbtn.add(button);
		}else {
			list.add("r");
			listbtn.add(button);
		}
		if (GMcenter.getConfigInfo().getMOREAPP() == 1) {
			list.add("a");
			listbtn.add(button);
		}
		if (GMcenter.getConfigInfo().getPLAYLOG() == 1) {
			list.add("p");
			listbtn.add(button);
		}
		if (GMcenter.getConfigInfo().getMANAGE() == 1) {
			list.add("m");
			listbtn.add(button);
		}
		if (GMcenter.getConfigInfo().getBBS() == 1) {
			list.add("b");
			listbtn.add(button);
		}
		if (GMcenter.getConfigInfo().getPACK() == 1) {
			list.add("ps");
			listbtn.add(button);
		}
		try {
			if (UnionSDKManager.getInstance(mActivity).isDefaultChannel() && GMcenter.getConfigInfo().getJOYSTICK() == 1) {
				list.add("js");
				listbtn.add(button);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!isRight) {
			list.add("r");
			listbtn.add(button);
		}else {
			list.add("e");
			listbtn.add(button);
		}
		// toArray with zero-length arrays allocates new arrays sized to the lists, so mKeys and
		// mButtons have equal length and matching indexes.
		Button[] resultbtn = {};
		String[] result = {};
		mKeys = list.toArray(result);
		mButtons = null;
		mButtons = listbtn.toArray(resultbtn);
		Utils.E("BUTTONS:"+listbtn.size());
		initUI();
	}

	/**
	 * Clears the row and adds one button per key, each 120 by 120 scaled pixels, or 60 wide for
	 * "r" and "e", in a bar 120 scaled pixels tall. For example, scale 1.5 gives 180 by 180
	 * buttons and 90 by 180 ends. The key is stored as the button text at size 1 for onClick.
	 */
	private void initUI() {
		removeAllViews();
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (120 * scale));
		setLayoutParams(params);
		String iconname = "";
		setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < mButtons.length; i++) {
			mButtons[i] = new Button(mActivity);
			mButtons[i].setBackgroundColor(Color.TRANSPARENT);
			mButtons[i].setText(mKeys[i]);
			mButtons[i].setTextSize(1);
			mButtons[i].setPadding(Utils.dip2px(mActivity, 10), 0, 0, 0);
			mButtons[i].setGravity(Gravity.CENTER_VERTICAL);
			mButtons[i].setTextColor(Color.parseColor("#444444"));
			mButtons[i].setOnClickListener(this);
			if (mKeys[i] != "r" && mKeys[i] != "e") {
				mButtons[i].setLayoutParams(
						new LinearLayout.LayoutParams((int) (120 * scale), (int) (120 * scale)));
			} else {
				mButtons[i].setLayoutParams(
						new LinearLayout.LayoutParams((int) (60 * scale), (int) (120 * scale)));
			}
			// The chosen suffix is appended to game_sdk_toolbaricon_. For example, key m with
			// letternum 3 gives game_sdk_toolbaricon_manage_letter.
			if (mKeys[i] == "r") {
				if (!isRight) {
					iconname = "end";
				}else {
					iconname = "rightend";
				}
			} else if (mKeys[i] == "b") {
				iconname = "bbs";
			} else if (mKeys[i] == "a") {
				iconname = "moreapp";
			} else if (mKeys[i] == "m") {
				if(letternum > 0){
					iconname = "manage_letter";
				}else {
					iconname = "manage";
				}
			} else if (mKeys[i] == "p") {
				iconname = "paylog";
			} else if (mKeys[i] == "ps") {
				iconname = "pack";
			} else if (mKeys[i] == "js") {
				// Connection state is read only when the row is rebuilt, so the icon shows it as
				// of the last initUI.
				if (FloatViewJoystickAgent.getInstance((Activity) mActivity).isConnect()) {
					iconname = "joystick";
				} else {
					iconname = "joystick_no";
				}
			} else if (mKeys[i] == "e") {
				if (!isRight) {
					iconname = "left";
				}else {
					iconname = "right";
				}
			}
			if (iconname == "") {
				iconname = "logo";
			}
			mButtons[i].setBackgroundResource(
					MResource.getIdByName(mActivity, "drawable", "game_sdk_toolbaricon_" + iconname));
			addView(mButtons[i]);
		}
	}

	/**
	 * Dispatches on the key text. Most keys call changeBar(0) and open the web pop-up with a page
	 * name, and key p opens payorder. Keys e and r match no branch here.
	 */
	@Override
	public void onClick(View v) {
		Button b = (Button) v;
		String btntxt = b.getText().toString();

		PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Utils.E("PopupWindow Close");
			}
		};
		if (btntxt.equals("b")) {// bbs
			mListener.changeBar(0);
			ToolBarWebPopWindowFloat.getInstance(mActivity).setParam("bbs",onDismissListener);
		} else if (btntxt.equals("a")) {// moreapp
			mListener.changeBar(0);
			ToolBarWebPopWindowFloat.getInstance(mActivity).setParam("moreapp", onDismissListener);
		} else if (btntxt.equals("m")) {// manage
			// Only a logged-in user (getIsLogin 1) opens manage, with changeBar(1). Otherwise
			// changeBar(0) runs and a toast asks the user to log in.
			if(gMcenter.getIsLogin()==1){
				mListener.changeBar(1);
				ToolBarWebPopWindowFloat.getInstance(mActivity).setParam("manage", onDismissListener);
			}else{
				mListener.changeBar(0);
				ToastUtil.showShortToast(mActivity, "您还未登陆,请先登录");
			}
		} else if (btntxt.equals("p")) {// paylog
			mListener.changeBar(0);
			ToolBarWebPopWindowFloat.getInstance(mActivity).setParam("payorder", onDismissListener);
		} else if (btntxt.equals("ps")) {// pack
			mListener.changeBar(0);
			ToolBarWebPopWindowFloat.getInstance(mActivity).setParam("pack", onDismissListener);
		} else if (btntxt.equals("js")) {
			// The Activity cast sits inside the try as well, so any failure prints the trace and
			// skips changeBar.
			try {
				FloatViewJoystickAgent.getInstance((Activity) mActivity).show();
				mListener.changeBar(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * isRequest is cleared before parsing. A missing field makes get throw inside the try, which
	 * skips the remaining setters and the message 200 post, so the bar is not rebuilt.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// Only the login-key reply is handled. A null or empty body leaves the bar as it was.
		case MarketAPI.ACTION_GET_LOGIN_KEY:
			isRequest=false;
			if (obj != null) {
				if (obj.toString().length() > 0) {
					try {
						JSONObject object = new JSONObject(obj.toString());
						letternum = Utils.checkInt(object.get("letternum"));
						
						configInfo.setTHIRDSTATUS(object.getInt("thirdstatus"));
						configInfo.setBBS(Utils.checkInt(object.get("bbs")));
						configInfo.setMOREAPP(Utils.checkInt(object.get("moreapp")));
						configInfo.setMANAGE(Utils.checkInt(object.get("manage")));
						configInfo.setPLAYLOG(Utils.checkInt(object.get("paylog")));
						configInfo.setPACK(Utils.checkInt(object.get("pack")));
						// Set to 1 whatever the reply holds. Showing js still depends on the
						// channel check in initParams.
						configInfo.setJOYSTICK(1);
						configInfo.setQQ_APPID(Utils.checkEmpty(object.get("qq_appid")));
						configInfo.setQQ_APPSECRET(Utils.checkEmpty(object.get("qq_appsecret")));
						configInfo.setSINA_APPID(Utils.checkEmpty(object.get("sina_appid")));
						configInfo.setSINA_APPSECRET(Utils.checkEmpty(object.get("sina_appsecret")));
						
						Message message = new Message();
						message.what = 200;
						mHandle.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only clears isRequest. The bar keeps its current buttons, which before any success means
	 * none.
	 */
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case MarketAPI.ACTION_GET_LOGIN_KEY:
			isRequest=false;
			break;
		default:
			break;
		}
	}
}
