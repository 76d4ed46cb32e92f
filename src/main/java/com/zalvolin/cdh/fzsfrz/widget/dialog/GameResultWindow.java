/*
 * A full-screen game result dialog that shows a success or failure tip and, when a chip name is
 * given, the chip that was won. It closes itself when a countdown, started by show(gravity,
 * parent) with the value 10, finishes. Tapping retry calls the callback's retry and then clears
 * the callback; the other button just closes the dialog. onDismiss stops the countdown and calls
 * giveUp if a callback is still set. As a result, every close reports giveUp except one that
 * follows retry.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.widget.SimpleCountDownTextView;
import com.zalvolin.cdh.projectbase.manager.ImageLoadManager;
import com.zalvolin.cdh.projectbase.util.BitmapTool;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

public class GameResultWindow extends CommonDialog implements View.OnClickListener {

    /**
     * A value of 1 means success; any other value shows the failure tip.
     */
    private int result;
    private int roomId;
    private TextView tvTip1;
    private TextView tvIntro;
    private GameResultCallback callback;
    private SimpleCountDownTextView countDownView;

    private LinearLayout llChipView;
    private ImageView ivChipImage;
    private TextView tvChipName;
    private String chipPhoto;
    private String chipName;

    /**
     * Delegates with roomID 0 and no chip, so the chip row stays hidden.
     */
    public GameResultWindow(Context context, int resultType) {
        this(context, resultType, 0);
    }

    public GameResultWindow(Context context, int resultType, int roomID) {
        super(context, R.layout.window_game_result, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        result = resultType;
        roomId = roomID;
    }

    public GameResultWindow(Context context, int resultType, int roomID, String chipName, String chipPhoto) {
        super(context, R.layout.window_game_result, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        result = resultType;
        roomId = roomID;
        this.chipName = chipName;
        this.chipPhoto = chipPhoto;
    }


    @Override
    public void initDlgView() {
        // Outside touches don't close the result, so it ends only through a button, the countdown
        // or an outside dismiss call.
        dlg.setOutsideTouchable(false);
        tvTip1 = (TextView) getView(R.id.tvResultTip1);
        countDownView = (SimpleCountDownTextView) getView(R.id.countDownView);

        llChipView = (LinearLayout) getView(R.id.ll_chip_view);
        ivChipImage = (ImageView) getView(R.id.tv_chip_image);
        tvChipName = (TextView) getView(R.id.tv_chip_name);

        tvIntro = (TextView) getView(R.id.tv_intro);

        countDownView.setTextColor(R.color.white);
        countDownView.setTextSize(BitmapTool.dp2px(context, 9));

        // An empty chip name hides the chip row and shows encouragement. A chip name shows the row
        // with the chip's image and name.
        if (TextUtils.isEmpty(chipName)) {
            llChipView.setVisibility(View.GONE);
            tvIntro.setText("再接再厉~说不定下一把就有收获!");
            tvIntro.setTextSize(14);

        } else {
            llChipView.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstance().displayImage(chipPhoto, ivChipImage);
            tvChipName.setText(chipName);
            tvIntro.setText("也不是没有收获，您获得了");
        }

        // This runs after the chip branch, so for result 1 its intro text replaces whichever text
        // the chip branch set; the chip row's visibility is kept.
        if (result == 1) {
            tvTip1.setText(context.getString(R.string.game_succeed_tip1));
            tvIntro.setText("恭喜您成功抓到娃娃!");
        } else {
            tvTip1.setText(context.getString(R.string.game_failed_tip1));
        }
        getView(R.id.btnGiveUp).setOnClickListener(this);
        getView(R.id.btnRetry).setOnClickListener(this);
        countDownView.setOnCountDownListener(new SimpleCountDownTextView.OnCountDownListener() {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry: {//继续游戏
                if (callback != null) {
                    callback.retry();
                }
                // The callback is nulled after retry so the dismiss below does not also fire
                // giveUp through onDismiss.
                callback = null;
            }
            break;
        }
        // Both buttons reach this line. btnGiveUp has no case above, so it only stops the
        // countdown and dismisses, letting onDismiss report giveUp.
        countDownView.stopCountDown();
        dismiss();
    }

    @Override
    public void show(int gravity, View parent) {
        super.show(gravity, parent);
        // The countdown starts after the base show; its onFinish dismisses the dialog, which
        // reports giveUp unless retry already ran.
        countDownView.startCountDown(10);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stopping the countdown here also covers dismissals that don't come through onClick.
        countDownView.stopCountDown();
        if (callback != null) {
            callback.giveUp();
        }
    }

    public void setGameResultCallback(GameResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        setBackgroundAlpha(context, 1f);
    }

    public interface GameResultCallback {
        public void retry();

        public void giveUp();
    }

}
