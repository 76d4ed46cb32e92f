package com.zalvolin.cdh.projectbase.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup window over an Activity (the context must be one). The layout is inflated at
 * construction, but initDlgView runs at the first show, so subclasses can set their fields after
 * super(...). Showing dims the Activity; dismissing restores it.
 */
public abstract class CommonDialog implements PopupWindow.OnDismissListener {

    protected Context context;

    protected PopupWindow dlg;

    /**
     * Set once initDlgView has run; clearing it makes the next show run initDlgView again.
     */
    protected boolean isInitComplete;

    private View contentView;

    public CommonDialog(Context context, int layoutResId, int width, int height) {
        this.context = context;
        // Inflated without a parent, so the root's layout_width and layout_height are ignored. The
        // size comes from width and height instead.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        // focusable is true, so the popup takes key input such as Back.
        dlg = new PopupWindow(contentView, width, height, true);
        // A background lets Back and outside touches dismiss the window.
        dlg.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.setOnDismissListener(this);
    }

    public abstract void initDlgView();

    public View getView(int id) {
        return contentView.findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void show() {
        // Anchored to the decor view. context must be an Activity, or the cast throws.
        show(Gravity.CENTER, ((Activity) context).getWindow().getDecorView());
    }

    public void showAtBottom() {
        show(Gravity.BOTTOM, ((Activity) context).getWindow().getDecorView());
    }

    public void show(int gravity, View parent) {
        if (!isInitComplete) {
            // Set before initDlgView runs, so if initDlgView throws it is not run again on the
            // next show.
            isInitComplete = true;
            initDlgView();
        }
        // Dims the Activity before showing. onDismiss undoes it however the popup closes.
        setBackgroundAlpha(context, 0.5f);
        dlg.showAtLocation(parent, gravity, 0, 0);
    }

    public void dismiss() {
        dlg.dismiss();
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(context, 1f);
    }

    /**
     * Sets the alpha of the Activity's window: below 1 dims it behind the popup.
     */
    public void setBackgroundAlpha(Context context, float alpha) {
        // Changes the alpha of the whole Activity window. The popup has its own window, so it
        // stays opaque.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
