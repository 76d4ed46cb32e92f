/*
 * Binds sign-in reward entries to rows that show the day count, the reward amount and a button
 * whose look and click behaviour follow each entry's status. Only rows with status 0 get a click
 * handler, and it calls getReward, which sends the entry's id to the server. On completion that
 * method sets the entry to status 1 in place and rebinds the whole list, so the same row redraws
 * in the status 1 style. Icons are chosen by row position, not by entry.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.SignInRewardInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInListAdapter extends BaseRecyclerAdapter<SignInRewardInfo> {

    /**
     * Seven icons are cycled by row position modulo the array length, so the eighth row reuses the
     * first icon.
     */
    private int[] iconRes = new int[]{R.drawable.sign1,R.drawable.sign2,R.drawable.sign3,R.drawable.sign4,R.drawable.sign5,R.drawable.sign6,R.drawable.sign7};

    public SignInListAdapter(Context context, List<SignInRewardInfo> datas) {
        super(context, datas);
        // A single layout is registered under view type 0, and every row uses it.
        putItemLayoutId(0, R.layout.item_sign_list);
    }

    @Override
    public void onBind(ViewHolder holder, final SignInRewardInfo item, int position) {
        holder.setText(R.id.tvSignTitle, mContext.getString(R.string.sign_title, item.dayCount));
        TextView tvReward = (TextView) holder.getView(R.id.tvSignReward);
        // The reward string resource goes through Html.fromHtml, so any markup in it is rendered
        // as styled text around the money value.
        tvReward.setText(Html.fromHtml(mContext.getString(R.string.sign_reward, item.money)));
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivSignIcon);
        // For example, position 9 gives 9 % 7 = 2, which is the third icon.
        ivIcon.setImageResource(iconRes[position % iconRes.length]);
        TextView btnGet = (TextView) holder.getView(R.id.btnGetReward);
        // Each case sets background, text, colour and click listener together because rows are
        // recycled and would otherwise keep the previous entry's settings.
        switch (item.status) {
            // Status -1: the icon is unselected and the click handler is cleared.
            case -1:
                ivIcon.setSelected(false);
                btnGet.setBackgroundResource(R.color.white);
                btnGet.setOnClickListener(null);
                btnGet.setTextColor(mContext.getResources().getColor(R.color.text_red));
                btnGet.setText("未达成");
                break;
            // Status 0 is the only state that attaches a click handler, which claims the reward
            // for this item.
            case 0:
                ivIcon.setSelected(true);
                btnGet.setBackgroundResource(R.drawable.selector_btn_yellow);
                btnGet.setText("立即领取");
                btnGet.setTextColor(mContext.getResources().getColor(R.color.white));
                btnGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getReward(item);
                    }
                });
                break;
            // Status 1: the listener is cleared so a reused row cannot claim again.
            case 1:
                ivIcon.setSelected(true);
                btnGet.setBackgroundResource(R.color.white);
                btnGet.setOnClickListener(null);
                btnGet.setTextColor(mContext.getResources().getColor(R.color.text_gray_dark));
                btnGet.setText("已达成");
                break;
        }
    }

    /**
     * Sends sign_id through MySubcriber with a true flag and a progress label. The response body
     * is ignored, and only completion or error matters.
     */
    public void getReward(final SignInRewardInfo item) {
        Map<String, String> req = new HashMap<>();
        // The integer id is turned into a string by concatenation because the request map holds
        // only strings.
        req.put("sign_id", item.id + "");
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                T.showShort("领取成功");
                // Changes the shared item so the next bind takes the status 1 branch.
                // notifyDataSetChanged then rebinds all rows, not only this one.
                item.status = 1;
                SignInListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the exception message is shown and status stays 0, so the button
                // remains clickable.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        MySubcriber s = new MySubcriber(mContext, callback, req, true, "领取中");
        ApiInterface.getSignReward(req, s);
    }
}
