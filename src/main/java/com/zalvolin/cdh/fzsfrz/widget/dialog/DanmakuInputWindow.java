/*
 * A one-line text entry dialog that fills the width and wraps its content height. When shown, it
 * focuses the field and raises the soft keyboard, and the send button hands any non-empty text to
 * a registered SendCallback. show relies on initDlgView having already assigned edInput. The
 * dialog closes when the field loses focus or a back key is released. Sending clears the field and
 * keeps the dialog open for the next message.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.util.ViewUtil;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

public class DanmakuInputWindow extends CommonDialog {

    private EditText edInput;
    private SendCallback callback;

    public DanmakuInputWindow(Context context) {
        super(context, R.layout.window_danmaku_input, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(int gravity, View parent) {
        super.show(gravity, parent);
        edInput.setFocusable(true);
        edInput.setFocusableInTouchMode(true);
        // Focus is requested before the keyboard toggle so the input method has this field to
        // attach to.
        edInput.requestFocus();
        // The toggle runs 100 ms after show rather than inline. toggleSoftInput flips the
        // keyboard's current state, so if the keyboard were already up this call would hide it.
        edInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(
                        0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        // setBackgroundAlpha runs after super.show, so its 1f value is the last one applied.
        setBackgroundAlpha(context, 1f);
    }

    @Override
    public void initDlgView() {
        edInput = (EditText) getView(R.id.edInput);
        ViewUtil.setEditWithClearButton(edInput, R.mipmap.btn_close_gray);
        edInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of KEYCODE_BACK is consumed. The matching ACTION_DOWN and
                // every other key return false and pass on to the EditText.
                boolean ret = false;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        ret = true;
                    }
                }
                return ret;
            }
        });
        getView(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text does nothing and leaves the field as it is. Otherwise the text is
                // delivered if a callback is set, and the field is cleared either way.
                if (!TextUtils.isEmpty(edInput.getText().toString())) {
                    if (callback != null) {
                        callback.onSend(edInput.getText().toString());
                    }
                    edInput.setText("");
                }
            }
        });
        edInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus to any other view closes the dialog.
                if (!hasFocus) {
                    dismiss();
                }
            }
        });
    }

    /**
     * The callback may be replaced or left null at any time; with null, sent text is dropped but
     * the field is still cleared.
     */
    public void setSendCallback(SendCallback callback) {
        this.callback = callback;
    }

    public interface SendCallback {
        public void onSend(String content);
    }

}
