/*
 * Runs a live game room screen that shows a front and a side camera feed and sends control input
 * for a round. When videoChannel is 1 it uses two EZPlayer surfaces, and otherwise it uses one
 * TXLivePlayer that switches between two stream URLs. Direction presses, the catch action, danmaku
 * and start requests go to GameRoomPresenter, which owns room state such as isPlaying, needMoney,
 * videoChannel and the device descriptors, and which calls back into the public update methods
 * here to redraw panels. Lifecycle callbacks pause and resume music, danmaku, video and presenter
 * polling, and forward each step to an optional UnionSDKManager. EventBus messages on the main
 * thread refresh the coin balance and the recharge dialogs.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.LoginPayListener;
import com.cyviza.sdk.UnionSDKManager;
import com.cyviza.sdk.listener.OnInitListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RecentWinLogAdapter;
import com.zalvolin.cdh.fzsfrz.adapter.RoomCatchRankAdapter;
import com.zalvolin.cdh.fzsfrz.adapter.RoomDropAdapter;
import com.zalvolin.cdh.fzsfrz.adapter.SpectatorsAvatarAdapter;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.PlayerInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomDropInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.presenter.GameRoomPresenter;
import com.zalvolin.cdh.fzsfrz.util.BackgroundMusic;
import com.zalvolin.cdh.fzsfrz.util.RecorderHelper;
import com.zalvolin.cdh.fzsfrz.util.SystemUtil;
import com.zalvolin.cdh.fzsfrz.widget.SimpleCountDownTextView;
import com.zalvolin.cdh.fzsfrz.widget.dialog.AddCoinWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.DanmakuInputWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.FirstRechargeWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.RechargeListWindow;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.util.BitmapTool;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.Util;
import com.zalvolin.cdh.projectbase.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is its own touch listener for the four direction buttons, its own tab listener for
 * the info tabs, the countdown listener for the round timer, and the send callback for the danmaku
 * input window.
 */
public class GameRoomActivity extends BasePActivity<GameRoomActivity, GameRoomPresenter> implements View.OnTouchListener, RadioGroup.OnCheckedChangeListener, SimpleCountDownTextView.OnCountDownListener, DanmakuInputWindow.SendCallback {
    /**
     * Front camera surface, used only when videoChannel is 1; it is widened and shifted once the
     * first frame plays.
     */
    @BindView(R.id.realplayView)
    SurfaceView realplayView;
    /**
     * Side camera surface, used only when videoChannel is 1; its player is created lazily when the
     * first round starts.
     */
    @BindView(R.id.realplayView2)
    SurfaceView realplayView2;
    /**
     * Render target for txPlayer; it is shown only when videoChannel is not 1.
     */
    @BindView(R.id.tx_video_view)
    TXCloudVideoView txVideoView;


    /**
     * Horizontal shift that centres the widened front surface on screen; set together with lp1 on
     * the first successful front play.
     */
    private float offset1;
    /**
     * Horizontal shift that centres the widened side surface; set together with lp2 on the first
     * successful side play.
     */
    private float offset2;
    /**
     * Created in initTxPlayer, which initView calls whenever videoChannel is not 1; onStop then
     * calls stopPlay on it for every such channel.
     */
    private TXLivePlayer txPlayer;
    public EZPlayer mEZPlayer;
    public EZPlayer mEZPlayer2;
    /**
     * Holder for the front surface, kept in step by the surface callbacks; it becomes null after
     * surfaceDestroyed until the surface is created again.
     */
    private SurfaceHolder mRealPlaySh;
    private SurfaceHolder mRealPlaySh2;

    @BindView(R.id.llRootContainer)
    RelativeLayout llRootContainer;
    @BindView(R.id.danmakuView)
    DanmakuView danmakuView;

    @BindView(R.id.rlPreviewPanel)
    RelativeLayout rlPreviewPanel;

    @BindView(R.id.llReadyPanel)
    RelativeLayout llReadyPanel;

    /**
     * Checked means the side camera view is selected; it also rotates the mapping from direction
     * buttons to direction codes in onViewClicked and onTouch.
     */
    @BindView(R.id.cbSwitchCamera)
    public
    CheckBox cbSwitchCamera;

    @BindView(R.id.btnTrouble)
    ImageView btnTrouble;

    //加载动画视图
    @BindView(R.id.ivLoading)
    ImageView ivLoading;

    /**
     * Its drawable is cast to AnimationDrawable in initView and played by startAnim before a round
     * begins.
     */
    @BindView(R.id.ivStart)
    ImageView ivStart;
    /**
     * Enabled only while updateCurPlayer has no current player.
     */
    @BindView(R.id.ivStartEnable)
    ImageView ivStartEnable;

    //观众信息
    @BindView(R.id.llSpectorsPanel)
    LinearLayout llSpectorsPanel;

    @BindView(R.id.tvPlayerCount)
    TextView tvPlayerCount;

    @BindView(R.id.rvPlayerShow)
    RecyclerView rvPlayerShow;

    @BindView(R.id.llCurPlayerPanel)
    LinearLayout llCurPlayerPanel;

    @BindView(R.id.ivCurAvatar)
    RoundedImageView ivCurAvatar;

    @BindView(R.id.tvCurName)
    TextView tvCurName;

    /**
     * Stays null until setupSpectators receives a non-null list, and updateSpectators does nothing
     * while it is null.
     */
    private SpectatorsAvatarAdapter spectatorsAdapter;

    @BindView(R.id.rgRoomTab)
    RadioGroup rgRoomTab;

    /**
     * Size of each widened surface. Null means that camera has not yet reported its first
     * successful play, so the click handlers also read these fields as readiness flags.
     */
    private LinearLayout.LayoutParams lp1, lp2;

    @BindView(R.id.rbIntroduce)
    RadioButton rbIntroduce;
    @BindView(R.id.rbRecentLog)
    RadioButton rbRecentLog;
    @BindView(R.id.rbRank)
    RadioButton rbRank;
    @BindView(R.id.rbDrop)
    RadioButton rbDrop;

    @BindView(R.id.llRecharge)
    RelativeLayout llRecharge;

    @BindView(R.id.gvData)
    MyGridView gvData;

    @BindView(R.id.llDetailPics)
    LinearLayout llDetailPics;

    //抓中排行榜
    @BindView(R.id.llCatchRank)
    LinearLayout llCatchRank;

    @BindView(R.id.ivRankAvatar1)
    RoundedImageView ivRankAvatar1;
    @BindView(R.id.ivRankAvatar2)
    RoundedImageView ivRankAvatar2;
    @BindView(R.id.ivRankAvatar3)
    RoundedImageView ivRankAvatar3;

    /**
     * Filled in initView so setupHeaderView can address the three top-rank slots by index; the
     * same holds for tvName, tvValue and tvDesc.
     */
    RoundedImageView[] rivAvatar = new RoundedImageView[3];

    @BindView(R.id.tvRankName1)
    TextView tvRankName1;
    @BindView(R.id.tvRankName2)
    TextView tvRankName2;
    @BindView(R.id.tvRankName3)
    TextView tvRankName3;

    TextView[] tvName = new TextView[3];

    @BindView(R.id.tvRankValue1)
    TextView tvRankValue1;
    @BindView(R.id.tvRankValue2)
    TextView tvRankValue2;
    @BindView(R.id.tvRankValue3)
    TextView tvRankValue3;

    TextView[] tvValue = new TextView[3];

    @BindView(R.id.tvRankDesc1)
    TextView tvRankDesc1;
    @BindView(R.id.tvRankDesc2)
    TextView tvRankDesc2;
    @BindView(R.id.tvRankDesc3)
    TextView tvRankDesc3;

    TextView[] tvDesc = new TextView[3];

    @BindView(R.id.gvRank)
    MyGridView gvRank;

    @BindView(R.id.rvDrop)
    RecyclerView rvDrop;

    //每次所需游戏币
    @BindView(R.id.tvNeedMoney)
    TextView tvNeedMoney;

    @BindView(R.id.tvTicketMoney)
    TextView tvTicketMoney;

    //我的游戏币
    @BindView(R.id.tvMyCoin)
    TextView tvMyCoin;

    //游戏控制按钮
    @BindView(R.id.llGameControl)
    RelativeLayout llGameControl;

    @BindView(R.id.btnGameLeft)
    ImageView btnGameLeft;
    @BindView(R.id.btnGameTop)
    ImageView btnGameTop;
    @BindView(R.id.btnGameRight)
    ImageView btnGameRight;
    @BindView(R.id.btnGameBottom)
    ImageView btnGameBottom;

    @BindView(R.id.rlGameCatch)
    RelativeLayout rlGameCatch;

    @BindView(R.id.waveClaw)
    CircularFillableLoaders waveClaw;

    @BindView(R.id.cdClaw)
    SimpleCountDownTextView cdClaw;

    @BindView(R.id.llSendMsg)
    ImageView llSendMsg;

    @BindView(R.id.llStartGame)
    RelativeLayout llStartGame;

    @BindView(R.id.llDetailPanel)
    LinearLayout llDetailPanel;
    @BindView(R.id.ll_first_view)
    LinearLayout llFirstView;

    @BindView(R.id.llSurfacePanel)
    LinearLayout llSurfacePanel;

    /**
     * Used both to start cdClaw and as the divisor in onTick, so the two must agree for the
     * progress wave to reach 100 at the end.
     */
    public int countDownSecond = 30;

    private RecorderHelper recorderHelper;
    private UploadManager upManager;
    private DanmakuInputWindow danmakuInputWindow;
    @BindView(R.id.rl_game_anim)
    RelativeLayout rlAnim;
    private AnimationDrawable mAnimation;
    private AnimationDrawable mLoadingAnimation;
    /**
     * Loading overlay. Its visibility also serves as the readiness check for the start button when
     * videoChannel is 2.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    /**
     * Stays null when the BGM toggle is off at creation, so every use is null-checked.
     */
    public BackgroundMusic bgMusic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData and initView, because both touch bound views
        // such as rvDrop and rlPreviewPanel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_room);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; the onEvent subscriber receives
        // messages only between the two calls.
        EventBus.getDefault().register(this);

        initData();
        initView();
        // Runs after the views are set up; it does anything only for a logged-in user.
        initUnionSDKManager();
    }

    @Override
    protected GameRoomPresenter createPresenter() {
        return new GameRoomPresenter();
    }

    /**
     * Starts background music when enabled, creates the recorder, uploader and danmaku input
     * window, and asks the presenter for the drop list.
     */
    public void initData() {
        if (ConfigManager.getToggleBGM()) {
            bgMusic = BackgroundMusic.getInstance(this);
            String[] bgm = {"game_bg1.mp3", "game_bg2.mp3"};
            // nextInt(2) picks either of the two tracks with equal chance, and the true flag
            // passes a looping request to BackgroundMusic.
            bgMusic.playBackgroundMusic(bgm[(new Random()).nextInt(bgm.length)], true);//播放音乐资源
        }
        recorderHelper = new RecorderHelper(this);
        upManager = new UploadManager();
        danmakuInputWindow = new DanmakuInputWindow(this);
        danmakuInputWindow.setSendCallback(this);
        presenter.loadRoomDrop();
        rvDrop.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /**
     * Builds the room UI from presenter fields and intent extras, then chooses and starts the
     * video player for the room's channel.
     */
    public void initView() {
        rivAvatar[0] = ivRankAvatar1;
        rivAvatar[1] = ivRankAvatar2;
        rivAvatar[2] = ivRankAvatar3;
        tvName[0] = tvRankName1;
        tvName[1] = tvRankName2;
        tvName[2] = tvRankName3;
        tvValue[0] = tvRankValue1;
        tvValue[1] = tvRankValue2;
        tvValue[2] = tvRankValue3;
        tvDesc[0] = tvRankDesc1;
        tvDesc[1] = tvRankDesc2;
        tvDesc[2] = tvRankDesc3;

        // Preview height is the screen height minus the room_panel and room_head dimensions and 40
        // more pixels. For example, a 1920 px screen with 500 px and 150 px dimensions gives 1230
        // px.
        int width = BitmapTool.getScreenWidthPX(this);
        int heightPX = BitmapTool.getScreenHeightPX(this) - getResources()
                .getDimensionPixelOffset(R.dimen.room_panel) - getResources()
                .getDimensionPixelOffset(R.dimen.room_head) - 40;

        rlPreviewPanel.setLayoutParams(new RelativeLayout.LayoutParams(width, heightPX));


        // Both casts assume the layout gives these ImageViews AnimationDrawable drawables; any
        // other drawable type throws ClassCastException here.
        mAnimation = (AnimationDrawable) ivStart.getDrawable();
        mLoadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        // The loading animation runs from the start and stops on the first successful play event
        // from whichever player is in use.
        mLoadingAnimation.start();
        rvPlayerShow.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        danmakuView.enableDanmakuDrawingCache(true);
        // Drawing begins only once the view reports prepared; the other callbacks are left empty.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        // danmakuContext must exist before prepare, and addDanmaku later reads its factory. The
        // parser returns an empty collection, so only items passed to addDanmaku are ever shown.
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(danmakuParser, danmakuContext);
        rgRoomTab.setOnCheckedChangeListener(this);
        // The listener is set first, so this call runs onCheckedChanged and leaves only the
        // introduction pictures visible.
        rbIntroduce.setChecked(true);

        // Each picture takes the screen width less 20 dp, and its height follows the bitmap's
        // aspect ratio.
        final int itemWidth = BitmapTool.getScreenWidthPX(this) - BitmapTool.dp2px(this, 20);
        for (String pic : presenter.introducePics) {
            final ImageView imageView = new ImageView(this);
            Glide.with(this)
                    .load(pic)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            float w = bitmap.getWidth();
                            float h = bitmap.getHeight();
                            float scale = h / w;
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * scale)));
                            imageView.setImageBitmap(bitmap);
                        }
                    });
            llDetailPics.addView(imageView);
        }

        tvNeedMoney.setText(presenter.needMoney + "/次");
        tvMyCoin.setText(getString(R.string.my_coin, "" + UserInfoManager.getUserInfo().money));

        cdClaw.setOnCountDownListener(this);

        // A missing curUser extra passes null, which marks the room free and enables the start
        // button.
        updateCurPlayer((PlayerInfo) getIntent().getParcelableExtra("curUser"));
        joinCount = getIntent().getIntExtra("joinCount", 0);
        // The intent must carry a "data" bundle, because getParcelableArrayList is called on it
        // without a null check.
        setupSpectators(getIntent().getBundleExtra("data").getParcelableArrayList("spectators"), joinCount);

        initDirectionButtons();
        // A channel value of 1 selects the two EZPlayer surfaces, and any other value selects the
        // single TXLivePlayer.
        if (presenter.videoChannel == 1)
            initEZPlayer();
        else
            initTxPlayer();
    }

    /**
     * Direction buttons report press and release through onTouch so the presenter can hold a move
     * while the finger is down.
     */
    public void initDirectionButtons() {
        btnGameLeft.setOnTouchListener(this);
        btnGameTop.setOnTouchListener(this);
        btnGameRight.setOnTouchListener(this);
        btnGameBottom.setOnTouchListener(this);
    }

    /**
     * Hides both EZ surfaces, builds one full-fill, hardware-decoded TXLivePlayer on txVideoView,
     * and starts the front stream.
     */
    public void initTxPlayer() {
        txVideoView.setVisibility(View.VISIBLE);
        realplayView.setVisibility(View.GONE);
        realplayView2.setVisibility(View.GONE);

        txPlayer = new TXLivePlayer(this);
        txPlayer.setPlayerView(txVideoView);
        txPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        txPlayer.enableHardwareDecode(true);
        //腾讯云状态回调
        txPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Only the play-begin event is handled. It hides the loading overlay, and the
                // start button on channel 2 reads that overlay as the ready signal.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadingAnimation.stop();
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        initFrontTxPlayer();
    }

    /**
     * Does nothing when the presenter has no front device. Otherwise it shows the loading overlay
     * again and stops the current stream before starting the front URL on the same player.
     */
    public void initFrontTxPlayer() {
        if (presenter.deviceFront != null) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLoadingAnimation.start();
            txPlayer.stopPlay(true);
            txPlayer.startPlay(presenter.deviceFront.rtmp_url, 5);
        }
    }

    /**
     * Same as initFrontTxPlayer but for the side device's URL; cbSwitchCamera and onStart choose
     * between the two.
     */
    public void initSideTxPlayer() {
        if (presenter.deviceSide != null) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLoadingAnimation.start();
            txPlayer.stopPlay(true);
            txPlayer.startPlay(presenter.deviceSide.rtmp_url, 5);
        }
    }

    /**
     * Shows both surfaces and starts only the front player here; updateStartView creates the side
     * player when the first round starts.
     */
    public void initEZPlayer() {
        txVideoView.setVisibility(View.GONE);
        realplayView.setVisibility(View.VISIBLE);
        realplayView2.setVisibility(View.VISIBLE);

        initFrontEZPlayer();
        presenter.switchCamera();
    }

    /**
     * Attaches a surface callback to the side surface, then creates the side player for
     * deviceSide, if present, and starts it.
     */
    public void initSideEZPlayer() {
        mRealPlaySh2 = realplayView2.getHolder();

        mRealPlaySh2.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The surface may be created before or after the player exists. The callback
                // attaches the holder if the player is already there, and creation attaches the
                // stored holder, so both orders end up connected.
                if (mEZPlayer2 != null) {
                    mEZPlayer2.setSurfaceHold(surfaceHolder);
                }
                mRealPlaySh2 = surfaceHolder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (mEZPlayer2 != null) {
                    mEZPlayer2.setSurfaceHold(null);
                }
                mRealPlaySh2 = null;
            }
        });

        if (presenter.deviceSide != null) {
            mEZPlayer2 = EzvizAPI.getInstance().createPlayer(presenter.deviceSide.device_serial,
                    presenter.deviceSide.camera_no);
            if (null != mEZPlayer2) {
                mEZPlayer2.setHandler(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 102: // 播放成功
                                Log.e("EZ", "side succeed");
                                mRlLoading.setVisibility(View.GONE);
                                mLoadingAnimation.stop();
                                // Sizing happens only on the first success, so later replays keep
                                // the same params. For example, a 1080 px screen gives a width of
                                // 1944 and an offset of -(1944-1080)/2 = -432, which centres the
                                // oversize view.
                                if (lp2 == null) {
                                    int screenWidth = BitmapTool.getScreenWidthPX(GameRoomActivity.this);
                                    float scaleW2 = screenWidth * 1.8f;
                                    // The height is taken from rlPreviewPanel at the moment
                                    // playback succeeds, which is after initView has given the
                                    // panel its computed height.
                                    lp2 = new LinearLayout.LayoutParams((int) scaleW2, rlPreviewPanel.getHeight());
                                    realplayView2.setLayoutParams(lp2);
                                    offset2 = -(scaleW2 - screenWidth) / 2;
                                    realplayView2.setTranslationX(offset2);
                                }
                                break;
                            case 103: // 播放失败
                                Log.e("EZ", "加载失败:" + msg.arg1 + "," + msg.arg2);
                                break;
                        }
                    }
                });
                //开始播放
                mEZPlayer2.setSurfaceHold(mRealPlaySh2);
                mEZPlayer2.startRealPlay();
            }
        }
    }

    /**
     * Front counterpart of initSideEZPlayer; it is called from initEZPlayer during initView.
     */
    public void initFrontEZPlayer() {
        mRealPlaySh = realplayView.getHolder();

        mRealPlaySh.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (mEZPlayer != null) {
                    mEZPlayer.setSurfaceHold(surfaceHolder);
                }
                mRealPlaySh = surfaceHolder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (mEZPlayer != null) {
                    mEZPlayer.setSurfaceHold(null);
                }
                mRealPlaySh = null;
            }
        });
        if (presenter.deviceFront != null) {
            mEZPlayer = EzvizAPI.getInstance().createPlayer(presenter.deviceFront.device_serial,
                    presenter.deviceFront.camera_no);
            if (null != mEZPlayer) {
                mEZPlayer.setHandler(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 102: // 播放成功
                                Log.e("EZ", "front succeed");
                                mRlLoading.setVisibility(View.GONE);
                                mLoadingAnimation.stop();
                                // Front sizing uses 1.2 times the screen width. For example, 1080
                                // px gives 1296 px and an offset of -108. lp1 becomes non-null
                                // here, which unlocks the start button and switching back to the
                                // front view.
                                if (lp1 == null) {
                                    int screenWidth = BitmapTool.getScreenWidthPX(GameRoomActivity.this);
                                    float scaleW = screenWidth * 1.2f;
                                    lp1 = new LinearLayout.LayoutParams((int) scaleW, rlPreviewPanel.getHeight());
                                    realplayView.setLayoutParams(lp1);
                                    offset1 = -(scaleW - screenWidth) / 2;
                                    realplayView.setTranslationX(offset1);
                                }
                                break;
                            case 103: // 播放失败
                                Log.e("EZ", "加载失败:" + msg.arg1 + "," + msg.arg2);
                                break;
                        }
                    }
                });
                //开始播放
                mEZPlayer.setSurfaceHold(mRealPlaySh);
                mEZPlayer.startRealPlay();
            }
        }
    }

    /**
     * Runs on the main thread. Types 13 and 15 refetch the user and refresh the coin label, with
     * 15 also opening AddCoinWindow; 18 and 19 show or dismiss the first-recharge window; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.type == 13) {
            UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
                @Override
                public void refreshUser(LoginResponse response) {
                    tvMyCoin.setText(getString(R.string.my_coin, "" + UserInfoManager.getUserInfo().money));
                }
            });
        } else if (messageEvent.type == 15) {
            UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
                @Override
                public void refreshUser(LoginResponse response) {
                    new AddCoinWindow(GameRoomActivity.this).show();
                    tvMyCoin.setText(getString(R.string.my_coin, "" + UserInfoManager.getUserInfo().money));
                }
            });
        } else if (messageEvent.type == 18) {
            updateUser();
            // The window is stored on the presenter so that a later type 19 event, or another
            // click, can reach the same instance.
            presenter.mFirstRechargeWindow = new FirstRechargeWindow(this).initDlgView();
            presenter.mFirstRechargeWindow.show();
        }else if (messageEvent.type == 19){
            updateUser();
            if(presenter.mFirstRechargeWindow !=null){
                presenter.mFirstRechargeWindow.dismiss();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(bgMusic!=null){
            bgMusic.resumeBackgroundMusic();
        }
        // Resumes only a danmaku view that was both prepared and paused; onStop pauses it only
        // when it is prepared.
        if (danmakuView.isPrepared() && danmakuView.isPaused())
            danmakuView.resume();

        if (presenter.videoChannel == 1) {
            if (mEZPlayer != null)
                mEZPlayer.startRealPlay();
            if (mEZPlayer2 != null)
                mEZPlayer2.startRealPlay();
        } else {
            // On the TX channel the stream chosen by the checkbox is restarted, because onStop
            // stopped it.
            if (cbSwitchCamera.isChecked())
                initSideTxPlayer();
            else
                initFrontTxPlayer();
        }
        // Polling starts here and stops in onStop, so it runs only while the activity is visible.
        presenter.startPollingUpdate();
        if (manager != null)
            manager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(bgMusic!=null){
            bgMusic.pauseBackgroundMusic();
        }
        if (danmakuView.isPrepared())
            danmakuView.pause();
        if (presenter.videoChannel == 1) {
            if (mEZPlayer != null)
                mEZPlayer.stopRealPlay();
            if (mEZPlayer2 != null)
                mEZPlayer2.stopRealPlay();
        } else
            txPlayer.stopPlay(true);
        presenter.stopPollingUpdate();
        if (manager != null)
            manager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to leave the room before music, recorder, danmaku and video
        // resources are released.
        presenter.exitRoom();
        if(bgMusic!=null){
            bgMusic.stopBackgroundMusic();
            bgMusic.end();
        }
        recorderHelper.release();
        danmakuView.release();
        txVideoView.onDestroy();
        EventBus.getDefault().unregister(this);
        if (manager != null)
            manager.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a round is playing, back is handed to the presenter instead of closing the screen.
        if (presenter.isPlaying)
            presenter.clickBack();
        else
            super.onBackPressed();
        if (manager != null)
            manager.onBackPressed();
    }

    @OnClick({R.id.rlPreviewPanel, R.id.cbSwitchCamera, R.id.btnTrouble,
            R.id.llSendMsg, R.id.iv_start, R.id.llRecharge, R.id.btnGameLeft, R.id.btnGameTop,
            R.id.btnGameRight, R.id.btnGameBottom, R.id.rlGameCatch, R.id.ll_first_view, R.id.iv_close,R.id.ivRoomExit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivRoomExit:
                onBackPressed();
                break;
            case R.id.rlPreviewPanel:
                // Tapping the preview toggles the overlays. The current-player panel is shown
                // again only while a round is playing.
                if (llSpectorsPanel.getVisibility() == View.VISIBLE) {
                    llSpectorsPanel.setVisibility(View.GONE);
                    llCurPlayerPanel.setVisibility(View.GONE);
                } else {
                    llSpectorsPanel.setVisibility(View.VISIBLE);
                    if (presenter.isPlaying)
                        llCurPlayerPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cbSwitchCamera:
                // The CheckBox has already toggled before this click handler runs, so isChecked is
                // the newly requested state.
                boolean isChecked = cbSwitchCamera.isChecked();
                // The side view may be chosen only during a round, so the box is reverted.
                // Switching back to the front is always allowed.
                if (isChecked && !presenter.isPlaying) {
                    cbSwitchCamera.setChecked(false);
                    T.showShort("游戏时才可切换切面摄像头呢！");
                } else {
                    if (presenter.videoChannel == 1) {
                        // On channel 1 a switch happens only if the target surface has already
                        // played once (its lp field is set); otherwise the box is reverted.
                        // updateRealplayView receives true for the front view.
                        if ((isChecked && lp2 != null) || (!isChecked && lp1 != null)) {
                            presenter.switchCamera();
                            updateRealplayView(!isChecked);
                        } else {
                            T.showShort("摄像头在加载中");
                            cbSwitchCamera.setChecked(!isChecked);
                        }
                    } else {
                        if (isChecked) {
                            initSideTxPlayer();
                        } else {
                            initFrontTxPlayer();
                        }
                    }
                }
                break;
            case R.id.btnTrouble:
                presenter.submitTrouble();
                break;
            case R.id.llSendMsg:
                danmakuInputWindow.showAtBottom();
                break;
            case R.id.iv_start:
                // Start is gated on readiness: channel 1 needs a front frame (lp1 set), and
                // channel 2 needs the loading overlay hidden. Other channels have no gate.
                if (presenter.videoChannel == 1) {
                    if (lp1 == null) {
                        T.showShort("摄像头未准备好，请稍后再试~");
                        return;
                    }
                }else if(presenter.videoChannel == 2){
                    if (mRlLoading.getVisibility() == View.VISIBLE) {
                        T.showShort("摄像头未准备好，请稍后再试~");
                        return;
                    }
                }
                if(bgMusic!=null){
                    bgMusic.pauseBackgroundMusic();
                }
                presenter.updateInfo(1);
                // onClick runs on the main thread, so this Handler posts the capture to the main
                // looper 100 ms after updateInfo(1).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter.videoChannel == 1) {
                            // The EZPlayer capture is handed over directly, while the TX snapshot
                            // arrives in a callback, and a null bitmap there is dropped.
                            presenter.uploadCaptureBitmap(mEZPlayer
                                    .capturePicture());
                        } else {
                            txPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                                @Override
                                public void onSnapshot(Bitmap bitmap) {
                                    if (bitmap != null){
                                        presenter.uploadCaptureBitmap(bitmap);
                                    }

                                }
                            });
                        }
                    }
                }, 100);
                break;
            case R.id.ll_first_view:
                presenter.mFirstRechargeWindow = new FirstRechargeWindow(this).initDlgView();
                presenter.mFirstRechargeWindow.show();
                break;
            case R.id.iv_close:
                //隐藏首充按钮
                llFirstView.setVisibility(View.GONE);
                break;
            case R.id.llRecharge:
                new RechargeListWindow(this).initDlgView().show();
                break;
            // Front view codes are left 0, top 3, right 1, bottom 2. The side view rotates them to
            // left 2, top 0, right 3, bottom 1, so top in the side view sends the code that left
            // sends in the front view. onTouch uses the same table.
            case R.id.btnGameLeft:
                if (!cbSwitchCamera.isChecked())
                    presenter.clickDirectionKey(0);
                else
                    presenter.clickDirectionKey(2);
                break;
            case R.id.btnGameTop:
                if (!cbSwitchCamera.isChecked())
                    presenter.clickDirectionKey(3);
                else
                    presenter.clickDirectionKey(0);
                break;
            case R.id.btnGameRight:
                if (!cbSwitchCamera.isChecked())
                    presenter.clickDirectionKey(1);
                else
                    presenter.clickDirectionKey(3);
                break;
            case R.id.btnGameBottom:
                if (!cbSwitchCamera.isChecked())
                    presenter.clickDirectionKey(2);
                else
                    presenter.clickDirectionKey(1);
                break;
            case R.id.rlGameCatch:
                // The countdown is stopped and the wave shown full as soon as the catch is sent;
                // onFinish does the same catch without these two steps.
                presenter.clickCatchKey();
                cdClaw.stopCountDown();
                waveClaw.setProgress(100);
                ConfigManager.loadMineConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void loaded(ConfigManager.ModuleConfig module) {
                        // searchEndTime is requested only when the loaded module config has
                        // huanxin equal to 0.
                        if (module.huanxin == 0) {
                            presenter.searchEndTime();
                        }
                    }
                });
                break;
        }
    }

    private DanmakuContext danmakuContext;
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * Each tab shows one of four panels and hides the other three. Every tab except the
     * introduction asks the presenter for fresh data each time it is selected.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbIntroduce:
                gvData.setVisibility(View.GONE);
                llDetailPics.setVisibility(View.VISIBLE);
                llCatchRank.setVisibility(View.GONE);
                rvDrop.setVisibility(View.GONE);
                break;
            case R.id.rbRecentLog:
                presenter.loadRecentLog();
                gvData.setVisibility(View.VISIBLE);
                llDetailPics.setVisibility(View.GONE);
                llCatchRank.setVisibility(View.GONE);
                rvDrop.setVisibility(View.GONE);
                break;
            case R.id.rbRank:
                presenter.loadRankList();
                gvData.setVisibility(View.GONE);
                llDetailPics.setVisibility(View.GONE);
                llCatchRank.setVisibility(View.VISIBLE);
                rvDrop.setVisibility(View.GONE);
                break;
            case R.id.rbDrop:
                presenter.loadRoomDrop();
                gvData.setVisibility(View.GONE);
                llDetailPics.setVisibility(View.GONE);
                llCatchRank.setVisibility(View.GONE);
                rvDrop.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A new adapter is built on every call, replacing the previous list.
     */
    public void setupRecentLogView(List<GameRecordInfo> data) {
        gvData.setAdapter(new RecentWinLogAdapter(this, data));
    }

    /**
     * Splits the ranking: up to the first three entries go to the header slots and the rest to the
     * grid. For example, five entries give three header slots and two grid rows. A null list still
     * reaches the grid adapter.
     */
    public void setupCatchRank(List<RankInfo> data) {
        if (data != null) {
            List<RankInfo> list = new ArrayList<>();
            for (int i = 0; i < 3 && i < data.size(); i++)
                list.add(data.get(i));
            setupHeaderView(list);
            // removeAll changes the caller's list in place and removes every element equal to one
            // of the header entries.
            data.removeAll(list);
        }
        gvRank.setAdapter(new RoomCatchRankAdapter(this, data));
    }

    /**
     * Callers must pass at most three items, because the slot arrays hold three. Slots beyond the
     * list size keep whatever they showed before.
     */
    public void setupHeaderView(List<RankInfo> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                RankInfo item = data.get(i);
                Glide.with(this)
                        .load(item.user_photo)
                        .placeholder(R.mipmap.fj_24)
                        .into(rivAvatar[i]);
                tvName[i].setText(item.nick_name);
                tvValue[i].setText(Util.doubleTrans(item.getcount));
                tvDesc[i].setText("共抓中/次");
            }
        }
    }

    /**
     * A null player marks the room free, enabling start and hiding the current-player panel.
     * Otherwise the panel shows only when the spectator overlay is visible.
     */
    public void updateCurPlayer(PlayerInfo data) {
        if (data == null) {
            ivStartEnable.setEnabled(true);
            llCurPlayerPanel.setVisibility(View.GONE);
        } else {
            ivStartEnable.setEnabled(false);
            if (llSpectorsPanel.getVisibility() == View.VISIBLE)
                llCurPlayerPanel.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(data.user_photo)
                    .placeholder(R.mipmap.fj_24)
                    .error(R.mipmap.fj_24)
                    .into(ivCurAvatar);
            tvCurName.setText(data.nick_name);
        }
    }

    /**
     * With a null list both the count label and the adapter stay unset, so later updateSpectators
     * calls have no effect.
     */
    public void setupSpectators(ArrayList<PlayerInfo> data, int joinCount) {
        if (data != null) {
            tvPlayerCount.setText(joinCount + "人");
            spectatorsAdapter = new SpectatorsAvatarAdapter(this, data);
            rvPlayerShow.setAdapter(spectatorsAdapter);
        }
    }

    /**
     * Seeded from the joinCount intent extra and changed by one per join or leave.
     */
    private int joinCount;

    /**
     * A leave decrements the count even when no entry matches, and removes only the first entry
     * whose id equals player.id. A join inserts the player at the front without checking for
     * duplicates.
     */
    public void updateSpectators(PlayerInfo player, boolean isJoin) {
        if (spectatorsAdapter != null) {
            if (!isJoin) {
                joinCount--;
                for (PlayerInfo item : spectatorsAdapter.getmData())
                    if (player.id.equals(item.id)) {
                        // The loop breaks right after remove, so the foreach iterator is not
                        // advanced over the changed list.
                        spectatorsAdapter.getmData().remove(item);
                        break;
                    }
            } else {
                joinCount++;
                spectatorsAdapter.getmData().add(0, player);
            }

            spectatorsAdapter.notifyDataSetChanged();
            tvPlayerCount.setText(joinCount + "人");
        }
    }

    /**
     * Switches from the ready and detail panels to the control panel and restarts the 30-second
     * countdown with an empty wave.
     */
    public void updateStartView() {
        llReadyPanel.setVisibility(View.GONE);
        llDetailPanel.setVisibility(View.GONE);
        llGameControl.setVisibility(View.VISIBLE);

        waveClaw.setProgress(0);
        countDownSecond = 30;
        cdClaw.startCountDown(countDownSecond);
        tvMyCoin.setText(getString(R.string.my_coin, "" + UserInfoManager.getUserInfo().money));

        // Screen recording starts only when the record toggle is on and the reported system model
        // is not "MIX 2".
        if (ConfigManager.getToggleRecord() && !"MIX 2".equals(SystemUtil.getSystemModel())) {
            recorderHelper.startRecord();
        }

        // The side EZ player is created here at most once, because lp2 becomes non-null after its
        // first successful play.
        if (presenter.videoChannel == 1) {
            if (lp2 == null)
                initSideEZPlayer();
        }
    }

    /**
     * Reverses updateStartView, resumes music and puts the view back on the front camera.
     */
    public void updateOverView() {
        llReadyPanel.setVisibility(View.VISIBLE);
        llDetailPanel.setVisibility(View.VISIBLE);
        llGameControl.setVisibility(View.GONE);

        waveClaw.setProgress(100);
        cdClaw.stopCountDown();

        if(bgMusic!=null){
            bgMusic.resumeBackgroundMusic();
        }
        // setChecked does not call onViewClicked, so updateRealplayView(true) is needed to restore
        // the front surface on channel 1.
        cbSwitchCamera.setChecked(false);
        updateRealplayView(true);
    }

    public void updateDrop(List<RoomDropInfo> roomDropInfo) {
        rvDrop.setAdapter(new RoomDropAdapter(this, roomDropInfo));
    }

    /**
     * Uploads only when recorderHelper.stopRecord returns true. The object key is qnKey plus
     * ".mp4" and the token is qnToken; the presenter is notified only on success, and the local
     * file is deleted either way.
     */
    public void stopRecord() {
        if (recorderHelper.stopRecord()) {
            final String videoFilePath = recorderHelper.getSaveFilePath();
            upManager.put(videoFilePath, presenter.qnKey + ".mp4",
                    presenter.qnToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                presenter.uploadVideoNotify(presenter.qnKey);
                            } else {
                                Log.i("qiniu", "Upload Fail");
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            File file = new File(videoFilePath);
                            file.delete();
                        }
                    }, null);
        }
    }

    /**
     * Creates a right-to-left scrolling item of 16 dp white text with a dark gray shadow, timed at
     * the view's current time so it appears at once. Nothing is added if the factory returns null.
     */
    public void addDanmaku(String content) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null) {
            danmaku.text = content;
            danmaku.padding = 5;
            danmaku.textSize = BitmapTool.dp2px(this, 16);
            danmaku.textColor = Color.WHITE;
            danmaku.textShadowColor = Color.DKGRAY;
            danmaku.setTime(danmakuView.getCurrentTime());
            danmakuView.addDanmaku(danmaku);
        }
    }

    public void onGameBusy(PlayerInfo player) {
        updateCurPlayer(player);
    }

    public void onGameFree() {
        updateCurPlayer(null);
    }

    /**
     * The float cast avoids integer division, which would make the ratio 0. For example, 12000 ms
     * left of 30 s gives 100 - 40 = 60.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        int progress = 100 - (int) (100 * ((float) millisUntilFinished / (countDownSecond * 1000)));
        waveClaw.setProgress(progress);
    }

    /**
     * When time runs out the catch is sent automatically, followed by the same huanxin-gated
     * searchEndTime lookup as the catch button.
     */
    @Override
    public void onFinish() {
        presenter.clickCatchKey();
        ConfigManager.loadMineConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void loaded(ConfigManager.ModuleConfig module) {
                if (module.huanxin == 0) {
                    presenter.searchEndTime();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The recorder handles the result first, and the SDK manager, if present, receives it
        // next.
        recorderHelper.handleActivityResult(requestCode, resultCode, data);
        if (manager != null)
            manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSend(String content) {
        // The message goes to the presenter and is also drawn locally at once, prefixed with the
        // user's nickname and a colon.
        presenter.sendDanmakuMsg(content, 6);
        addDanmaku(UserInfoManager.getUserInfo().nick_name + ":" + content);
    }

    /**
     * Press sends the mapped direction code with 1 and release or cancel sends it with 0, using
     * the same rotation table as onViewClicked. Returning true consumes the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        cbSwitchCamera.refreshDrawableState();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()) {
                    case R.id.btnGameLeft:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(0, 1);
                        else
                            presenter.longClickDirectionKey(2, 1);
                        break;
                    case R.id.btnGameTop:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(3, 1);
                        else
                            presenter.longClickDirectionKey(0, 1);
                        break;
                    case R.id.btnGameRight:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(1, 1);
                        else
                            presenter.longClickDirectionKey(3, 1);
                        break;
                    case R.id.btnGameBottom:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(2, 1);
                        else
                            presenter.longClickDirectionKey(1, 1);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (view.getId()) {
                    case R.id.btnGameLeft:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(0, 0);
                        else
                            presenter.longClickDirectionKey(2, 0);
                        break;
                    case R.id.btnGameTop:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(3, 0);
                        else
                            presenter.longClickDirectionKey(0, 0);
                        break;
                    case R.id.btnGameRight:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(1, 0);
                        else
                            presenter.longClickDirectionKey(3, 0);
                        break;
                    case R.id.btnGameBottom:
                        if (!cbSwitchCamera.isChecked())
                            presenter.longClickDirectionKey(2, 0);
                        else
                            presenter.longClickDirectionKey(1, 0);
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * Non-null only when a logged-in user reached initUnionSDKManager, so every lifecycle forward
     * checks it first.
     */
    private UnionSDKManager manager = null;


    /**
     * Runs once per activity and only for a logged-in user. It initialises the SDK manager, hides
     * the floating view, starts loginPay with the sanfang_id string and the user id, and finally
     * calls manager.onCreate.
     */
    private void initUnionSDKManager() {
        if (UserInfoManager.isLogin()) {
            if (manager == null) {
                try {
                    manager = UnionSDKManager.getInstance(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                manager.init(this, new OnInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                GMcenter.getInstance(this).hideFloatingView();

                GMcenter.getInstance(this).loginPay(getResources().getString(R.string.sanfang_id), UserInfoManager.getUserId() + "", new LoginPayListener() {
                    @Override
                    public void loginPaySuccess(String uid) {
                        // The uid returned on success is stored under KEY_SANFANG_UID in the
                        // application's preferences.
                        PreferenceUtils.setPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", uid);
                    }
                });
                manager.onCreate();
            }
        }
    }

    public BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Refetches the user, then redraws the price line and the first-recharge entry from the
     * response.
     */
    private void updateUser() {
        UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
            @Override
            public void refreshUser(LoginResponse response) {
                if (response.ticket != null && response.ticket.size() > 0) {
                    tvTicketMoney.setVisibility(View.VISIBLE);
                    tvNeedMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvNeedMoney.getPaint().setAntiAlias(true);
                    // Only the first ticket's discount is applied. For example, needMoney 20 and
                    // discount 0.8 give 16.0 before Util.doubleToInt, and the original price is
                    // struck through.
                    TicketInfo ticketInfo = response.ticket.get(0);
                    int endMoney = Util.doubleToInt(presenter.needMoney * ticketInfo.getDiscount());
                    tvTicketMoney.setText(endMoney + "/次");
                } else {
                    tvTicketMoney.setVisibility(View.GONE);
                    // setFlags(0) clears every paint flag, so both the strike-through and the
                    // anti-alias flag set in the branch above are removed.
                    tvNeedMoney.getPaint().setFlags(0);
                }

                tvNeedMoney.setText(presenter.needMoney + "/次");

                // The first-recharge entry stays visible only while total_recharge_coin is zero or
                // less.
                if (response.user_info.total_recharge_coin > 0) {
                    llFirstView.setVisibility(View.GONE);
                } else {
                    llFirstView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (manager != null)
            manager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (manager != null) {
            manager.onResume();
            GMcenter.getInstance(this).hideFloatingView();
        }
        // Runs on every resume, so the price and the first-recharge entry reflect the latest user
        // data each time the screen returns.
        updateUser();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (manager != null)
            manager.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (manager != null)
            manager.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (manager != null)
            manager.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // The SDK manager is told to exit only after the activity has begun finishing.
        super.finish();
        if (manager != null)
            manager.exit();
    }


    /**
     * Nothing happens unless the presenter confirms enough money for ticketMoney. The delay is the
     * sum of all frame durations, for example 10 frames of 80 ms give 800 ms, and then the
     * presenter starts the game when type is 1 and restarts it otherwise.
     */
    public void startAnim(final int type, final int ticketMoney) {
     if (presenter.checkMoneyEnough(ticketMoney)) {
            rlAnim.setVisibility(View.VISIBLE);
            mAnimation.start();
            int duration = 0;
            for (int i = 0; i < mAnimation.getNumberOfFrames(); i++) {
                duration += mAnimation.getDuration(i);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlAnim.setVisibility(View.GONE);
                    mAnimation.stop();
                    if(type == 1){
                        presenter.startGame(ticketMoney);
                    }else {
                        presenter.restartGame(ticketMoney);
                    }
                }
            }, duration);
        }
    }

    /**
     * The hidden surface is collapsed to 1x1 and shifted the other way rather than set to GONE. It
     * therefore stays visible, so its surface is not destroyed and surfaceDestroyed does not
     * detach its player. Nothing changes if the target camera has not played yet.
     */
    public void updateRealplayView(boolean toFront) {
        if (toFront) {
            if (lp1 != null) {
                realplayView.setLayoutParams(new LinearLayout.LayoutParams(lp1.width, lp1.height));
                realplayView.setTranslationX(offset1);
                realplayView2.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
                realplayView2.setTranslationX(-offset2);
            }
        } else if (lp2 != null) {
            realplayView.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
            realplayView.setTranslationX(-offset1);
            realplayView2.setLayoutParams(new LinearLayout.LayoutParams(lp2.width, lp2.height));
            realplayView2.setTranslationX(offset2);
        }
    }
}
