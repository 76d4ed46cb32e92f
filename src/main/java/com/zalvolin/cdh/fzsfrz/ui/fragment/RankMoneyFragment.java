/*
 * A screen with two tabs, day and week rankings, each a PayRankListFragment that gets a different
 * type value. The title array sets both the tab labels and the page count. Pages are built lazily
 * by a pager adapter on the child fragment manager, and the tab strip is linked to the pager after
 * the adapter is set. The screen has no presenter of its own.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.activity.BaseFragment;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;

public class RankMoneyFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private PagerAdapter pagerAdapter;

    /**
     * The length of this array is the page count, so adding a title adds a page. getItem must also
     * handle the new position.
     */
    private String[] mTitles = {"日榜", "周榜"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void init(View rootView) {
        // The child manager makes the pages belong to this fragment, so they are kept and
        // destroyed along with it.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager, mTitles);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because the screen only hosts pages and loads no data itself.
        return null;
    }


    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 maps to type 1 and position 1 to type 2. With two titles, the final
            // branch that gives type 3 is never reached.
            if (position == 0) {
                fragment = PayRankListFragment.getInstance(1);
            } else if (position == 1) {
                fragment = PayRankListFragment.getInstance(2);
            } else {
                fragment = PayRankListFragment.getInstance(3);
            }

            return fragment;
        }
    }
}
