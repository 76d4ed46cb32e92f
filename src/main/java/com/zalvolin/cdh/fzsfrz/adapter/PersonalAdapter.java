/*
 * Binds the personal menu grid, showing each entry's title and image from PersonalBean. Every
 * row's click handler dispatches on the displayed title string: most titles start a matching
 * activity, one opens a LookVideoWindow dialog, and one opens WebLoadActivity with the configured
 * service URL. Titles in the data must match the case labels exactly, or the tap does nothing.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.network.bean.PersonalBean;
import com.zalvolin.cdh.fzsfrz.ui.AchievementActivity;
import com.zalvolin.cdh.fzsfrz.ui.CDkeyActivity;
import com.zalvolin.cdh.fzsfrz.ui.DollAtlasActivity;
import com.zalvolin.cdh.fzsfrz.ui.GameRecordsActivity;
import com.zalvolin.cdh.fzsfrz.ui.InputInviteActivity;
import com.zalvolin.cdh.fzsfrz.ui.MyCoinActivity;
import com.zalvolin.cdh.fzsfrz.ui.MyDollsChipActivity;
import com.zalvolin.cdh.fzsfrz.ui.OpenBoxActivity;
import com.zalvolin.cdh.fzsfrz.ui.RankListActivity;
import com.zalvolin.cdh.fzsfrz.ui.ShareInviteActivity;
import com.zalvolin.cdh.fzsfrz.ui.VIPIntroActivity;
import com.zalvolin.cdh.fzsfrz.widget.dialog.LookVideoWindow;
import com.zalvolin.cdh.projectbase.activity.WebLoadActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class PersonalAdapter extends BaseRecyclerAdapter<PersonalBean> {

	/**
	 * Context kept from the constructor and used by the click handler to start activities and
	 * build the dialog.
	 */
	private Context mContext;

	public PersonalAdapter(Context context, List<PersonalBean> data) {
		super(context, data);
		putItemLayoutId(0, R.layout.item_personal);
		this.mContext = context;
	}

	@Override
	public void onBind(ViewHolder holder, final PersonalBean item, int position) {
		holder.setText(R.id.title, item.getTitle());
		holder.setImageResource(R.id.iv_photo, item.getImage());
		// The listener on R.id.item is set on every bind and captures the current item, so a
		// recycled view always acts on the entry it now shows.
		holder.getView(R.id.item)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (item.getTitle()) {
							case "我的碎片":
								mContext.startActivity(
										new Intent(mContext, MyDollsChipActivity.class));
								break;
							case "我的图谱":
								mContext.startActivity(
										new Intent(mContext, DollAtlasActivity.class));
								break;
							case "游戏记录":
								mContext.startActivity(
										new Intent(mContext, GameRecordsActivity.class));
								break;
							case "我的金币":
								mContext.startActivity(
										new Intent(mContext, MyCoinActivity.class));
								break;
							case "排行榜":
								mContext.startActivity(
										new Intent(mContext, RankListActivity.class));
								break;
							case "我的勋章":
								mContext.startActivity(
										new Intent(mContext, AchievementActivity.class));
								break;
							case "分享":
								mContext.startActivity(
										new Intent(mContext, ShareInviteActivity.class));
								break;
							case "福利码":
								mContext.startActivity(
										new Intent(mContext, CDkeyActivity.class));
								break;
							case "开宝箱":
								mContext.startActivity(
										new Intent(mContext, OpenBoxActivity.class));
								break;
							case "VIP特权":
								mContext.startActivity(
										new Intent(mContext, VIPIntroActivity.class));
								break;
							// This entry shows a dialog in place instead of starting an activity.
							case "看广告赚金币":
								new LookVideoWindow(mContext).show();
								break;
							case "填写邀请码":
								mContext.startActivity(
										new Intent(mContext, InputInviteActivity.class));
								break;
							case "在线客服":
								// Passes the title and URL as the extras params_title and
								// params_url. The URL is read from ConfigManager.moduleConfig at
								// tap time, so later config changes take effect without rebinding.
								Intent it = new Intent(mContext, WebLoadActivity.class);
								it.putExtra("params_title", "在线客服");
								it.putExtra("params_url", ConfigManager.moduleConfig.serviceUrl);
								mContext.startActivity(it);
								break;
						}
					}
				});
	}
}
