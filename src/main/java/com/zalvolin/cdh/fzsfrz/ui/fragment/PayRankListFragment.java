/*
 * Shows a contribution ranking with pull-to-refresh and load-more, putting the first three entries
 * in a custom header and the rest in a recycler list. init sets up the list, empty view, refresh
 * delegate and header, then starts the first load through the presenter; refresh gestures also
 * call the presenter. Results come back through setupView for a fresh page and appendData for
 * later pages. setRefreshCompleted stops the refresh spinners. setupView must run before
 * appendData, and init must run before setupView, because each uses a field the earlier step
 * fills.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RankListAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.fzsfrz.presenter.PayRankPresenter;
import com.zalvolin.cdh.projectbase.activity.BaseFragment;
import com.zalvolin.cdh.projectbase.adapter.divider.DividerItemDecoration;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.util.Util;
import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PayRankListFragment extends BaseFragment<PayRankListFragment, PayRankPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.rvRank)
    EmptyRecyclerView rvRank;
    @BindView(R.id.refreshView)
    BGARefreshLayout refreshView;

    /**
     * Created anew by each setupView call; appendData adds to its backing list, so it is null
     * until the first setupView.
     */
    private RankListAdapter adapter;
    /**
     * Kept after inflation so setupHeaderView can look up the three slots inside it on every
     * refresh.
     */
    private View headerView;

    /**
     * The tab index goes into the arguments bundle under the key "type", so it survives when the
     * system recreates the fragment.
     */
    public static PayRankListFragment getInstance(int type) {
        PayRankListFragment fragment = new PayRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_rank_list;
    }

    @Override
    protected void init(View rootView) {
        rvRank.setLayoutManager(new FullyLinearLayoutManager(activity));
        rvRank.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        rvRank.setEmptyView(R.layout.view_empty);

        refreshView.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
        refreshView.setRefreshViewHolder(refreshViewHolder);

        // Inflated with no parent; setCustomHeaderView then attaches it above the list, and the
        // true flag lets it scroll with the content.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_rank_header, null, false);
        refreshView.setCustomHeaderView(headerView, true);

        // The first load starts as soon as the views are ready, with no pull gesture.
        presenter.refreshData();
    }

    @Override
    protected PayRankPresenter createPresenter() {
        return new PayRankPresenter();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells the refresh layout that loading has begun, so its footer spinner
        // stays until endLoadingMore is called in setRefreshCompleted.
        presenter.loadData();
        return true;
    }

    /**
     * With data of five entries, entries 0 to 2 fill the header and the list keeps 3 and 4. With
     * two entries, both go to the header and the list is empty. The caller's list is changed in
     * place.
     */
    public void setupView(List<RankInfo> data) {
        if (data != null) {
            List<RankInfo> headerList = new ArrayList<>();
            for (int i=0;i<3 && i<data.size();i++) {
                headerList.add(data.get(i));
            }
            setupHeaderView(headerList); //头部排行
            // removeAll drops every element equal to a header entry, so an equal duplicate further
            // down would also leave the list.
            data.removeAll(headerList);
        }

        // A new adapter replaces the old one, so a refresh rebuilds the list instead of adding to
        // it.
        adapter = new RankListAdapter(activity, data, 2);
        rvRank.setAdapter(adapter);
    }

    public void appendData(List<RankInfo> data) {
        // Adds to the list that setupView gave the adapter, then redraws every row.
        adapter.getmData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both are ended because this one callback serves both the refresh and the load-more request.
     */
    public void setRefreshCompleted() {
        refreshView.endRefreshing();
        refreshView.endLoadingMore();
    }

    /**
     * Expects at most three entries, which is what setupView passes. With fewer, the unused slots
     * keep whatever an earlier call put there.
     */
    public void setupHeaderView(List<RankInfo> data) {
        if (data != null && data.size() > 0) {
            RoundedImageView[] rivAvatar = new RoundedImageView[3];
            TextView[] tvName = new TextView[3];
            TextView[] tvValue = new TextView[3];
            TextView[] tvDesc = new TextView[3];

            rivAvatar[0] = (RoundedImageView) headerView.findViewById(R.id.ivRankAvatar1);
            rivAvatar[1] = (RoundedImageView) headerView.findViewById(R.id.ivRankAvatar2);
            rivAvatar[2] = (RoundedImageView) headerView.findViewById(R.id.ivRankAvatar3);

            tvName[0] = (TextView) headerView.findViewById(R.id.tvRankName1);
            tvName[1] = (TextView) headerView.findViewById(R.id.tvRankName2);
            tvName[2] = (TextView) headerView.findViewById(R.id.tvRankName3);

            tvValue[0] = (TextView) headerView.findViewById(R.id.tvRankValue1);
            tvValue[1] = (TextView) headerView.findViewById(R.id.tvRankValue2);
            tvValue[2] = (TextView) headerView.findViewById(R.id.tvRankValue3);

            tvDesc[0] = (TextView) headerView.findViewById(R.id.tvRankDesc1);
            tvDesc[1] = (TextView) headerView.findViewById(R.id.tvRankDesc2);
            tvDesc[2] = (TextView) headerView.findViewById(R.id.tvRankDesc3);

            for (int i=0;i<data.size(); i++) {
                RankInfo info = data.get(i);
                Glide.with(activity).load(info.user_photo).into(rivAvatar[i]);
                tvName[i].setText(info.nick_name);
                tvValue[i].setText(Util.doubleTrans(info.getcount));
                tvDesc[i].setText("贡献值");
            }
        }
    }
}
