/*
 * Binds MainActivity's view fields by id, either from a given root view or from the window's decor
 * view. It attaches debouncing click listeners that route the avatar and the message-center clicks
 * to onViewClicked. unbind nulls every bound field, detaches both listeners and marks the binding
 * as cleared; calling it a second time throws IllegalStateException.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.widget.HomeNoticeMarquee;
import com.zalvolin.cdh.projectbase.widget.MyGridView;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View ivPersonSettingView;

  private View ivMsgCenterView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field when the id is absent or has
    // the wrong type, instead of leaving the field null.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    // The description names both the field and the handler method, so an error points at both uses
    // of this id.
    view = Utils.findRequiredView(source, R.id.ivPersonSetting, "field 'ivPersonSetting' and method 'onViewClicked'");
    target.ivPersonSetting = Utils.castView(view, R.id.ivPersonSetting, "field 'ivPersonSetting'", RoundedImageView.class);
    ivPersonSettingView = view;
    // The debouncing listener drops repeated clicks that arrive within the same frame, so a double
    // tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadAnim = Utils.findRequiredViewAsType(source, R.id.iv_head_anim, "field 'mHeadAnim'", ImageView.class);
    target.ivNoticeAvatar = Utils.findRequiredViewAsType(source, R.id.ivNoticeAvatar, "field 'ivNoticeAvatar'", RoundedImageView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tvNoticeContent, "field 'tvNoticeContent'", TextView.class);
    target.marqueeHome = Utils.findRequiredViewAsType(source, R.id.marqueeHome, "field 'marqueeHome'", HomeNoticeMarquee.class);
    view = Utils.findRequiredView(source, R.id.ivMsgCenter, "field 'ivMsgCenter' and method 'onViewClicked'");
    target.ivMsgCenter = Utils.castView(view, R.id.ivMsgCenter, "field 'ivMsgCenter'", ImageView.class);
    ivMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rvRoom, "field 'rvRoom'", MyGridView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.ivPersonSetting = null;
    target.mHeadAnim = null;
    target.ivNoticeAvatar = null;
    target.tvNoticeContent = null;
    target.marqueeHome = null;
    target.ivMsgCenter = null;
    target.rvRoom = null;
    target.mBanner = null;

    // Listeners are detached so the views no longer reference the activity after unbind.
    ivPersonSettingView.setOnClickListener(null);
    ivPersonSettingView = null;
    ivMsgCenterView.setOnClickListener(null);
    ivMsgCenterView = null;
  }
}
