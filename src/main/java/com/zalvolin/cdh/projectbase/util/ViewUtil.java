/*
 * Helpers for EditText input: an empty check that shows a tip through T.showShort, and a clear
 * button drawn as the field's right compound drawable. The button shows only while the field holds
 * text and empties the field when tapped. The text watcher and the touch listener share one
 * Drawable, and its bounds set the width of the tap zone.
 */
package com.zalvolin.cdh.projectbase.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ViewUtil {

    /**
     * Returns true, after toasting the tip, when the field is empty.
     */
    public static boolean checkEditEmpty(EditText edit, String tip) {
        if (TextUtils.isEmpty(edit.getText())) {
            T.showShort(tip);
            return true;
        }
        return false;
    }

    /**
     * Shows the drawable at the right end of the field while it holds text; tapping it clears the
     * field.
     */
    public static void setEditWithClearButton(final EditText edit, int drawableRes) {
        final Drawable clear = ContextCompat.getDrawable(edit.getContext(), drawableRes);
        // setCompoundDrawables uses the bounds as given, so they are set first; without them the
        // icon would have no size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        // Sets the first state for any text the field already holds, before a change arrives.
        showClear(edit, clear);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(edit, clear);
            }
        });
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable, so taps are ignored while the button is hidden.
                // The zone is a strip inside the right padding as wide as the icon: width 500,
                // padding 20 and icon 40 give x >= 440.
                if (event.getAction() == MotionEvent.ACTION_UP && edit.getCompoundDrawables()[2] != null
                        && event.getX() >= edit.getWidth() - edit.getPaddingRight() - clear.getBounds().width()) {
                    edit.setText("");
                }
                // Returning false lets the EditText handle the same touch, so focus and cursor
                // placement still work.
                return false;
            }
        });
    }

    private static void showClear(EditText edit, Drawable clear) {
        Drawable[] drawables = edit.getCompoundDrawables();
        // The left, top and bottom drawables are put back unchanged.
        edit.setCompoundDrawables(drawables[0], drawables[1], edit.length() > 0 ? clear : null, drawables[3]);
    }
}
