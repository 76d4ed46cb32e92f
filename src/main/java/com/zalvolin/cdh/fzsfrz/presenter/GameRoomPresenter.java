/*
 * Runs one machine room screen for GameRoomActivity: it reads the room, machine and camera
 * settings from the launching Intent, joins the room's EMClient chat room, and sends direction,
 * catch, start, restart and end requests through ApiInterface. A round starts when startGame or
 * restartGame completes, which sets isPlaying and stores the gid that getEndGame later polls for
 * the result. The result can arrive three ways: the endTimer poll, a chat message with key 5, or
 * the room-status poll reporting the machine free. The catchTimeout fallback also ends a round.
 * Each path clears isPlaying before acting, so only the first one to arrive ends the round; later
 * ones find isPlaying false and skip the player-specific handling. All UI work goes through
 * getContext(), and the async callbacks that touch the view check isAttached() first.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ezvizuikit.open.EZUIKit;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.DeviceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.EndGameInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.PlayerInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomDropInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.network.response.RoomStatusResponse;
import com.zalvolin.cdh.fzsfrz.network.response.StartGameResponse;
import com.zalvolin.cdh.fzsfrz.ui.GameRoomActivity;
import com.zalvolin.cdh.fzsfrz.widget.dialog.FirstRechargeWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.GameResultWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.MachineTroubleWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.NoMoneyWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.ShareMenuWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.TicketWindow;
import com.zalvolin.cdh.projectbase.manager.ThreadPoolManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.BitmapTool;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GameRoomPresenter extends BasePresenter<GameRoomActivity>
        implements EMMessageListener {

    /**
     * Set from the start response together with qnKey and qnGid; they are overwritten on every
     * start or restart.
     */
    public String qnToken;//七牛的token
    public String qnKey;//七牛的文件名

    /**
     * Sent as a decimal string in every room request.
     */
    public int roomId;//房间号

    public String dollId;

    public String dollMachineId;

    public List<String> introducePics;

    private ShareMenuWindow shareWindow;

    /**
     * True from a successful start until the round is ended by the result, the timeout, a
     * room-free signal or endGame completing.
     */
    public boolean isPlaying;

    /**
     * Base price of one round before any ticket discount; updateInfo scales it by the first
     * ticket's discount.
     */
    public int needMoney;

    private MachineTroubleWindow troubleWindow;

    /**
     * Game id from the start response, sent as "gid" by getEndGame; null until a round has
     * started.
     */
    public String qnGid;
    /**
     * Created lazily by searchEndTime and cancelled once a result arrives or the presenter
     * detaches.
     */
    private Timer endTimer;

    // SoundPool对象
    public SoundPool soundPool;
    /**
     * Keys 1 to 5 map to the direction, catch, camera-switch, success and failure sounds; both
     * this map and soundPool stay null when the sound toggle is off, so every play call checks
     * soundPool first.
     */
    public Map<Integer, Integer> soundIdMap;

    /**
     * Chat room joined on attach and left on detach; incoming messages whose "im_id" names another
     * room are ignored.
     */
    public String imRoomId;//环信房间ID

    public DeviceInfo deviceFront;

    public DeviceInfo deviceSide;

    /**
     * Passed unchanged to EZOpenSDK.setVideoLevel for each camera.
     */
    public int videoLevel;//视频质量
    /**
     * Only channel 1, the Intent default, applies videoLevel to the cameras.
     */
    public int videoChannel;//视频源

    @Override
    public void attach(GameRoomActivity view) {
        // The SDK is initialised here rather than in a constructor because the Application context
        // and the Intent are only reachable once the view is attached.
        super.attach(view);
        //萤石云
        EZOpenSDK.initLib((Application) PocketDollApp.applicationContext, PocketDollApp.EZ_APP_KEY, "");
        EZUIKit.setAccessToken(PocketDollApp.EZ_TOKEN);

        // Every room parameter comes from the Intent extras, so attach must run before any request
        // method.
        Intent args = getContext().getIntent();
        roomId = args.getIntExtra("id", android.R.attr.id);
        dollId = args.getStringExtra("dollId");
        dollMachineId = args.getStringExtra("deviceId");
        // Missing extras leave needMoney at 0, and leave dollId, dollMachineId and imRoomId null.
        needMoney = args.getIntExtra("needMoney", 0);

        imRoomId = args.getStringExtra("imRoomId");

        videoLevel = args.getIntExtra("videoLevel", 0);
        videoChannel = args.getIntExtra("videoChannel", 1);

        String photo = args.getStringExtra("introduce");

        // The comma-separated picture list becomes one entry per item, e.g. "a.jpg,b.jpg" yields
        // two entries; an empty or missing extra yields an empty list, never null.
        introducePics = new ArrayList<>();
        if (!TextUtils.isEmpty(photo)) {
            String[] pics = photo.split(",");
            for (int i = 0; i < pics.length; i++) {
                introducePics.add(pics[i]);
            }
        }

        deviceFront = (DeviceInfo) args.getSerializableExtra("front");
        deviceSide = (DeviceInfo) args.getSerializableExtra("side");

        // Both handlers bind to the thread that calls attach; mH replays chat messages there, and
        // endHandler runs the catch timeout and the delayed result poll.
        mH = new Handler();
        endHandler = new Handler();
        if (ConfigManager.getToggleSound()) {
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            // Three streams let the key, catch and result sounds overlap without cutting each
            // other off.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(3)
                    .setAudioAttributes(attrBuilder.build()).build();
            soundIdMap = new HashMap<>();
            soundIdMap.put(1, soundPool.load(getContext(), R.raw.direction_key, 1));
            soundIdMap.put(2, soundPool.load(getContext(), R.raw.catch_key, 1));
            soundIdMap.put(3, soundPool.load(getContext(), R.raw.switch_camera, 1));

            soundIdMap.put(4, soundPool.load(getContext(), R.raw.game_succeed, 1));
            soundIdMap.put(5, soundPool.load(getContext(), R.raw.game_failed, 1));
        }

        //环信注册房间监听器
        EMClient.getInstance().chatroomManager().joinChatRoom(imRoomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                // The entry notice is sent only after the join succeeds, with key 1, which
                // dispatchMsgEvent on other clients treats as a spectator joining.
                sendDanmakuMsg("进入了", 1);
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });

        // The listener is registered right after the join is requested, not in its callback, so
        // messages can arrive before the entry notice is sent.
        EMClient.getInstance().chatManager().addMessageListener(this);
        shareWindow = new ShareMenuWindow(getContext());
        shareWindow.title = ConfigManager.shareTitle;
        shareWindow.content = ConfigManager.shareContent;
        shareWindow.url = ConfigManager.shareUrl;
        // Each camera is configured on its own, so a room with only a front or only a side device
        // still gets its quality set.
        if (videoChannel == 1) {
            if (deviceFront != null) {
                setVideoQualityMode(deviceFront.device_serial, deviceFront.camera_no, videoLevel);
            }
            if (deviceSide != null) {
                setVideoQualityMode(deviceSide.device_serial, deviceSide.camera_no, videoLevel);
            }
        }
    }

    @Override
    public void detach() {
        // The listener is removed first, so no further received messages are posted to a view that
        // is going away.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        // The leave notice (key 2) is sent before leaving the chat room.
        sendDanmakuMsg("退出了", 2);
        //环信
        EMClient.getInstance().chatroomManager().leaveChatRoom(imRoomId);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // The result poll and the game's end timeout stop with the room.
        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
        }
        // Passing null clears every pending runnable on endHandler, including catchTimeout and the
        // delayed start posted by searchEndTime.
        endHandler.removeCallbacksAndMessages(null);
        super.detach();
    }

    /**
     * Only plays the switch sound (key 3); the camera change itself is done by the caller.
     */
    public void switchCamera() {
        if (soundPool != null) {
            soundPool.play(soundIdMap.get(3), 1, 1, 0, 0, 1);
        }
    }

    //设置视频质量
    public void setVideoQualityMode(final String cameraSerial, final int cameraNo, final int level) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().setVideoLevel(cameraSerial, cameraNo, level);
                } catch (BaseException e) {
                    Log.e("EZSDK", "setVideoQualityMode failed");
                    e.printStackTrace();
                }
            }
        });
    }

    public void share() {
        shareWindow.showAtBottom();
    }

    /**
     * On a short balance this also ends the round and resets the view, so callers only need to
     * stop when it returns false. E.g. money 5 with ticketMoney 8 shows NoMoneyWindow and returns
     * false.
     */
    public boolean checkMoneyEnough(int ticketMoney) {
        if (UserInfoManager.getUserInfo().money < ticketMoney) {//金额不足
            new NoMoneyWindow(getContext()).show();
            endGame();
            getContext().updateOverView();
            return false;
        }
        return true;
    }

    /**
     * Refreshes the cached user info before a round, then hands startAnim the discounted price.
     * The retry button of the result window calls it with type 2.
     */
    public void updateInfo(final int type) {
        final Map<String, String> req = new HashMap<>();
        // The push registration id is the only request field; the user is identified by whatever
        // MySubcriber adds.
        req.put("registration_id", JPushInterface.getRegistrationID(PocketDollApp.applicationContext));
        final HttpResultCallback<LoginResponse> callback = new HttpResultCallback<LoginResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(LoginResponse resp) {
                UserInfoManager.saveUserInfo(resp.user_info);
                //get ticket discount
                int ticketMoney;
                List<TicketInfo> ticket = resp.ticket;
                // Only the first ticket is used. E.g. needMoney 20 with discount 0.8 passes 16.0
                // to Util.doubleToInt; with no tickets the full 20 is used.
                if (ticket != null && ticket.size() > 0) {
                    TicketInfo ticketInfo = ticket.get(0);
                    ticketMoney = Util.doubleToInt(needMoney * ticketInfo.getDiscount());
                } else {
                    ticketMoney = needMoney;
                }
                getContext().startAnim(type, ticketMoney);
            }
        };
        MySubcriber<LoginResponse> s = new MySubcriber<>(callback, req);
        ApiInterface.getUserInfo(req, s);
    }

    /**
     * The local balance is cut and isPlaying set in onCompleted, after onNext has stored the
     * token, file name and gid, so getEndGame never runs without a gid for the new round.
     */
    public void startGame(final int ticketMoney) {
        Map<String, String> req = new HashMap<>();
        req.put("device_id", dollMachineId);
        req.put("room_id", "" + roomId);
        final HttpResultCallback<StartGameResponse> callback = new HttpResultCallback<StartGameResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Adjusts the cached balance by the discounted amount without waiting for the
                // server's figure; this runs even if the view has detached.
                UserInfoManager.updateMoney(-ticketMoney);
                if (isAttached()) {
                    isPlaying = true;
                    getContext().updateStartView();
                }
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(StartGameResponse resp) {
                qnToken = resp.token;
                qnKey = resp.file_name;
                qnGid = resp.gid;
            }
        };
        MySubcriber<StartGameResponse> s = new MySubcriber<>(getContext(), callback, req, true, "准备开始...");
        ApiInterface.startGame(req, s);
    }

    /**
     * Same flow and fields as startGame, but sent to ApiInterface.restartGame.
     */
    public void restartGame(final int ticketMoney) {
        Map<String, String> req = new HashMap<>();
        req.put("device_id", dollMachineId);
        req.put("room_id", "" + roomId);
        final HttpResultCallback<StartGameResponse> callback = new HttpResultCallback<StartGameResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                UserInfoManager.updateMoney(-ticketMoney);
                if (isAttached()) {
                    isPlaying = true;
                    getContext().updateStartView();
                }
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(StartGameResponse resp) {
                qnToken = resp.token;
                qnKey = resp.file_name;
                qnGid = resp.gid;
            }
        };
        MySubcriber<StartGameResponse> s = new MySubcriber<>(getContext(), callback, req, true, "准备开始...");
        ApiInterface.restartGame(req, s);
    }

    /**
     * Tells the server the round is over; isPlaying is only cleared when the request completes,
     * and failures are silent, so the flag stays set if the request fails.
     */
    public void endGame() {
        Log.e("ww", "GameRoomPresenter endGame");
        Map<String, String> req = new HashMap<>();
        req.put("device_id", dollMachineId);
        req.put("room_id", "" + roomId);
        MySubcriber<Object> s = new MySubcriber<>(new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                isPlaying = false;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {

            }
        }, req);
        ApiInterface.notifyGameOver(req, s);
    }

    /**
     * A single press sends one direction command with no callback; the sound plays before the
     * request, so it gives immediate feedback.
     */
    public void clickDirectionKey(int direction) {
        if (soundPool != null) {
            soundPool.play(soundIdMap.get(1), 1, 1, 0, 0, 1);
        }
        Map<String, String> req = new HashMap<>();
        req.put("direction", "" + direction);
        req.put("device_id", dollMachineId);
        req.put("room_id", "" + roomId);
        MySubcriber<Object> s = new MySubcriber<>(null, req);
        ApiInterface.directionKey(req, s);
    }

    /**
     * Press-and-hold variant: status is sent as "type" so the server can tell the start of a hold
     * from its end; the sound plays for both.
     */
    public void longClickDirectionKey(int direction, int status) {
        if (soundPool != null) {
            soundPool.play(soundIdMap.get(1), 1, 1, 0, 0, 1);
        }
        Map<String, String> req = new HashMap<>();
        req.put("direction", "" + direction);
        req.put("device_id", dollMachineId);
        req.put("room_id", "" + roomId);
        req.put("type", "" + status);
        MySubcriber<Object> s = new MySubcriber<>(null, req);
        ApiInterface.longDirectionKey(req, s);
    }

    /**
     * The catch sound plays only after the server accepts the command, unlike the direction keys,
     * which play at once.
     */
    public void clickCatchKey() {
        Map<String, String> req = new HashMap<>();
        req.put("device_id", dollMachineId);
        req.put("room_id", "" + roomId);
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                if (soundPool != null) {
                    soundPool.play(soundIdMap.get(2), 1, 1, 0, 0, 1);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        };
        MySubcriber<Object> s = new MySubcriber<>(callback, req);
        ApiInterface.catchKey(req, s);

        // Re-posting after a removal keeps one pending timeout per round; e.g. a catch at t=0 and
        // another at t=5s leave a single timeout due at t=20s.
        if (isPlaying) {
            endHandler.removeCallbacks(catchTimeout);//移除上次的
            endHandler.postDelayed(catchTimeout, 15 * 1000);//15s内没有抓取结果的话，就把游戏关闭掉
        }
    }

    /**
     * Created in attach; cleared in detach, which drops any pending timeout or delayed poll start.
     */
    private Handler endHandler;

    /**
     * Fallback for a round that gets no result within 15 seconds of the last catch: it stops
     * recording, notifies the server and resets the view. The isPlaying guard makes it a no-op
     * once another path has ended the round.
     */
    private Runnable catchTimeout = new Runnable() {
        @Override
        public void run() {
            if (isPlaying) {
                isPlaying = false;
                getContext().stopRecord();
                endGame();
                getContext().updateOverView();
            }
        }
    };

    /**
     * Waits 7 seconds, then polls getEndGame at once and every second after. E.g. a call at t=0
     * polls at 7s, 8s, 9s and so on until a response cancels endTimer.
     */
    public void searchEndTime() {
        endHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A cancelled Timer cannot take new tasks, which is why cancelling also nulls
                // endTimer and a fresh one is made here.
                if (endTimer == null) {
                    endTimer = new Timer();
                }
                endTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's thread, not on the thread that called searchEndTime.
                        getEndGame();
                    }
                }, 0, 1 * 1000);
            }
        }, 7 * 1000);
    }

    /**
     * One poll for the current round's result, keyed by qnGid. Errors keep the poll running; the
     * first successful response stops it.
     */
    public void getEndGame() {
        Map<String, String> req = new HashMap<>();
        req.put("gid", qnGid);

        HttpResultCallback<EndGameInfo> callback = new
                HttpResultCallback<EndGameInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(EndGameInfo message) {
                        // Stopping the poll first means a second response already in flight finds
                        // endTimer null and does not cancel anything new.
                        if (endTimer != null) {
                            endTimer.cancel();
                            endTimer = null;
                        }
                        int result = message.result;//1为抓取成功

                        // The win notice and log refresh run for any player's win, even when this
                        // client is not playing.
                        if (result == 1) {//抓取成功
                            loadRecentLog();//刷新最近战绩列表
                            getContext().addDanmaku("恭喜" + message.name + "抓中");
                        }
                        // Clearing isPlaying here makes later signals for the same round, such as
                        // a key 5 chat message or catchTimeout, skip this block.
                        if (isPlaying) {
                            isPlaying = false;
                            // User ids are compared as strings, so the numeric local id is
                            // formatted first; only the player who owns the round gets the sound,
                            // the recording stop and a window.
                            if (TextUtils.equals("" + UserInfoManager.getUserId(), message.user_id)) {
                                getContext().stopRecord();//处理录制
                                if (soundPool != null) {
                                    if (result == 1) {//抓取成功
                                        soundPool.play(soundIdMap.get(4), 1, 1, 0, 0, 1);
                                    } else {//未抓取成功
                                        soundPool.play(soundIdMap.get(5), 1, 1, 0, 0, 1);
                                    }
                                }

                                // The result has arrived, so the 15-second fallback must not also
                                // end the round.
                                endHandler.removeCallbacks(catchTimeout);

                                //首冲弹窗
                                if (message.chongzhi.equals("1")) {
                                    endGame();
                                    getContext().updateOverView();
                                    mFirstRechargeWindow = new FirstRechargeWindow(getContext()).initDlgView();
                                    mFirstRechargeWindow.show();
                                } else if (TextUtils.isEmpty(message.resultUrl)) {
                                    GameResultWindow window = new GameResultWindow(getContext(), result, roomId, message.chip_name, message.chip_photo);
                                    window.setGameResultCallback(new GameResultWindow.GameResultCallback() {
                                        @Override
                                        public void giveUp() {
                                            endGame();
                                            getContext().updateOverView();
                                        }

                                        @Override
                                        public void retry() {
                                            // Retry goes through updateInfo so the balance and
                                            // discount are refreshed before the next start.
                                            updateInfo(2);
                                        }
                                    });
                                    window.show();
                                } else {
                                    endGame();
                                    getContext().updateOverView();
                                    TicketWindow window = new TicketWindow(getContext(), message.resultUrl, true);
                                    window.initDlgView().show();
                                }
                            }
                        }
                    }
                };
        // Shows a progress dialog on each poll, so with a one-second interval it appears
        // repeatedly until a result arrives.
        MySubcriber<EndGameInfo> s = new MySubcriber<>(getContext(), callback, req, true, "准备开始...");
        ApiInterface.getEndGame(req, s);
    }

    /**
     * Holds the most recently shown first-recharge window; it is replaced each time a new one is
     * shown.
     */
    public FirstRechargeWindow mFirstRechargeWindow;

    /**
     * Loads the room's recent win list; the result is dropped if the view has detached meanwhile.
     */
    public void loadRecentLog() {
        Map<String, String> req = new HashMap<>();
        req.put("room_id", "" + roomId);
        HttpResultCallback<List<GameRecordInfo>> callback = new HttpResultCallback<List<GameRecordInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(List<GameRecordInfo> winLogInfos) {
                if (isAttached()) {
                    getContext().setupRecentLogView(winLogInfos);
                }
            }
        };
        MySubcriber<List<GameRecordInfo>> s = new MySubcriber<>(getContext(), callback, req, true, "加载中");
        ApiInterface.getRoomWinLog(req, s);
    }

    /**
     * Asks for the first page of 100 catch ranks for this room and doll, so entries beyond 100 are
     * never shown.
     */
    public void loadRankList() {
        Map<String, String> req = new HashMap<>();
        req.put("room_id", "" + roomId);
        req.put("doll_id", dollId);
        req.put("page_no", "1");
        req.put("page_size", "100");
        HttpResultCallback<List<RankInfo>> callback = new HttpResultCallback<List<RankInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(List<RankInfo> rankInfos) {
                if (isAttached()) {
                    getContext().setupCatchRank(rankInfos);
                }
            }
        };
        MySubcriber<List<RankInfo>> s = new MySubcriber<>(getContext(), callback, req, true, "加载中");
        ApiInterface.getRoomCatchRank(req, s);
    }

    /**
     * The trouble window is built once and reused, so its room and doll ids are fixed from the
     * first call.
     */
    public void submitTrouble() {
        if (troubleWindow == null) {
            troubleWindow = new MachineTroubleWindow(getContext(), "" + roomId, dollId);
        }
        troubleWindow.show();
    }

    /**
     * Writes the bitmap to a temporary file, uploads it as the "imgFile" part, and on success
     * passes the returned URL to updateRoomCover.
     */
    public void uploadCaptureBitmap(Bitmap bmp) {
        File f = BitmapTool.Bitmap2File(getContext(), bmp);
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", f.getName(), requestFile);

        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // The temporary file is deleted on completion as well as on error, so it does not
                // remain on either path.
                f.delete();
            }

            @Override
            public void onError(Throwable e) {
                f.delete();
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(String url) {
                updateRoomCover(url);
            }
        };
        // An empty field map is passed because the upload carries no form fields besides the file
        // part.
        MySubcriber<String> s = new MySubcriber<>(callback, new HashMap<String, String>());
        ApiInterface.uploadFile(body, s);
    }

    /**
     * Fire-and-forget: a null callback means failures are not shown.
     */
    public void updateRoomCover(String url) {
        Map<String, String> req = new HashMap<>();
        req.put("img_url", url);
        req.put("room_id", "" + roomId);

        MySubcriber<Object> s = new MySubcriber<>(null, req);
        ApiInterface.upRoomCover(req, s);
    }

    /**
     * Confirming ends the round by pressing catch, so the result still comes back through the
     * normal result paths or the timeout; if no round is active, the dialog only closes.
     */
    public void clickBack() {
        new AlertDialog.Builder(getContext())
                .setTitle("当前在游戏中，是否结束游戏？")
                .setNegativeButton("取消", null)
                .setPositiveButton("结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isPlaying) {
                            clickCatchKey();
                        }
                    }
                })
                .show();
    }

    /**
     * Fire-and-forget notice that this user left the room.
     */
    public void exitRoom() {
        Map<String, String> req = new HashMap<>();
        req.put("room_id", "" + roomId);
        MySubcriber<Object> s = new MySubcriber<>(null, req);
        ApiInterface.exitRoom(req, s);
    }


    //region player state check
    public Timer timer;

    /**
     * Cancels any earlier timer first so repeated calls never leave two polls running; the first
     * status request goes out after 1 second, then every 3 seconds.
     */
    public void startPollingUpdate() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadRoomStatus();
            }
        }, 1000, 3000);
    }

    public void stopPollingUpdate() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Maps the status type onto the view: type 3 marks the machine busy with the reported user,
     * and type 6 marks it free; other types change nothing.
     */
    private void loadRoomStatus() {
        Map<String, String> req = new HashMap<>();
        req.put("room_id", "" + roomId);
        HttpResultCallback<RoomStatusResponse> callback = new HttpResultCallback<RoomStatusResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RoomStatusResponse roomStatusResponse) {
                if (isAttached()) {
                    if (roomStatusResponse.type == 3) {
                        getContext().onGameBusy(roomStatusResponse.userInfo);
                    } else if (roomStatusResponse.type == 6) {
                        getContext().onGameFree();
                        // A free machine while this client still thinks it is playing means the
                        // round ended without a result reaching it, so local state is reset
                        // without calling endGame.
                        if (isPlaying) {
                            isPlaying = false;
                            endHandler.removeCallbacks(catchTimeout);
                            getContext().stopRecord();
                            getContext().updateOverView();
                        }
                    }
                }
            }
        };
        MySubcriber<RoomStatusResponse> s = new MySubcriber<>(callback, req);
        ApiInterface.checkRoomStatus(req, s);
    }
    //endregion

    public void loadRoomDrop() {
        Map<String, String> req = new HashMap<>();
        req.put("room_id", "" + roomId);
        HttpResultCallback<List<RoomDropInfo>> callback = new HttpResultCallback<List<RoomDropInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<RoomDropInfo> roomDropInfo) {
                if (isAttached()) {
                    getContext().updateDrop(roomDropInfo);
                }
            }
        };
        MySubcriber<List<RoomDropInfo>> s = new MySubcriber<>(callback, req);
        ApiInterface.getRoomDrop(req, s);
    }

    /**
     * Reports the key of an uploaded recording to the server as "video_url".
     */
    public void uploadVideoNotify(String key) {
        Map<String, String> req = new HashMap<>();
        req.put("video_url", key);
        MySubcriber<Object> s = new MySubcriber<>(null, req);
        ApiInterface.upVideoNotify(req, s);
    }

    //环信相关
    public void sendDanmakuMsg(String content, int type) {
        EMMessage message = EMMessage.createTxtSendMessage(content, imRoomId);
        message.setAttribute("user_id", "" + UserInfoManager.getUserId());
        if (UserInfoManager.getUserInfo() != null) {
            message.setAttribute("name", UserInfoManager.getUserInfo().nick_name);
        }
        message.setAttribute("key", "" + type);
        message.setAttribute("content", content);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Messages are dropped if the view is detached when they arrive; each one is posted to mH
        // so dispatchMsgEvent runs on the attach thread.
        if (isAttached()) {
            for (final EMMessage msg : messages) {
                mH.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchMsgEvent(msg);
                    }
                });
            }
        }
    }

    /**
     * Command messages go through the same dispatch as text messages, so either kind can carry a
     * key.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        if (isAttached()) {
            for (final EMMessage msg : messages) {
                mH.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchMsgEvent(msg);
                    }
                });
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    private Handler mH;

    /**
     * Routes a chat message by its integer "key" attribute. A missing "im_id" defaults to
     * imRoomId, so messages without it are accepted, while a different room id skips the message.
     */
    private void dispatchMsgEvent(EMMessage emMessage) {
        int key = emMessage.getIntAttribute("key", 0);
        String imId = emMessage.getStringAttribute("im_id", imRoomId);
        if (imRoomId.equals(imId)) {
            switch (key) {
                case 1://进入房间
                    PlayerInfo player = new PlayerInfo();
                    player.id = emMessage.getStringAttribute("user_id", "0");
                    player.nick_name = emMessage.getStringAttribute("name", "");
                    player.user_photo = emMessage.getStringAttribute("photo", "");
                    getContext().updateSpectators(player, true);
                    getContext().addDanmaku(player.nick_name + ":进来了");
                    break;
                case 2://离开房间
                    PlayerInfo player2 = new PlayerInfo();
                    player2.id = emMessage.getStringAttribute("user_id", "0");
                    player2.nick_name = emMessage.getStringAttribute("name", "");
                    player2.user_photo = emMessage.getStringAttribute("photo", "");
                    getContext().updateSpectators(player2, false);
                    getContext().addDanmaku(player2.nick_name + ":离开了");
                    break;
                case 3://上机
                    PlayerInfo player3 = new PlayerInfo();
                    player3.id = emMessage.getStringAttribute("user_id", "0");
                    player3.nick_name = emMessage.getStringAttribute("name", "");
                    player3.user_photo = emMessage.getStringAttribute("photo", "");
                    getContext().onGameBusy(player3);
                    getContext().addDanmaku(player3.nick_name + ":上机了");
                    break;
                // Key 4 clears isPlaying but, unlike the status poll, leaves the recording and the
                // catch timeout alone.
                case 4://机器空闲
                    isPlaying = false;
                    getContext().onGameFree();
                    break;
                case 6://评论信息
                    // Only text messages carry a readable body; other message types with key 6 are
                    // ignored.
                    if (emMessage.getType() == EMMessage.Type.TXT) {
                        getContext().addDanmaku(emMessage.getStringAttribute("name", "") + ":" + ((EMTextMessageBody) emMessage.getBody()).getMessage());
                    }
                    break;
                case 5://抓取结果
                    // The chat message is used for the result only when the loaded config has
                    // huanxin set to 1; otherwise the endTimer poll is the result path. The config
                    // loads asynchronously, so isPlaying is checked when it arrives, not when the
                    // message came in.
                    ConfigManager.loadMineConfig(new ConfigManager.ConfigCallback() {
                        @Override
                        public void loaded(ConfigManager.ModuleConfig moduleConfig) {
                            if (moduleConfig.huanxin == 1) {//可以用环信抓中信令
                                // A missing "result" counts as 0, which plays the failure sound.
                                int result = emMessage.getIntAttribute("result", 0);
                                if (result == 1) {//抓取成功
                                    loadRecentLog();//刷新最近战绩列表
                                    getContext().addDanmaku("恭喜" + emMessage.getStringAttribute("name", "") + "抓中");
                                }
                                // Same handling as the onNext of getEndGame, but the chip name,
                                // chip photo, resultUrl and chongzhi fields come from message
                                // attributes that default to empty strings.
                                if (isPlaying) {
                                    isPlaying = false;
                                    if (TextUtils.equals("" + UserInfoManager.getUserId(), emMessage.getStringAttribute("user_id", "0"))) {
                                        getContext().stopRecord();
                                        if (soundPool != null) {
                                            if (result == 1) {
                                                soundPool.play(soundIdMap.get(4), 1, 1, 0, 0, 1);
                                            } else {
                                                soundPool.play(soundIdMap.get(5), 1, 1, 0, 0, 1);
                                            }
                                        }

                                        // Unlike getEndGame, this path leaves endTimer running, so
                                        // a poll that later returns finds isPlaying false and only
                                        // stops itself.
                                        endHandler.removeCallbacks(catchTimeout);
                                        String chip_name = emMessage.getStringAttribute("chip_name", "");
                                        String chip_photo = emMessage.getStringAttribute("chip_photo", "");
                                        String resultUrl = emMessage.getStringAttribute("resultUrl", "");
                                        if (emMessage.getStringAttribute("chongzhi", "").equals("1")) {
                                            endGame();
                                            getContext().updateOverView();
                                            mFirstRechargeWindow = new FirstRechargeWindow(getContext()).initDlgView();
                                            mFirstRechargeWindow.show();
                                        } else if (TextUtils.isEmpty(resultUrl)) {
                                            GameResultWindow window = new GameResultWindow(getContext(), result, roomId, chip_name, chip_photo);
                                            window.setGameResultCallback(new GameResultWindow.GameResultCallback() {
                                                @Override
                                                public void giveUp() {
                                                    endGame();
                                                    getContext().updateOverView();
                                                }

                                                @Override
                                                public void retry() {
                                                    updateInfo(2);
                                                }
                                            });
                                            window.show();
                                        } else {
                                            endGame();
                                            getContext().updateOverView();
                                            new TicketWindow(getContext(), resultUrl, true).initDlgView().show();
                                        }
                                    }
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
