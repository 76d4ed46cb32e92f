/*
 * Connects a SettingActivity to its layout. Three check boxes are found under the source view and
 * stored in the activity. Three clickable views (the top back row, the about-us row and the logout
 * button) each get a debounced listener. Each listener passes the tapped view to the shared
 * onViewClicked(View), which can tell them apart by id. Only this binding holds the clickable
 * views, not the activity. unbind() nulls the fields and detaches the listeners.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

/**
 * Binds SettingActivity's views by id and sends their clicks to the annotated handler.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View llTopBackView;

  private View llAboutUsView;

  private View btnLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the layout only after setContentView has run; before that the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.cbBgmToggle = Utils.findRequiredViewAsType(source, R.id.cbBgmToggle, "field 'cbBgmToggle'", CheckBox.class);
    target.cbSoundToggle = Utils.findRequiredViewAsType(source, R.id.cbSoundToggle, "field 'cbSoundToggle'", CheckBox.class);
    target.cbRecordToggle = Utils.findRequiredViewAsType(source, R.id.cbRecordToggle, "field 'cbRecordToggle'", CheckBox.class);
    // Only the click is bound here; the activity has no field for this view, so it is kept in
    // llTopBackView for unbind().
    view = Utils.findRequiredView(source, R.id.llTopBack, "method 'onViewClicked'");
    llTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAboutUs, "method 'onViewClicked'");
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The bindings can be cleared once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbBgmToggle = null;
    target.cbSoundToggle = null;
    target.cbRecordToggle = null;

    // Removing each listener stops later taps from calling into an activity whose fields are now
    // null.
    llTopBackView.setOnClickListener(null);
    llTopBackView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
