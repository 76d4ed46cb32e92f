/*
 * Binds PersonalActivity's profile views and routes six clickable views to the activity's single
 * onViewClicked. Those views are back, message centre, avatar, my dolls, sign-in and daily task.
 * Required lookups throw IllegalStateException on a missing id or wrong type, so binding must
 * follow setContentView. unbind nulls the activity's fields, detaches the listeners and can run
 * only once.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds PersonalActivity's views by id and sends their clicks to the annotated handler.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * Kept so unbind can remove each listener after the activity's fields are cleared. btnSignIn and
   * llDailyTask have no activity field and are held only here.
   */
  private View ivBackView;

  private View ivMsgCenterView;

  private View ivUserAvatarView;

  private View btnMyDollsView;

  private View btnSignInView;

  private View llDailyTaskView;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each listener captures it. All six views share onViewClicked, which
   * must branch on the view id.
   */
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has run
    // once more after the last accepted click.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsgCenter, "field 'ivMsgCenter' and method 'onViewClicked'");
    target.ivMsgCenter = Utils.castView(view, R.id.ivMsgCenter, "field 'ivMsgCenter'", ImageView.class);
    ivMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar must be a RoundedImageView and also takes clicks.
    view = Utils.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'", RoundedImageView.class);
    ivUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name, gender, id, balance and VIP-time views are display-only.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivUserGender = Utils.findRequiredViewAsType(source, R.id.ivUserGender, "field 'ivUserGender'", ImageView.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tvVipTime, "field 'tvVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMyDolls, "field 'btnMyDolls' and method 'onViewClicked'");
    // btnMyDolls must be a LinearLayout, or castView throws.
    target.btnMyDolls = Utils.castView(view, R.id.btnMyDolls, "field 'btnMyDolls'", LinearLayout.class);
    btnMyDollsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout id ivvip maps to field ivVip.
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivvip, "field 'ivVip'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Only the method is named in the text because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btnSignIn, "method 'onViewClicked'");
    btnSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDailyTask, "method 'onViewClicked'");
    llDailyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivMsgCenter = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.ivUserGender = null;
    target.tvUserID = null;
    target.tvBalance = null;
    target.tvVipTime = null;
    target.btnMyDolls = null;
    target.ivVip = null;
    target.mRecyclerView = null;

    // Each listener captures the activity, so detaching it drops the view's link to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMsgCenterView.setOnClickListener(null);
    ivMsgCenterView = null;
    ivUserAvatarView.setOnClickListener(null);
    ivUserAvatarView = null;
    btnMyDollsView.setOnClickListener(null);
    btnMyDollsView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    llDailyTaskView.setOnClickListener(null);
    llDailyTaskView = null;
  }
}
