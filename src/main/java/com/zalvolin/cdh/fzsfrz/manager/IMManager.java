/*
 * Initialises the Hyphenate IM client with default options and debug logging, then registers a
 * connection listener. When the client reports disconnect codes 206 or 207, the listener shows the
 * forced-offline or changed-permission message. showAlertDialog moves itself to the main thread,
 * marks the user logged out and shows a dialog that cannot be dismissed; its only button ends the
 * process. init must run before setListener, because the listener is attached through the emClient
 * that init sets.
 */
package com.zalvolin.cdh.fzsfrz.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 描述：负责IM即时通讯的管理和初始化工作
 */

public class IMManager {
    protected static final String TAG = "IMManager";
    private static IMManager instance;
    private Context applicationContext;
    private EMClient emClient;

    private IMManager() {

    }

    /**
     * Creates the single instance lazily under the class lock.
     */
    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * The stored context is the one the disconnect dialog is later built from.
     */
    public void init(Context ctx) {
        applicationContext = ctx;
        emClient = EMClient.getInstance();
        EMOptions options = getChatoptions();
        emClient.init(applicationContext, options);
        EMClient.getInstance().setDebugMode(true);
        setEaseUIProviders();
        setListener();
    }

    protected void setEaseUIProviders() {
    }

    private EMOptions getChatoptions() {
        return new EMOptions();

    }

    /**
     * 设置全局事件监听
     */
    public void setListener() {

        //注册登录状态变化监听
        emClient.addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // Any other disconnect code is ignored, and the user stays logged in.
                switch (error) {
                    case 206:
                        showAlertDialog("您的账号被迫下线！请重新登录！");
                        break;
                    case 207:
                        showAlertDialog("您的账户权限已被修改！请重新登录！");
                        break;
                }
            }
        });
    }

    /**被迫下线时显示提示框，确认后退出应用**/
    public void showAlertDialog(final String message) {
        // The IM SDK reports a disconnect on its own thread; the dialog is made on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showAlertDialog(message);
                }
            });
            return;
        }
        // The login flag is cleared before the dialog appears, so the stored state is already
        // logged out while the user reads it.
        UserInfoManager.setLoginStatus(false);

        AlertDialog alert = new AlertDialog.Builder(applicationContext).setTitle(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process rather than returning to a login screen.
                System.exit(0);
            }
        }).create();
        // The system-alert window type lets the dialog appear over any screen from a non-activity
        // context; Android requires the overlay permission for it.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
