/*
 * Binds AchievementActivity's views and click handlers by id, and releases them again. The
 * constructor finds each required view under the source view, casts it to the declared type and
 * stores it in the activity's field. The three header views also get a DebouncingOnClickListener
 * that forwards to onViewClicked. Their references are kept here so unbind can detach those
 * listeners after it clears every field it set.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

public class AchievementActivity_ViewBinding implements Unbinder {
  private AchievementActivity target;

  private View rlPlayMedalView;

  private View rlRechargeMedalView;

  private View rlCatchMedalView;

  public AchievementActivity_ViewBinding(AchievementActivity target) {
    // The one-argument form searches the activity window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
    this.target = target;

    View view;
    target.tvPlayMedalName = Utils.findRequiredViewAsType(source, R.id.tvPlayMedalName, "field 'tvPlayMedalName'", TextView.class);
    // One lookup serves both the field and the listener, and the description names both in the
    // message reported when the id is not found.
    view = Utils.findRequiredView(source, R.id.rlPlayMedal, "field 'rlPlayMedal' and method 'onViewClicked'");
    target.rlPlayMedal = Utils.castView(view, R.id.rlPlayMedal, "field 'rlPlayMedal'", LinearLayout.class);
    // Kept so unbind can remove the listener after the activity's field is nulled.
    rlPlayMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRechargeMedalName = Utils.findRequiredViewAsType(source, R.id.tvRechargeMedalName, "field 'tvRechargeMedalName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRechargeMedal, "field 'rlRechargeMedal' and method 'onViewClicked'");
    target.rlRechargeMedal = Utils.castView(view, R.id.rlRechargeMedal, "field 'rlRechargeMedal'", LinearLayout.class);
    rlRechargeMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCatchMedalName = Utils.findRequiredViewAsType(source, R.id.tvCatchMedalName, "field 'tvCatchMedalName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlCatchMedal, "field 'rlCatchMedal' and method 'onViewClicked'");
    target.rlCatchMedal = Utils.castView(view, R.id.rlCatchMedal, "field 'rlCatchMedal'", LinearLayout.class);
    rlCatchMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AchievementActivity target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayMedalName = null;
    target.rlPlayMedal = null;
    target.tvRechargeMedalName = null;
    target.rlRechargeMedal = null;
    target.tvCatchMedalName = null;
    target.rlCatchMedal = null;
    target.rvData = null;

    // Clearing the listeners stops the views from reaching the old target through the anonymous
    // click classes.
    rlPlayMedalView.setOnClickListener(null);
    rlPlayMedalView = null;
    rlRechargeMedalView.setOnClickListener(null);
    rlRechargeMedalView = null;
    rlCatchMedalView.setOnClickListener(null);
    rlCatchMedalView = null;
  }
}
