/*
 * Hosts three notice fragments in a ViewPager, with three tab labels that switch pages on click
 * and a cursor image that slides under the selected tab. InitImageView measures the cursor bitmap
 * and the screen to compute offset and bmpW. It must run before initUI, because the page-change
 * listener built there reads both values when it is constructed. Each page selection animates the
 * cursor, records currIndex, and asks the newly shown fragment to load through tabRefresh if its
 * list is empty. The pager adapter keeps the three fragment fields pointed at the instances it
 * actually attaches.
 */
package com.dorbelor.ui;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;

import java.util.ArrayList;

public class NoticeListActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager m_vp;
    private ImageView backImg;
    private TextView title;
    private TextView sysBtn;
    private TextView broBtn;
    private TextView emeBtn;
    private ImageView cursor;// 动画图片
    /**
     * Left margin that centers the cursor within one third of the screen width.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page the cursor currently sits under; it is the start point of the next slide.
     */
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    private int screenW; //屏幕宽度
    /**
     * List order is page order: system, broadcast, then emergency, matching indices 0 to 2 used by
     * MyOnClickListener, refresh and instantiateItem.
     */
    private ArrayList<Fragment> fragmentList;// Tab页面列表
    private NoticeSystemFragment systemFragment;
    private NoticeBroadcastFragment broadcastFragment;
    private NoticeEmergencyFragment emergencyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_list);
        InitImageView();
        initUI();
    }

    private void initUI() {
        m_vp = (ViewPager) findViewById(R.id.viewpager);
        backImg = (ImageView) findViewById(R.id.vol_back);
        backImg.setOnClickListener(this);
        title = (TextView) findViewById(R.id.vol_title);
        title.setText("志愿快讯");
        title.setVisibility(View.VISIBLE);

        sysBtn = (TextView) findViewById(R.id.sysBtn);
        broBtn = (TextView) findViewById(R.id.broBtn);
        emeBtn = (TextView) findViewById(R.id.emeBtn);

        // A label click only moves the pager; the cursor animation and data load follow from
        // onPageSelected.
        sysBtn.setOnClickListener(new MyOnClickListener(0));
        broBtn.setOnClickListener(new MyOnClickListener(1));
        emeBtn.setOnClickListener(new MyOnClickListener(2));

        systemFragment = new NoticeSystemFragment();
        broadcastFragment = new NoticeBroadcastFragment();
        emergencyFragment = new NoticeEmergencyFragment();

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(systemFragment);
        fragmentList.add(broadcastFragment);
        fragmentList.add(emergencyFragment);

        m_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        m_vp.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so the initial page does not go
        // through onPageSelected.
        m_vp.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Forwards to the fragment for the selected index. Null fields are skipped, and indices
     * outside 0 to 2 do nothing.
     */
    private void refresh(int index) {
        switch (index) {
            case 0:
                if (systemFragment != null) {
                    systemFragment.tabRefresh();
                }
                break;
            case 1:
                if (broadcastFragment != null) {
                    broadcastFragment.tabRefresh();
                }
                break;
            case 2:
                if (emergencyFragment != null) {
                    emergencyFragment.tabRefresh();
                }
                break;
        }
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        // The bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_tab).getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        // Example: a screenW of 1080 and a bmpW of 120 give (360 − 120) / 2 = 120, which centers
        // the cursor under the first third.
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        // Shifts the cursor image right by offset so that it starts under the first tab.
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    /**
     * ViewPager适配器
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the base adapter can return a fragment already held
            // by the FragmentManager instead of calling getItem. The list and the three fields are
            // therefore repointed to that instance, so refresh reaches the fragment actually on
            // screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            switch (position) {
                case 0:
                    systemFragment = (NoticeSystemFragment) fragment;
                    break;
                case 1:
                    broadcastFragment = (NoticeBroadcastFragment) fragment;
                    break;
                case 2:
                    emergencyFragment = (NoticeEmergencyFragment) fragment;
                    break;
            }
            return fragment;
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between adjacent tab positions, fixed when the listener is created. With the
         * numbers above it is 120 × 2 + 120 = 360, exactly one third of the screen.
         */
        int tabStep = offset * 2 + bmpW;

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Start and end x come from the previous and the new index. Going from page 0 to page 2
         * moves the cursor from offset to tabStep × 2, that is from 120 to 720 in the example.
         * currIndex is then updated so the next slide starts from this page.
         */
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(tabStep, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(tabStep * 2, 0, 0, 0);
                    }

                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, tabStep, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(tabStep * 2, tabStep, 0, 0);
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, tabStep * 2, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(tabStep, tabStep * 2, 0, 0);
                    }

                    break;
            }
            currIndex = arg0;
            animation.setFillAfter(true);// true:图片停在动画结束位置
            // Each slide lasts 300 ms.
            animation.setDuration(300);
            cursor.startAnimation(animation);
            refresh(arg0);
        }
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            m_vp.setCurrentItem(index);
        }
    }

    /**
     * Only the back image is registered with this listener, and it closes the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vol_back:
                finish();
                break;
        }
    }

    protected void onResume() {
        super.onResume();
        // Activity-level analytics session, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
