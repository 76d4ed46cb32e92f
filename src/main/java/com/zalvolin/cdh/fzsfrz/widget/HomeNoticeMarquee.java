/*
 * Scrolling home-page notice that shows one catch record at a time, supplying only the item
 * binding to MarqueeScrollBase's animation loop.
 */
package com.zalvolin.cdh.fzsfrz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;

public class HomeNoticeMarquee extends MarqueeScrollBase<GameRecordInfo> {

    public HomeNoticeMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupItemView(int index, GameRecordInfo item, View container) {
        RoundedImageView ivAvatar = (RoundedImageView) container.findViewById(R.id.ivNoticeAvatar);
        TextView tvContent = (TextView) container.findViewById(R.id.tvNoticeContent);
        // The index is unused; each call rebinds the avatar and the congratulation text from the
        // item's photo, nickname and room name alone.
        Glide.with(getContext()).load(item.user_photo).into(ivAvatar);
        tvContent.setText("恭喜" + item.nick_name + "抓到" + item.room_name + "一只");
    }
}
