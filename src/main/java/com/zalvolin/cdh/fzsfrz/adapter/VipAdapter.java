/*
 * Fills rows that describe recharge packages with a bold title built from the package name, the
 * package description, and an icon picked by keywords found in the name. Matching uses substrings,
 * so the first keyword hit in the if-chain decides the icon.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class VipAdapter extends BaseRecyclerAdapter<RechargePkgInfo> {

    public VipAdapter(Context context, List<RechargePkgInfo> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_vip_intro);
    }

    @Override
    public void onBind(ViewHolder holder, RechargePkgInfo item, int position) {
        TextView vipTitle = (TextView) holder.getView(R.id.tv_vip_title);
        TextView vipIntro = (TextView) holder.getView(R.id.tv_vip_intro);
        ImageView vipIcon = (ImageView) holder.getView(R.id.iv_vip_icon);
        // Fake bold is set on the paint rather than through a typeface, so it applies to whatever
        // font the layout uses.
        vipTitle.getPaint().setFakeBoldText(true);
        vipTitle.setText(item.package_name + "权益");
        vipIntro.setText(item.description);

        // When none of the three keywords appears in package_name, no branch sets the icon here.
        if(item.package_name.contains("周卡"))
            vipIcon.setImageResource(R.mipmap.vip_week);
        else if(item.package_name.contains("月卡"))
            vipIcon.setImageResource(R.mipmap.vip_ji);
        else if(item.package_name.contains("季卡"))
            vipIcon.setImageResource(R.mipmap.vip_month);
    }
}
