/*
 * Shows short blue text toasts through one shared Toast subclass: getToast builds the single
 * instance on the first call and keeps that first Context for resources, scale and string lookups.
 * init builds two styled TextViews once. show and showAtTop swap one of them in as the toast view,
 * filter the message through checkMsg and show it. show puts the toast at the centre and showAtTop
 * at the top, both with a 30 px offset.
 */
package com.galdarel.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.util.TextUtil;
import com.galdarel.sdk.util.UiPublicFunctions;

/**
 * The text and welText views are built once in init and reused for every message, so each show
 * call only changes the text, view, gravity and duration.
 */
public class TipToast extends Toast {
    private TextView text;
    private TextView welText;
    private Context context;
    private LinearLayout linearLayout;
    private float scale;

    private TipToast(Context context) {
        super(context);
        this.context = context;
        scale = UiPublicFunctions.getScale(context);
        init();
    }

    /**
     * Lazily created and never reset, so every caller shares one toast and whichever Context
     * reached getToast first.
     */
    private static TipToast instance = null;

    /**
     * Not synchronized. The context argument is ignored once an instance exists.
     */
    public static TipToast getToast(Context context) {
        if (instance == null) {
            instance = new TipToast(context);
        }
        return instance;
    }

    private void init() {
        // Sizes are raw pixels scaled by the SDK factor; with scale 1.5 the font is 45 px and the
        // left padding of text is 120 px.
        int fontSize = (int) (30 * scale);

        text = new TextView(context);
        text.setTextColor(Color.parseColor("#047fef"));
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        text.setPadding((int) (80 * scale), (int) (8 * scale),
                (int) (30 * scale), (int) (8 * scale));
        // The background is resolved by resource name at runtime, and the same Drawable object is
        // set on both views.
        Drawable inputdbDrawable = context.getResources().getDrawable(
                MResource.getIdByName(context,
                        "drawable", "game_sdk_toastbackground"));
        text.setBackground(inputdbDrawable);


        welText = new TextView(context);
        welText.setTextColor(Color.parseColor("#047fef"));
        welText.setGravity(Gravity.CENTER);
        welText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        welText.setPadding((int) (50 * scale), (int) (8 * scale),
                (int) (30 * scale), (int) (8 * scale));
        welText.setBackground(inputdbDrawable);


    }


    public void show(int msg) {
        show(context.getString(msg));
    }

    public void show(String msg) {
        try {
            // The view is set on every call because showAtTop may have left welText installed on
            // the shared toast.
            setView(text);

            text.setText(checkMsg(msg));
            setGravity(Gravity.CENTER, 0, 30);
            setDuration(Toast.LENGTH_SHORT);
            show();
        } catch (Exception e) {

        }
    }

    private String checkMsg(String msg) {
        String retValue = msg;
        // String.matches needs the whole message to match, so "java.lang.NullPointerException"
        // becomes "SERVER ERROR" while "Login failed" passes unchanged; because '.' skips line
        // breaks, text containing a newline does not match.
        if (TextUtil.isEmpty(retValue) || (retValue.matches(".*java.*"))) {
            retValue = "SERVER ERROR";
        }
        return retValue;
    }

    public void showAtTop(int msg) {
        showAtTop(context.getString(msg));
    }

    public void showAtTop(String msg) {
        try {
            setView(welText);
            // Two leading spaces are added to the text, which is not limited to one line, unlike
            // the centred toast.
            welText.setText("  " + checkMsg(msg));
            setGravity(Gravity.TOP, 0, 30);
            setDuration(Toast.LENGTH_SHORT);

            show();
        } catch (Exception e) {
        }
    }

}
