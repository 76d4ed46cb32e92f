package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x's OptionsPickerView: up to three linked wheels in a dialog;
 * the confirm button reports the chosen indices to the listener, cancel just closes.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        final TextView cancel = button(context, "取消", builder.cancelColor);
        final TextView submit = button(context, "确定", builder.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            // Uses the platform NumberPicker rather than the library's own WheelView, so the
            // wheels look and scroll differently from the real picker.
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        dialog.setContentView(root);

        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        final OnOptionsSelectListener listener = builder.listener;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            }
        });
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        return button;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options2 = options2Items;
        options3 = options3Items;
        fill(wheels[0], options1Items);
        fillSecond();
    }

    private void fillSecond() {
        fill(wheels[1], options2 == null ? null : options2.get(wheels[0].getValue()));
        fillThird();
    }

    private void fillThird() {
        fill(wheels[2], options3 == null ? null : options3.get(wheels[0].getValue()).get(wheels[1].getValue()));
    }

    /** Shows the items on the wheel, or hides the wheel when there are none. */
    private void fill(NumberPicker wheel, List<T> items) {
        boolean empty = items == null || items.isEmpty();
        String[] names = new String[empty ? 1 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = empty ? "" : String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
