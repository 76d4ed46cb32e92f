/*
 * Adapts the GMcenter channel SDK to IUnionSDK. init stores the context, takes the GMcenter
 * instance and registers this object as its login listener, so login and logout results come back
 * through loginSuccessed and logoutSuccessed. Those callbacks, like the init and pay ones, treat
 * the string code "1" as success and relay results to the listeners stored here. init must run
 * first, because most other methods use mCenter without a null check. The lifecycle hooks show or
 * hide the channel's floating view.
 */
package com.cyviza.sdk.sfrz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.InitListener;
import com.galdarel.sdk.listener.LoginListener;
import com.galdarel.sdk.listener.PayListener;
import com.cyviza.sdk.IUnionSDK;
import com.cyviza.sdk.listener.LoginResult;
import com.cyviza.sdk.listener.OnExitListener;
import com.cyviza.sdk.listener.OnInitListener;
import com.cyviza.sdk.listener.OnLoginListener;
import com.cyviza.sdk.listener.OnLogoutListener;
import com.cyviza.sdk.listener.OnPaymentListener;
import com.cyviza.sdk.listener.PaymentResult;

public class UnionSDK implements LoginListener, IUnionSDK {
    /**
     * Cast to Activity in login and onCreate, so an Activity must be passed to init.
     */
    private Context context;
    /**
     * Replaced on each login call; loginSuccessed reports only to the latest one, and drops
     * results while it is null.
     */
    private OnLoginListener loginListener;
    /**
     * Set only through setLogoutListener; until then logoutSuccessed discards results.
     */
    private OnLogoutListener logoutListener;
    private GMcenter mCenter;

    @Override
    public void init(final Context context, final OnInitListener listener) {
    	this.context = context;
    	mCenter = GMcenter.getInstance(context);
		// Registered for every login path, so checkLogin results also reach loginSuccessed.
		mCenter.setLoginListener(UnionSDK.this);
		mCenter.setInitListener(new InitListener() {
			public void initSuccessed(String msg) {
				if (null != listener) {
					// Only "1" counts as success; any other message is handed on unchanged as the
					// failure code.
					if ("1".equals(msg)) {
						listener.onSuccess();
					} else {
						listener.onFailure(msg);
					}
				}
			}
		});
    	

    }

    @Override
    public void login(boolean isShowQuickLogin, OnLoginListener listener) {
    	loginListener = listener;
        if (isShowQuickLogin) {
        	mCenter.checkLogin();
        } else {
        	mCenter.login((Activity)context, this);
        }
    }

    public void setLogoutListener(OnLogoutListener listener) {
    	logoutListener = listener;
    }
    
    @Override
    public void logout() {
    	mCenter.logout();
    }
    
    @Override
    public void exit(OnExitListener listener) {
    	
    	// Success is reported right after exitGame returns, whatever the channel does; onFailure
    	// is never called.
    	mCenter.exitGame();
    	if (null != listener) {
    		listener.onSuccess();
    	}
    }

    @Override
    public void pay(String roleid, String rolename, String rolelevel, final float money, String serverid, String productName, String productDesc, String orderId, String attach, final OnPaymentListener listener) {
    	
		// Only money, productName, serverid, roleid, orderId and attach are forwarded, in the
		// channel's order; rolename, rolelevel and productDesc are not used.
		mCenter.pay(context, money, productName, serverid, roleid, orderId, attach, new PayListener() {
			public void paySuccessed(String code, String cporderid) {
				// Any code other than "1" is parsed with Integer.valueOf, so a non-numeric code
				// throws NumberFormatException inside this callback.
				if(code.equals("1")) {
	               	if (null != listener) {
	            		PaymentResult result = new PaymentResult();
	            		// Echoes the requested amount, not a figure returned by the channel.
	            		result.money = money;
	            		result.msg = "";
	            		listener.onPaySuccess(result);
	            	}
	            } else {
	            	if (null != listener) {
	            		listener.onPayFailure(Integer.valueOf(code), code);
	            	}
	            }
			}
			
			public void payGoBack() {
				
			}
		});
    }


	@Override
	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleBalance, String roleLevel, String vipLevel, String partyName,String roleCTime) {
		// roleBalance, vipLevel and partyName are not forwarded.
		mCenter.submitRoleInfo(serverId,serverName,roleId,roleName,roleLevel,roleCTime);	
	} 
	
	public void onCreate() {
		mCenter.onCreate((Activity) context);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	
	}

	@Override
	public void onNewIntent(Intent intent) {
	
	}

	@Override
	public void onPause() {
	
		// The null check makes this hook do nothing if it is called before init.
		if (null!=mCenter ){
			mCenter.hideFloatingView();
		}
	}

	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void  onRestart() {
	
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onDestroy() {
		mCenter.onDestroy();		
	}
	
	@Override
	public void onResume() {
		if (null!=mCenter ){
			mCenter.showFloatingView();
		}
	}
	
	@Override
	public void onStop() {
		if (null!=mCenter ){
			mCenter.hideFloatingView();
		}
	}

	@Override
	public void loginSuccessed(String code) {
		if (null != loginListener) {
			if ("1".equals(code)) {
                LoginResult loginResult = new LoginResult();
                // logintime stays 0 because this path does not set it.
                loginResult.uid = String.valueOf(mCenter.getUid());
                loginResult.sessionId = mCenter.getSid();
                loginResult.username = mCenter.getUsername();
                loginListener.onLoginSuccess(loginResult);
                // Shown only after the success listener has returned.
                mCenter.showFloatingView();
			} else {
				// The failure code is always -99; the channel's code string becomes the message.
				loginListener.onLoginFailure(-99, code);
			}
		}
	}

	@Override
	public void logoutSuccessed(String code) {
		if (null != logoutListener) {
			if ("1".equals(code)) {
				logoutListener.onLogoutSuccess(0, "");
			} else {
				logoutListener.onLogoutFailure(-99, code);
			}
		}
	}

	@Override
	public void logcancelSuccessed(String msg) {
	
	}


}
