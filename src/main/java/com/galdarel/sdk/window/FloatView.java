/*
 * Shows a draggable floating toolbar icon over the host Activity in its own window, with a
 * slide-out menu bar beside it. Construction fires a login-key request, and onSuccess stores the
 * returned switches in the shared ConfigInfo, then posts message 200 to mTimerHandler. That
 * handler sets isRequested and calls onResume, so initParams adds the window only after a
 * successful reply. After each touch or show, a Timer posts HIDE_LOGO back through mTimerHandler
 * to shrink the icon to a half-width edge tab. The icon snaps to the nearest screen edge on
 * release, and mIsRight picks the layout and images for that side.
 */
package com.galdarel.sdk.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.center.YYJBar;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.listener.ActionBarlistener;
import com.galdarel.sdk.listener.ShowListener;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ScreenInfo;
import com.galdarel.sdk.util.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class FloatView extends LinearLayout implements View.OnTouchListener, ApiAsyncTask.ApiRequestListener {

    /**
     * Static and overwritten by each constructor call, so it holds the center of the most recently
     * built instance.
     */
    private static GMcenter mCenter;
    private ImageView mImageView;
    private YYJBar mMenuBar;
    private LinearLayout mMenuView;
    private FrameLayout mFloatView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;

    private float mTouchStartX;
    private float mTouchStartY;
    private int mScreenWidth;
    private int mScreenHeight;
    private Context mContext;

    /**
     * Logical icon size, multiplied by ScreenInfo.getScale before use as pixels; the collapsed tab
     * uses half of FloatWidth.
     */
    public static final int FloatWidth = 120;
    public static final int FloatHeight = 120;
    public static final int FloatWidthHalf = FloatWidth / 2;

    /**
     * True when the icon last snapped to the right edge; it picks the gravity, margins and images
     * for that side.
     */
    private boolean mIsRight;
    /**
     * Set by timerForHide and cleared by the first HIDE_LOGO that acts, so further timer ticks do
     * nothing until the next touch or show.
     */
    private boolean mCanHide;

    private ShowListener mListener;

    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Set once a move passes the drag threshold in onTouch; the click listener reads it so that
     * ending a drag does not toggle the menu.
     */
    private boolean mDraging;

    private final int HANDLER_TYPE_HIDE_LOGO = 100;

    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    private View rootFloatView;
    private boolean isMoving = true;
    private static ConfigInfo configInfo;
    /**
     * Value 1 selects the letter and logo image variants; the server sets it in onSuccess and a
     * menu changeBar(1) resets it to 0.
     */
    private int letternum = 0;
    /**
     * Becomes true only when the login-key reply has been handled; onResume does nothing until
     * then.
     */
    private boolean isRequested = false;
    /**
     * Set before the window is added, so initParams builds and adds the view at most once, even if
     * the add throws.
     */
    private boolean isShowed = false;

    private static FloatView fView;

    /**
     * Lazily builds the single instance with a double null check under the class lock. If
     * construction throws, the instance is cleared and GMcenter.SystemExit is called before fView
     * is returned.
     */
    public static FloatView getInstance(Context context) {
        try {
            Utils.E("FloatView getInstance");
            if (fView == null) {
                synchronized (FloatView.class) {
                    if (fView == null) {
                        fView = new FloatView(context, ToolBarWebPopWindowFloat.getInstance(context));
                    }
                }
            }
        } catch (Exception e) {
            Utils.E(e.getMessage());
            fView = null;
            GMcenter.SystemExit();
        }
        return fView;
    }

    /**
     * Scans the running tasks and reports true as soon as one task's base activity has this
     * context's package name, compared ignoring case. It returns false when the list is empty.
     */
    public boolean isRunning(Context ctx) {
        boolean isAppRunning = false;
        // 获取Activity管理器
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取所有正在运行的任务
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
            // 获取正在运行的任务信息
            String runningName = runningTaskInfo.baseActivity.getPackageName();
            // 判断当前包名是否与获取的包名相等
            if (ctx.getPackageName().equalsIgnoreCase(runningName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * Builds only the LinearLayout base, without the request, the window manager or the listener
     * that the other members rely on.
     */
    private FloatView(Context context) {
        super(context);
    }

    /**
     * The listener receives onShow and onHide when the icon's visibility changes.
     */
    private FloatView(Context context, ShowListener listener) {
        super(context);
        mCenter = GMcenter.getCenter(context);
        mListener = listener;
        init(context);
    }

    /**
     * Adds the window once the login-key reply has arrived; before that it is a no-op.
     */
    public void onResume() {
        Utils.E("floatview onResume");
        if (isRequested) {
            Utils.E("floatview onResume in");
            initParams();
        }
    }

    protected void initParams() {
        Utils.E("floatview initParams");
        // Proceeds only when the view has not been shown or attached yet, the context is an
        // Activity and the center reports itself running.
        if (!isShowed && getParent() == null && mContext != null
                && mContext instanceof Activity && GMcenter.getCenter(mContext).isRunning()) {
            Utils.E("floatview initParams in");
            mWmParams = new WindowManager.LayoutParams();
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            mWmParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input keeps going to the host window underneath.
            mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With left and top gravity, x and y are pixel offsets from the top-left corner; for
            // example, a 1920-pixel-high display puts the icon at y = 960.
            mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
            mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
            mWmParams.x = 0;
            mWmParams.y = mScreenHeight / 2;
            mWmParams.width = LayoutParams.WRAP_CONTENT;
            mWmParams.height = LayoutParams.WRAP_CONTENT;
            try {
                if (!isShowed) {
                    isShowed = true;
                    View view = createView(mContext);
                    // Detaches the inflated view and then this layout from any earlier parent,
                    // since addView and WindowManager.addView need a view that has no parent.
                    Utils.removeParentView(view);
                    addView(view);
                    Utils.removeParentView(this);
                    mWindowManager.addView(this, mWmParams);
                }
            } catch (Exception e) {
            }

            // The Timer must exist before timerForHide runs, because timerForHide schedules
            // nothing while mTimer is null.
            mTimer = new Timer();
            // Starts hidden; show makes it visible.
            hide();
        }
    }

    @SuppressWarnings("unused")
    private static ViewGroup getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content));
    }

    /**
     * Starts the login-key request before anything else. The reply arrives in onSuccess with
     * method ACTION_GET_LOGIN_KEY. Screen size is captured here and refreshed in
     * onConfigurationChanged.
     */
    private void init(Context activity) {
        // The request is sent before mContext is set, and its reply is handled later in onSuccess.
        // Appending "" turns the numeric ids into strings.
        MarketAPI.getLoginKey(activity, FloatView.this, mCenter.getUid() + "", GMcenter.getConfigInfo().getAPPID() + "", GMcenter.getConfigInfo().getCOOPID()
                + "");
        mContext = activity;
        configInfo = GMcenter.getConfigInfo();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Recomputes the screen size, keeps a right-docked icon flush with the new right edge, and
     * otherwise keeps the old position. It relies on mWmParams having been created by initParams.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        int oldX = mWmParams.x;
        int oldY = mWmParams.y;
        // Both orientations take the same branch logic; any other orientation value leaves x and y
        // as they were.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = oldY;
                } else {
                    mWmParams.x = oldX;
                    mWmParams.y = oldY;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = oldY;
                } else {
                    mWmParams.x = oldX;
                    mWmParams.y = oldY;
                }
                break;
        }
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    /**
     * Inflates the float layout and looks up its views through MResource by resource name. It
     * sizes the icon, wires the click and touch handlers and pre-measures the tree.
     */
    private View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootFloatView = inflater.inflate(MResource.getIdByName(context, "layout", "game_sdk_" + "float_view"), null);
        mFloatView = (FrameLayout) rootFloatView.findViewById(MResource.getIdByName(context, "id", "game_sdk_" + "float_view"));
        mMenuView = (LinearLayout) rootFloatView.findViewById(MResource.getIdByName(context, "id", "game_sdk_" + "menu"));
        mImageView = (ImageView) rootFloatView.findViewById(MResource.getIdByName(context, "id", "game_sdk_" + "float_view_icon_imageView"));
        FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams((int) (FloatWidth * ScreenInfo.getScale(mContext)),
                (int) (FloatHeight * ScreenInfo.getScale(mContext)));
        mImageView.setLayoutParams(imageParam);
        // onTouch returns false, so this click listener still runs after a touch sequence;
        // mDraging stops a drag from toggling the menu.
        mFloatView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.E("mImageView  onClick mDraging  " + mDraging);
                if (!mDraging) {
                    if (mMenuView.getVisibility() == View.GONE) {
                        mMenuView.setVisibility(View.VISIBLE);
                    } else {
                        mMenuView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The bar is created here but is only added to mMenuView by refreshFloatMenu, which
        // replaces it after each release.
        mMenuBar = new YYJBar(mContext, new ActionBarlistener() {

            @Override
            public void changeBar(int ismanage) {
                Utils.E(" changeBar " + ismanage);
                // A changeBar value of 1 clears letternum, so the plain images are used from then
                // on; every call closes the menu.
                if (ismanage == 1) {
                    letternum = 0;
                }
                mMenuView.setVisibility(View.GONE);
            }

        }, mIsRight);
        Utils.removeParentView(mMenuBar);
        mFloatView.setOnTouchListener(this);
        // Measuring with UNSPECIFIED specs gives mImageView a measured size before layout, which
        // onTouch uses to center the icon under the finger.
        rootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return rootFloatView;
    }

    /**
     * Handles drag and snap for the icon window. Each event first cancels the pending auto-hide,
     * and the final release schedules a new one.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        removeTimerTask();
        final int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        float mMoveStartX;
        float mMoveStartY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDraging = false;
                isMoving = false;
                Utils.E("ACTION_DOWN");
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                // Restores the full-size icon in case it had collapsed to the half-width tab.
                setFloatIvParam(FloatWidth, FloatHeight);
                if (letternum == 1) {
                    mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon_logo"));
                } else {
                    mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon"));
                }
                mWindowManager.updateViewLayout(this, mWmParams);
                break;
            case MotionEvent.ACTION_MOVE:
                Utils.E("ACTION_MOVE");
                mMoveStartX = event.getRawX();
                mMoveStartY = event.getRawY();
                // A drag starts only after the finger moves more than 50 px horizontally or 20 px
                // vertically from the down point, so small jitters still count as a click.
                if (Math.abs(mTouchStartX - mMoveStartX) > 50 || Math.abs(mTouchStartY - mMoveStartY) > 20) {
                    Utils.E("ACTION_MOVE2");
                    mDraging = true;
                    // Centers the icon on the finger; a raw x of 500 with a measured width of 120
                    // gives x = 440.
                    mWmParams.x = x - mImageView.getMeasuredWidth() / 2;
                    mWmParams.y = y - mImageView.getMeasuredHeight() / 2;
                    mWindowManager.updateViewLayout(this, mWmParams);
                    mMenuView.setVisibility(View.GONE);
                    isMoving = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Utils.E("ACTION_CANCEL");
                // Snaps to the nearer edge; on a 1080-pixel-wide screen, x = 600 goes to 1080 and
                // docks right, while x = 300 goes to 0 and docks left.
                if (mWmParams.x >= (mScreenWidth / 2)) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < (mScreenWidth / 2)) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                if (letternum == 1) {
                    mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon_logo"));
                } else {
                    mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon"));
                }
                // Rebuilds the menu for the new side before the window is re-laid out.
                refreshFloatMenu(mIsRight);
                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                mTouchStartY = mTouchStartX = 0;
                break;
        }

        // Not consuming the event lets the click listener on mFloatView fire.
        return false;
    }

    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Detaches the window at once, only while it is attached; exceptions from the window manager
     * are ignored.
     */
    private void removeFloatView() {
        try {
            if (getParent() != null) {
                mWindowManager.removeViewImmediate(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created with no explicit Looper, so it handles messages on the thread that built this view.
     * This lets the Timer thread's ticks touch views safely.
     */
    final Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_HIDE_LOGO:
                    // Acts only once per timerForHide, then collapses the icon to half width with
                    // the image for the docked side.
                    if (mCanHide) {
                        mCanHide = false;
                        setFloatIvParam(FloatWidth / 2, FloatHeight);
                        if (mIsRight) {
                            if (letternum == 1) {
                                mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon_iconright_letter"));
                            } else {
                                mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon_iconright"));
                            }
                        } else {
                            if (letternum == 1) {
                                mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon_iconleft_letter"));
                            } else {
                                mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon_iconleft"));
                            }
                        }
                        try {
                            mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                            mMenuView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;

                // Posted from onSuccess after the login-key reply is parsed; it marks the request
                // done and adds the window.
                case 200:
                    isRequested = true;
                    onResume();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Notifies the listener and hides the whole view. The HIDE_LOGO message it posts has an effect
     * only if a timer armed mCanHide.
     */
    public void hide() {
        mListener.onHide();
        setVisibility(GONE);
        Message message = mTimerHandler.obtainMessage();
        message.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(message);
        removeTimerTask();
    }

    /**
     * Acts only when the view is not already visible and createView has run. It restores the full
     * icon, closes the menu and restarts the collapse timer.
     */
    public void show() {
        Utils.E("floatview show ---------debug---------");
        if (getVisibility() != View.VISIBLE && mImageView != null) {
            Utils.E("floatview show in ---------debug---------");
            setVisibility(View.VISIBLE);
            mListener.onShow();
            setFloatIvParam(FloatWidth, FloatHeight);
            if (letternum == 1) {
                mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon_logo"));
            } else {
                mImageView.setImageResource(MResource.getIdByName(mContext, "drawable", "game_sdk_" + "toolbaricon"));
            }
            mWindowManager.updateViewLayout(this, mWmParams);
            mMenuView.setVisibility(View.GONE);
            timerForHide();
        }
    }

    /**
     * Replaces the menu bar with a new YYJBar for the current side. It then sets gravity and
     * margins so the menu opens away from the edge, on the side opposite the icon.
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void refreshFloatMenu(boolean isRight) {
        // The old bar is removed and emptied before the new one is added, so mMenuView holds one
        // bar at a time.
        mMenuView.removeView(mMenuBar);
        mMenuBar.removeAllViews();
        mMenuBar = new YYJBar(mContext, new ActionBarlistener() {

            @Override
            public void changeBar(int ismanage) {
                Utils.E("refresh changeBar " + ismanage);
                if (ismanage == 1) {
                    letternum = 0;
                }
                mMenuView.setVisibility(View.GONE);
            }
        }, mIsRight);
        if (mIsRight) {
            FrameLayout.LayoutParams paramsMenuAccount = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (FloatHeight * ScreenInfo.getScale(mContext)));
            paramsMenuAccount.rightMargin = (int) (FloatWidth * ScreenInfo.getScale(mContext));
            mMenuView.setLayoutParams(paramsMenuAccount);
        } else {
            mMenuView.setLeft((int) (FloatWidth * ScreenInfo.getScale(mContext)));
        }
        // The bar is added before its layout params are read below, so mMenuView has already given
        // it parameters of its own type.
        mMenuView.addView(mMenuBar);
        if (isRight) {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            paramsFloatImage.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mImageView.setLayoutParams(paramsFloatImage);
            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFloatView.getLayoutParams();
            paramsFlFloat.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mFloatView.setLayoutParams(paramsFlFloat);
            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mMenuBar.getLayoutParams();
            // A right margin equal to the icon width keeps the bar from overlapping an icon docked
            // at the right edge.
            paramsMenuAccount.rightMargin = (int) (FloatWidth * ScreenInfo.getScale(mContext));
            mMenuBar.setLayoutParams(paramsMenuAccount);
            FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (FloatHeight * ScreenInfo.getScale(mContext)));
            paramsMenu.rightMargin = (int) (FloatWidth * ScreenInfo.getScale(mContext));
            mMenuView.setLayoutParams(paramsMenu);
        } else {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            paramsFloatImage.setMargins(0, 0, 0, 0);
            paramsFloatImage.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mImageView.setLayoutParams(paramsFloatImage);
            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFloatView.getLayoutParams();
            paramsFlFloat.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mFloatView.setLayoutParams(paramsFlFloat);
            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mMenuBar.getLayoutParams();
            paramsMenuAccount.leftMargin = (int) (FloatWidth * ScreenInfo.getScale(mContext));
            mMenuBar.setLayoutParams(paramsMenuAccount);
            FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (FloatHeight * ScreenInfo.getScale(mContext)));
            paramsMenu.leftMargin = (int) (FloatWidth * ScreenInfo.getScale(mContext));
            mMenuView.setLayoutParams(paramsMenu);
        }
    }

    /**
     * Removes the last child of the menu only when there are at least two, so at least one child
     * always remains.
     */
    private void removeView() {

        int count = mMenuView.getChildCount();
        if (count - 1 > 0) {
            mMenuView.removeViewAt(count - 1);
        }
    }

    /**
     * Arms mCanHide and replaces any pending task with a new one, because a TimerTask can be
     * scheduled only once.
     */
    private void timerForHide() {

        mCanHide = true;

        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
            }
        }

        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };

        if (mCanHide && mTimer != null) {
            // First tick after 3 seconds, then every 10 seconds; only the first tick after arming
            // collapses the icon, since the handler clears mCanHide.
            mTimer.schedule(mTimerTask, 3000, 10000);
        }
    }

    /**
     * Hides the view, detaches the window, stops the task and the Timer, and clears the singleton
     * so the next getInstance builds afresh. It then drops queued messages, including the one hide
     * just posted.
     */
    public void destroy() {
        hide();
        removeFloatView();
        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        fView = null;
        try {
            mTimerHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Utils.E("destory" + e.toString());
        }
    }

    /**
     * Copies each server switch into the shared ConfigInfo and then triggers the window add. A key
     * missing from the JSON makes get throw, which skips the rest and message 200, so the icon is
     * never added.
     */
    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case MarketAPI.ACTION_GET_LOGIN_KEY:
                // A null or empty reply is ignored and also leaves the icon unshown.
                if (obj != null && obj.toString().length() > 0) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        letternum = Utils.checkInt(object.get("letternum"));
                        configInfo.setTHIRDSTATUS(Utils.checkInt(object.get("thirdstatus")));
                        configInfo.setBBS(Utils.checkInt(object.get("bbs")));
                        configInfo.setMOREAPP(Utils.checkInt(object.get("moreapp")));
                        configInfo.setMANAGE(Utils.checkInt(object.get("manage")));
                        configInfo.setPLAYLOG(Utils.checkInt(object.get("paylog")));
                        configInfo.setPACK(Utils.checkInt(object.get("pack")));
                        configInfo.setQQ_APPID(Utils.checkEmpty(object.get("qq_appid")));
                        configInfo.setQQ_APPSECRET(Utils.checkEmpty(object.get("qq_appsecret")));
                        configInfo.setSINA_APPID(Utils.checkEmpty(object.get("sina_appid")));
                        configInfo.setSINA_APPSECRET(Utils.checkEmpty(object.get("sina_appsecret")));
                        configInfo.setCLOSELOGIN(Utils.checkInt(object.get("closelogin")));
                        configInfo.setCLOSEPAY(Utils.checkInt(object.get("closepay")));
                        configInfo.setCLOSEREG(Utils.checkInt(object.get("closereg")));
                        configInfo.setISSHIMING(Utils.checkInt(object.get("isshiming")));
                        configInfo.setISOPENSHIMING(Utils.checkInt(object.get("isopenshiming")));
                        mTimerHandler.sendEmptyMessage(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * A failed login-key request is ignored, so isRequested stays false and the icon is never
     * added.
     */
    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case MarketAPI.ACTION_GET_LOGIN_KEY:
                break;
        }
    }

    /**
     * Converts logical size to pixels; with a scale of 2.0, a width of 60 gives 120 px. The new
     * params object has no gravity, so it replaces the side gravity set by refreshFloatMenu.
     */
    @SuppressLint("NewApi")
    private void setFloatIvParam(int width, int height) {
        if (mImageView != null) {
            FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams((int) (width * ScreenInfo.getScale(mContext)),
                    (int) (height * ScreenInfo.getScale(mContext)));
            mImageView.setLayoutParams(imageParam);
        }
    }

}
