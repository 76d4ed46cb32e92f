/*
 * Generic confirm dialog with an intro text, an optional title and OK/cancel buttons that report
 * through two caller-set listener interfaces. The texts are given at construction and applied when
 * the view is built. Each button calls its listener first and then dismisses the dialog.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

/**
 * Description :  提交/关闭通用弹窗
 */
public class OkCancelWindow extends CommonDialog {

  private String mIntro;
  private String mTitle;

  public onOkClickListener getOnOkClickListener() {
    return onOkClickListener;
  }

  public void setOnOkClickListener(onOkClickListener onOkClickListener) {
    this.onOkClickListener = onOkClickListener;
  }

  private onOkClickListener onOkClickListener;

  public interface onOkClickListener {
    void onSure();
  }

  public interface onCancelClickListener {
    void onCancel();
  }

  public onCancelClickListener getOnCancelListener() {
    return onCancelListener;
  }

  public void setOnCancelListener(onCancelClickListener onCancelListener) {
    this.onCancelListener = onCancelListener;
  }

  private onCancelClickListener onCancelListener;

  public OkCancelWindow(Context context, String intro, String title) {
    super(context, R.layout.windo_ok_cancel, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    mIntro = intro;
    mTitle = title;
  }

  @Override public void initDlgView() {
    TextView intro = (TextView) getView(R.id.tv_intro);
    intro.setText(mIntro);
    TextView title = (TextView) getView(R.id.tv_title);
    // A null or empty title leaves whatever title text the layout already has.
    if (!TextUtils.isEmpty(mTitle)) {
      title.setText(mTitle);
    }
    // Both listeners have to be set before the buttons can be tapped, since each click calls its
    // listener directly.
    getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onCancelListener.onCancel();
        dismiss();
      }
    });
    getView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog as showing.
        onOkClickListener.onSure();
        dismiss();
      }
    });
  }
}
