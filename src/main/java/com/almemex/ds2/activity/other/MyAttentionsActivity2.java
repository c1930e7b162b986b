package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.fragment.model.attention.MyAttentionFragment;
import com.almemex.ds2.activity.fragment.model.attention.RecentlyUpdateFragment;
import com.almemex.ds2.views.LazyViewPager;
import com.almemex.ds2.views.vpindicator.animateindicator.LazyViewPagerIndicator2;

import java.util.Arrays;

/**
 * 我的关注: two tabs, the recently updated videos of what the user follows and the followed items
 * themselves (loaded each time their tab is selected). Back reports the followed count with
 * result 6 in EXRTA_ATTEN_COUNT.
 */
public class MyAttentionsActivity2 extends TopBaseActivity {

    RecentlyUpdateFragment recentlyFragment = new RecentlyUpdateFragment();
    MyAttentionFragment attentionFragment = new MyAttentionFragment();
    private LazyViewPager viewPager;
    private LazyViewPagerIndicator2 indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attentions);
        setTitle(R.string.my_attentions_title);
        viewPager = (LazyViewPager) findViewById(R.id.pager_attention);
        viewPager.setAdapter(new AttentionPagerAdapter(getSupportFragmentManager()));
        indicator = (LazyViewPagerIndicator2) findViewById(R.id.indicator_attention);
        indicator.setTabItemTitles(Arrays.asList(getString(R.string.recently_update), getString(R.string.my_attention)));
        indicator.setViewPager(viewPager, 0);
        indicator.setOnPageChangeListener(new MyAttentionsPageChangeListener(this));
    }

    /**
     * The player is started from the activity's context, so its result (changed likes, comments,
     * coins) is handed on to the recently updated tab here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RecentlyUpdateFragment.REQUEST_CODE_PLAY) {
            recentlyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The count is known only after the followed list has loaded and no item was opened since;
     * otherwise no result is set.
     */
    @Override
    public void onBackPressed() {
        if (attentionFragment.attentionBean != null) {
            Intent data = new Intent();
            data.putExtra("EXRTA_ATTEN_COUNT", attentionFragment.getAttentionCount());
            setResult(6, data);
        }
        super.onBackPressed();
    }

    class AttentionPagerAdapter extends FragmentPagerAdapter {

        AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? recentlyFragment : attentionFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
