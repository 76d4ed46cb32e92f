/*
 * Looks up each view of the game-room screen under the given root and stores it in the matching
 * field of GameRoomActivity. It also hooks fourteen clickable views to the activity's single
 * onViewClicked handler. Every lookup is required and fails at once on a missing id or a view of
 * the wrong type, so binding must happen after the activity's layout is in place. unbind reverses
 * the work: it clears the target's view fields, detaches each click listener and drops the views
 * kept for that purpose, and it may run only once.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.widget.SimpleCountDownTextView;
import com.zalvolin.cdh.projectbase.widget.MyGridView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binds GameRoomActivity's views by id and sends their clicks to the annotated handler.
 */
public class GameRoomActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that null to refuse a second call.
   */
  private GameRoomActivity target;

  /**
   * Clickable views are kept here as well as in the activity's fields, so unbind can still remove
   * their listeners after it has nulled those fields. The three views with no activity field
   * (iv_start, iv_close, ivRoomExit) can be reached only through these.
   */
  private View rlPreviewPanelView;

  private View cbSwitchCameraView;

  private View btnTroubleView;

  private View llRechargeView;

  private View btnGameLeftView;

  private View btnGameTopView;

  private View btnGameRightView;

  private View btnGameBottomView;

  private View rlGameCatchView;

  private View llSendMsgView;

  private View llFirstViewView;

  /**
   * Holds the view with id iv_start, which is a different view from the ivStart field's
   * R.id.ivStart. Only this one receives clicks.
   */
  private View ivStartView;

  private View ivCloseView;

  private View ivRoomExitView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found. It has to run after setContentView.
   */
  public GameRoomActivity_ViewBinding(GameRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it and forwards to
   * target.onViewClicked. All fourteen views share that one handler, so it must tell them apart by
   * the clicked view's id.
   */
  public GameRoomActivity_ViewBinding(final GameRoomActivity target, View source) {
    this.target = target;

    // Reused temporary for each view that is both stored and clickable. Each such view is looked
    // up once, cast into the activity field, kept in a binding field and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the requested class. The message names the field given in the text.
    target.realplayView = Utils.findRequiredViewAsType(source, R.id.realplayView, "field 'realplayView'", SurfaceView.class);
    target.realplayView2 = Utils.findRequiredViewAsType(source, R.id.realplayView2, "field 'realplayView2'", SurfaceView.class);
    target.txVideoView = Utils.findRequiredViewAsType(source, R.id.tx_video_view, "field 'txVideoView'", TXCloudVideoView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.llRootContainer, "field 'llRootContainer'", RelativeLayout.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", DanmakuView.class);
    // findRequiredView only checks that the id exists, and castView then checks the type
    // separately. The text names both the field and the method, so a failure message points at
    // either binding.
    view = Utils.findRequiredView(source, R.id.rlPreviewPanel, "field 'rlPreviewPanel' and method 'onViewClicked'");
    target.rlPreviewPanel = Utils.castView(view, R.id.rlPreviewPanel, "field 'rlPreviewPanel'", RelativeLayout.class);
    rlPreviewPanelView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has run
    // once more after the last accepted click. A quick double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked; the handler branches on its id.
        target.onViewClicked(p0);
      }
    });
    target.llReadyPanel = Utils.findRequiredViewAsType(source, R.id.llReadyPanel, "field 'llReadyPanel'", RelativeLayout.class);
    // cbSwitchCamera is a CheckBox. The CheckBox flips its checked state before the listener runs,
    // so onViewClicked already sees the new state.
    view = Utils.findRequiredView(source, R.id.cbSwitchCamera, "field 'cbSwitchCamera' and method 'onViewClicked'");
    target.cbSwitchCamera = Utils.castView(view, R.id.cbSwitchCamera, "field 'cbSwitchCamera'", CheckBox.class);
    cbSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrouble, "field 'btnTrouble' and method 'onViewClicked'");
    target.btnTrouble = Utils.castView(view, R.id.btnTrouble, "field 'btnTrouble'", ImageView.class);
    btnTroubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivLoading, ivStart and ivStartEnable are bound for display only; none of them gets a
    // listener here.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
    target.ivStartEnable = Utils.findRequiredViewAsType(source, R.id.ivStartEnable, "field 'ivStartEnable'", ImageView.class);
    target.llSpectorsPanel = Utils.findRequiredViewAsType(source, R.id.llSpectorsPanel, "field 'llSpectorsPanel'", LinearLayout.class);
    target.tvPlayerCount = Utils.findRequiredViewAsType(source, R.id.tvPlayerCount, "field 'tvPlayerCount'", TextView.class);
    // rvPlayerShow is a plain RecyclerView. This binding sets no adapter or layout manager on it,
    // so the activity must supply both.
    target.rvPlayerShow = Utils.findRequiredViewAsType(source, R.id.rvPlayerShow, "field 'rvPlayerShow'", RecyclerView.class);
    target.llCurPlayerPanel = Utils.findRequiredViewAsType(source, R.id.llCurPlayerPanel, "field 'llCurPlayerPanel'", LinearLayout.class);
    target.ivCurAvatar = Utils.findRequiredViewAsType(source, R.id.ivCurAvatar, "field 'ivCurAvatar'", RoundedImageView.class);
    target.tvCurName = Utils.findRequiredViewAsType(source, R.id.tvCurName, "field 'tvCurName'", TextView.class);
    // The radio group and its four buttons are bound without listeners, so tab switching has to be
    // wired by the activity itself.
    target.rgRoomTab = Utils.findRequiredViewAsType(source, R.id.rgRoomTab, "field 'rgRoomTab'", RadioGroup.class);
    target.rbIntroduce = Utils.findRequiredViewAsType(source, R.id.rbIntroduce, "field 'rbIntroduce'", RadioButton.class);
    target.rbRecentLog = Utils.findRequiredViewAsType(source, R.id.rbRecentLog, "field 'rbRecentLog'", RadioButton.class);
    target.rbRank = Utils.findRequiredViewAsType(source, R.id.rbRank, "field 'rbRank'", RadioButton.class);
    target.rbDrop = Utils.findRequiredViewAsType(source, R.id.rbDrop, "field 'rbDrop'", RadioButton.class);
    // The view with id llRecharge must be a RelativeLayout, despite the ll prefix, or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.llRecharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.llRecharge, "field 'llRecharge'", RelativeLayout.class);
    llRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gvData and gvRank must be the project's MyGridView class; a plain GridView under these ids
    // would fail the type check.
    target.gvData = Utils.findRequiredViewAsType(source, R.id.gvData, "field 'gvData'", MyGridView.class);
    target.llDetailPics = Utils.findRequiredViewAsType(source, R.id.llDetailPics, "field 'llDetailPics'", LinearLayout.class);
    target.llCatchRank = Utils.findRequiredViewAsType(source, R.id.llCatchRank, "field 'llCatchRank'", LinearLayout.class);
    // The ranking block is bound as four parallel sets of avatar, name, value and description
    // views, each numbered 1 to 3.
    target.ivRankAvatar1 = Utils.findRequiredViewAsType(source, R.id.ivRankAvatar1, "field 'ivRankAvatar1'", RoundedImageView.class);
    target.ivRankAvatar2 = Utils.findRequiredViewAsType(source, R.id.ivRankAvatar2, "field 'ivRankAvatar2'", RoundedImageView.class);
    target.ivRankAvatar3 = Utils.findRequiredViewAsType(source, R.id.ivRankAvatar3, "field 'ivRankAvatar3'", RoundedImageView.class);
    target.tvRankName1 = Utils.findRequiredViewAsType(source, R.id.tvRankName1, "field 'tvRankName1'", TextView.class);
    target.tvRankName2 = Utils.findRequiredViewAsType(source, R.id.tvRankName2, "field 'tvRankName2'", TextView.class);
    target.tvRankName3 = Utils.findRequiredViewAsType(source, R.id.tvRankName3, "field 'tvRankName3'", TextView.class);
    target.tvRankValue1 = Utils.findRequiredViewAsType(source, R.id.tvRankValue1, "field 'tvRankValue1'", TextView.class);
    target.tvRankValue2 = Utils.findRequiredViewAsType(source, R.id.tvRankValue2, "field 'tvRankValue2'", TextView.class);
    target.tvRankValue3 = Utils.findRequiredViewAsType(source, R.id.tvRankValue3, "field 'tvRankValue3'", TextView.class);
    target.tvRankDesc1 = Utils.findRequiredViewAsType(source, R.id.tvRankDesc1, "field 'tvRankDesc1'", TextView.class);
    target.tvRankDesc2 = Utils.findRequiredViewAsType(source, R.id.tvRankDesc2, "field 'tvRankDesc2'", TextView.class);
    target.tvRankDesc3 = Utils.findRequiredViewAsType(source, R.id.tvRankDesc3, "field 'tvRankDesc3'", TextView.class);
    target.gvRank = Utils.findRequiredViewAsType(source, R.id.gvRank, "field 'gvRank'", MyGridView.class);
    target.rvDrop = Utils.findRequiredViewAsType(source, R.id.rvDrop, "field 'rvDrop'", RecyclerView.class);
    // tvNeedMoney, tvTicketMoney and tvMyCoin are display-only text views with no listeners.
    target.tvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tvNeedMoney, "field 'tvNeedMoney'", TextView.class);
    target.tvTicketMoney = Utils.findRequiredViewAsType(source, R.id.tvTicketMoney, "field 'tvTicketMoney'", TextView.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tvMyCoin, "field 'tvMyCoin'", TextView.class);
    target.llGameControl = Utils.findRequiredViewAsType(source, R.id.llGameControl, "field 'llGameControl'", RelativeLayout.class);
    // Each of the four direction buttons (left, top, right and bottom) gets its own listener. All
    // four report to the same onViewClicked, so the direction is known only from the view id.
    view = Utils.findRequiredView(source, R.id.btnGameLeft, "field 'btnGameLeft' and method 'onViewClicked'");
    target.btnGameLeft = Utils.castView(view, R.id.btnGameLeft, "field 'btnGameLeft'", ImageView.class);
    btnGameLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGameTop, "field 'btnGameTop' and method 'onViewClicked'");
    target.btnGameTop = Utils.castView(view, R.id.btnGameTop, "field 'btnGameTop'", ImageView.class);
    btnGameTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGameRight, "field 'btnGameRight' and method 'onViewClicked'");
    target.btnGameRight = Utils.castView(view, R.id.btnGameRight, "field 'btnGameRight'", ImageView.class);
    btnGameRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGameBottom, "field 'btnGameBottom' and method 'onViewClicked'");
    target.btnGameBottom = Utils.castView(view, R.id.btnGameBottom, "field 'btnGameBottom'", ImageView.class);
    btnGameBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlGameCatch takes clicks as a whole RelativeLayout, so a tap on any child that does not
    // consume it reaches this listener.
    view = Utils.findRequiredView(source, R.id.rlGameCatch, "field 'rlGameCatch' and method 'onViewClicked'");
    target.rlGameCatch = Utils.castView(view, R.id.rlGameCatch, "field 'rlGameCatch'", RelativeLayout.class);
    rlGameCatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // waveClaw is a CircularFillableLoaders view and cdClaw is the project's
    // SimpleCountDownTextView; both are bound without listeners.
    target.waveClaw = Utils.findRequiredViewAsType(source, R.id.waveClaw, "field 'waveClaw'", CircularFillableLoaders.class);
    target.cdClaw = Utils.findRequiredViewAsType(source, R.id.cdClaw, "field 'cdClaw'", SimpleCountDownTextView.class);
    view = Utils.findRequiredView(source, R.id.llSendMsg, "field 'llSendMsg' and method 'onViewClicked'");
    // The view with id llSendMsg must be an ImageView, as the field type demands, or castView
    // throws.
    target.llSendMsg = Utils.castView(view, R.id.llSendMsg, "field 'llSendMsg'", ImageView.class);
    llSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStartGame = Utils.findRequiredViewAsType(source, R.id.llStartGame, "field 'llStartGame'", RelativeLayout.class);
    target.llDetailPanel = Utils.findRequiredViewAsType(source, R.id.llDetailPanel, "field 'llDetailPanel'", LinearLayout.class);
    // Layout id ll_first_view maps to field llFirstView, so renaming either side means keeping the
    // other in step.
    view = Utils.findRequiredView(source, R.id.ll_first_view, "field 'llFirstView' and method 'onViewClicked'");
    target.llFirstView = Utils.castView(view, R.id.ll_first_view, "field 'llFirstView'", LinearLayout.class);
    llFirstViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSurfacePanel = Utils.findRequiredViewAsType(source, R.id.llSurfacePanel, "field 'llSurfacePanel'", LinearLayout.class);
    // rl_game_anim and rl_loading are bound to rlAnim and mRlLoading, whose names do not follow
    // the ids.
    target.rlAnim = Utils.findRequiredViewAsType(source, R.id.rl_game_anim, "field 'rlAnim'", RelativeLayout.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    // Only a listener is attached here. The description text lists just the method because no
    // activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_start, "method 'onViewClicked'");
    ivStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like iv_start, iv_close and ivRoomExit are click targets with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRoomExit, "method 'onViewClicked'");
    ivRoomExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once. After it, every view field on the activity is null, so code that touches
   * those fields must not run later.
   */
  @Override
  public void unbind() {
    GameRoomActivity target = this.target;
    // A second call finds target null and throws, rather than calling into listener views that the
    // first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set on the activity, so the activity stops holding
    // these views.
    target.realplayView = null;
    target.realplayView2 = null;
    target.txVideoView = null;
    target.llRootContainer = null;
    target.danmakuView = null;
    target.rlPreviewPanel = null;
    target.llReadyPanel = null;
    target.cbSwitchCamera = null;
    target.btnTrouble = null;
    target.ivLoading = null;
    target.ivStart = null;
    target.ivStartEnable = null;
    target.llSpectorsPanel = null;
    target.tvPlayerCount = null;
    target.rvPlayerShow = null;
    target.llCurPlayerPanel = null;
    target.ivCurAvatar = null;
    target.tvCurName = null;
    target.rgRoomTab = null;
    target.rbIntroduce = null;
    target.rbRecentLog = null;
    target.rbRank = null;
    target.rbDrop = null;
    target.llRecharge = null;
    target.gvData = null;
    target.llDetailPics = null;
    target.llCatchRank = null;
    target.ivRankAvatar1 = null;
    target.ivRankAvatar2 = null;
    target.ivRankAvatar3 = null;
    target.tvRankName1 = null;
    target.tvRankName2 = null;
    target.tvRankName3 = null;
    target.tvRankValue1 = null;
    target.tvRankValue2 = null;
    target.tvRankValue3 = null;
    target.tvRankDesc1 = null;
    target.tvRankDesc2 = null;
    target.tvRankDesc3 = null;
    target.gvRank = null;
    target.rvDrop = null;
    target.tvNeedMoney = null;
    target.tvTicketMoney = null;
    target.tvMyCoin = null;
    target.llGameControl = null;
    target.btnGameLeft = null;
    target.btnGameTop = null;
    target.btnGameRight = null;
    target.btnGameBottom = null;
    target.rlGameCatch = null;
    target.waveClaw = null;
    target.cdClaw = null;
    target.llSendMsg = null;
    target.llStartGame = null;
    target.llDetailPanel = null;
    target.llFirstView = null;
    target.llSurfacePanel = null;
    target.rlAnim = null;
    target.mRlLoading = null;

    // Each listener still captures the activity through the final target parameter. Detaching it
    // drops the view's link to that listener, which nulling the binding field alone would leave in
    // place.
    rlPreviewPanelView.setOnClickListener(null);
    rlPreviewPanelView = null;
    cbSwitchCameraView.setOnClickListener(null);
    cbSwitchCameraView = null;
    btnTroubleView.setOnClickListener(null);
    btnTroubleView = null;
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    btnGameLeftView.setOnClickListener(null);
    btnGameLeftView = null;
    btnGameTopView.setOnClickListener(null);
    btnGameTopView = null;
    btnGameRightView.setOnClickListener(null);
    btnGameRightView = null;
    btnGameBottomView.setOnClickListener(null);
    btnGameBottomView = null;
    rlGameCatchView.setOnClickListener(null);
    rlGameCatchView = null;
    llSendMsgView.setOnClickListener(null);
    llSendMsgView = null;
    llFirstViewView.setOnClickListener(null);
    llFirstViewView = null;
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivRoomExitView.setOnClickListener(null);
    ivRoomExitView = null;
  }
}
