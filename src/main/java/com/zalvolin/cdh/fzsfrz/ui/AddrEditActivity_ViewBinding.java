/*
 * Binds AddrEditActivity's five form views by id and wires the city row to its click handler. The
 * row gets no field in the activity; its view is kept here only so unbind can remove the debounced
 * listener after it clears the activity's fields. unbind throws if it is called twice.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.cdh.fzsfrz.R;

public class AddrEditActivity_ViewBinding implements Unbinder {
  private AddrEditActivity target;

  private View rlCityView;

  public AddrEditActivity_ViewBinding(AddrEditActivity target) {
    // Searches the whole window's decor view for each id.
    this(target, target.getWindow().getDecorView());
  }

  public AddrEditActivity_ViewBinding(final AddrEditActivity target, View source) {
    this.target = target;

    View view;
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.edUserName, "field 'edUserName'", EditText.class);
    target.edUserMobile = Utils.findRequiredViewAsType(source, R.id.edUserMobile, "field 'edUserMobile'", EditText.class);
    target.tvPickCity = Utils.findRequiredViewAsType(source, R.id.tvPickCity, "field 'tvPickCity'", TextView.class);
    target.edAddr = Utils.findRequiredViewAsType(source, R.id.edAddr, "field 'edAddr'", EditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cbDefault, "field 'cbDefault'", CheckBox.class);
    // The description names only the method, since rl_city is looked up just to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onViewClicked'");
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not forwarded because this onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddrEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUserName = null;
    target.edUserMobile = null;
    target.tvPickCity = null;
    target.edAddr = null;
    target.cbDefault = null;

    rlCityView.setOnClickListener(null);
    rlCityView = null;
  }
}
