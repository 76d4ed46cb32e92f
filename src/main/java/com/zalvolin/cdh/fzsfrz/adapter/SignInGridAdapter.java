/*
 * Shows daily sign-in rewards in a RecyclerView grid, each with a title, reward text, a cycling
 * icon and a selected state driven by status.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.SignInRewardInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class SignInGridAdapter extends BaseRecyclerAdapter<SignInRewardInfo> {
    /**
     * Seven selector drawables; rows past the seventh wrap around to the first.
     */
    private int[] iconRes = new int[]{R.drawable.selector_sign_icon_1, R.drawable.selector_sign_icon_2,
            R.drawable.selector_sign_icon_3, R.drawable.selector_sign_icon_4, R.drawable.selector_sign_icon_5,
            R.drawable.selector_sign_icon_6, R.drawable.selector_sign_icon_7};

    public SignInGridAdapter(Context context, List<SignInRewardInfo> infoList) {
        super(context, infoList);
        putItemLayoutId(0, R.layout.item_sign_reward);
    }

    @Override
    public void onBind(ViewHolder holder, SignInRewardInfo item, int position) {
        // dayCount 1 gets the first sign-in title; any other value shows sign-in N days, e.g. 3
        // days.
        holder.setText(R.id.tvSignTitle,
                item.dayCount == 1 ? "首次签到" : "签到" + item.dayCount + "天"
        );
        holder.setText(R.id.tvSignReward, item.money);
        // position % 7 picks the icon, e.g. position 8 uses index 1, the second icon.
        holder.getView(R.id.ivSignIcon).setBackgroundResource(iconRes[position % iconRes.length]);
        // Only status 1 is drawn as selected, which lets the selector drawables switch look. Every
        // other status clears it, which also resets recycled views.
        holder.getView(R.id.rlSignBg).setSelected(item.status == 1);
    }
}
