/*
 * A vertical LinearLayout that inflates the base_title_bar layout into itself and exposes its
 * title text, back area and right-side controls as public fields. Each constructor calls init, so
 * every field is looked up before any setter runs. setTitle sets the text and makes the back area
 * close the hosting Activity. The two right-button setters each make their control visible and
 * attach the caller's listener.
 */
package com.zalvolin.cdh.projectbase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.cdh.projectbase.R;

/**
 * 父类Activity标题栏
 */
public class BaseTitleBar extends LinearLayout {
    public TextView tvTopTitle;
    public LinearLayout llTopBack;
    public Button btnTopRight1;
    public ImageView btnTopRight2;
    public CheckBox btnTopRight3;

    public BaseTitleBar(Context context) {
        super(context);
        init();
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * With attachToRoot set to true, inflate returns this bar itself, so findViewById searches the
     * children just added.
     */
    public void init() {
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_title_bar, this, true);

        llTopBack = (LinearLayout) view.findViewById(R.id.llTopBack);
        tvTopTitle = (TextView) view.findViewById(R.id.tvTopTitle);
        btnTopRight1 = (Button) view.findViewById(R.id.btnTopRightText);
        btnTopRight2 = (ImageView) view.findViewById(R.id.btnTopRight2);
        btnTopRight3 = (CheckBox) view.findViewById(R.id.cbTopRight3);
    }

    /**
     * @param title 设置Title文字，默认会设置返回键动作，即finish()
     */
    public void setTitle(String title) {
        tvTopTitle.setText(title);
        // The click casts the context to Activity, so a bar built with any other context throws
        // ClassCastException when the back area is tapped.
        llTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setRightTextButton(String btnText, OnClickListener listener) {
        // Visibility is set on every call, and nothing in this class hides the button again.
        btnTopRight1.setVisibility(View.VISIBLE);
        btnTopRight1.setText(btnText);
        btnTopRight1.setOnClickListener(listener);
    }

    public void setRightImageButton(int buttonRes, OnClickListener listener) {
        btnTopRight2.setVisibility(View.VISIBLE);
        btnTopRight2.setImageResource(buttonRes);
        btnTopRight2.setOnClickListener(listener);
    }
}
