/*
 * Shows a paged list of volunteer organizations with their star rankings, and opens an
 * organization's detail screen on tap. onCreate builds the views in initUI, then refreshStars asks
 * the list for a pull-to-refresh. The refresh listener requests page one, and the load-more
 * listener requests the next page. Each request carries a tag, and getAccessNetSuccessData uses
 * that tag to either replace the rows or append to them. orgPageNumber and orgTotalPage are shared
 * by the listeners and the reply handler, and they decide the footer text.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.OrganizationStarAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrgStarInfo;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class OrganizationStarActivity extends BaseActivity2 {

    private ImageView vol_back;
    private TextView vol_title;
    private SingleLayoutListView volunteerOrgList;

    private OrganizationStarAdapter orgStarAdapter;
    private BitmapUtils bitmapUtils;
    /**
     * Rows shown by the adapter. A refresh clears and refills it, a load-more appends to it, and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<OrgStarInfo> orgStarLists = new ArrayList<OrgStarInfo>();

    //轮到第几页
    private int orgPageNumber = 1;
    //一共有多少页
    private int orgTotalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volunteer_org_list);
        initUI();
        // refreshStars must come after initUI, because it uses volunteerOrgList, which initUI
        // assigns.
        refreshStars();
    }

    private void initUI()
    {
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
        // RGB_565 has no alpha channel and stores 2 bytes per pixel instead of 4, which halves the
        // memory used by logo bitmaps. The group logo is shown while an image loads and when
        // loading fails.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        vol_back = (ImageView) this.findViewById(R.id.vol_back);
        // The activity itself is the click listener, and onClick handles only the back button.
        vol_back.setOnClickListener(this);

        vol_title = (TextView) this.findViewById(R.id.vol_title);
        vol_title.setVisibility(View.VISIBLE);
        vol_title.setText("志愿组织之星");

        volunteerOrgList = (SingleLayoutListView) this.findViewById(R.id.volunteerOrgList);

        volunteerOrgList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                // A refresh always starts over from page one, so a later load-more continues from
                // page two.
                orgPageNumber = 1;
                // The request is sent 500 ms after the refresh fires, through a Handler created
                // when onRefresh runs.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        CustomRequestParams params = new CustomRequestParams();
                        params.addQueryStringParameter("pageNumber", String.valueOf(orgPageNumber));
                        //地区固定为上一次选择的地区
                        params.addQueryStringParameter("city", SPUtils.getChooseArea("last"));
                        // The tag MORE_ORG_STARS routes the reply to the branch that replaces the
                        // rows. A false return is treated as a request that was not sent, so the
                        // refresh indicator is closed here instead of in the reply handler.
                        if(sendRequest("MORE_ORG_STARS", params, Constant.MORE_ORG_STARS) == false)
                        {
                            volunteerOrgList.onRefreshComplete();
                        }
                    }
                }, 500);

            }

        });
        volunteerOrgList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
        {
            //加载更多
            @Override
            public void onLoadMore()
            {
                CustomRequestParams params = new CustomRequestParams();
                // The page number is raised before the request, so from page 2 this asks for page
                // 3. If sending fails, it is lowered back to 2 and the load-more indicator is
                // closed.
                params.addQueryStringParameter("pageNumber", String.valueOf(++orgPageNumber));
                //地区固定为上一次选择的地区
                params.addQueryStringParameter("city",SPUtils.getChooseArea("last"));
                if(sendRequest("MORE_ORG_STARS_MORE", params, Constant.MORE_ORG_STARS) == false)
                {
                    orgPageNumber--;
                    volunteerOrgList.onLoadMoreComplete();
                }
            }
        });
        volunteerOrgList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //这里需要的并不是Org，而是含有排名的Org
                OrgStarInfo orgVo = (OrgStarInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(OrganizationStarActivity.this, OrganizationDetailActivity2.class);
                //把id传过去
                intent.putExtra("orgId", orgVo.getOrgVO().getId());
                startActivity(intent);
            }
        });
        // Load-more is enabled but not automatic. The footer text set in getAccessNetSuccessData
        // tells the user whether another page is available.
        volunteerOrgList.setCanLoadMore(true);
        volunteerOrgList.setAutoLoadMore(false);
        volunteerOrgList.setMoveToFirstItemAfterRefresh(false);
        volunteerOrgList.setDoRefreshOnUIChanged(false);
        // The adapter is created once over orgStarLists, and later replies change that list and
        // then notify the adapter.
        if(orgStarAdapter == null)
        {
            orgStarAdapter = new OrganizationStarAdapter(this,orgStarLists,bitmapUtils);
            volunteerOrgList.setAdapter(orgStarAdapter);
        }
    }

    private void refreshStars()
    {
        volunteerOrgList.pull2RefreshManually();
    }

    @Override
    public void getAccessNetSuccessData(String msg, String json)
    {
        if (msg.equals("MORE_ORG_STARS"))
        {
            // The indicator is closed before parsing, so it stops even when the JSON yields no
            // map.
            volunteerOrgList.onRefreshComplete();
            HashMap<Object, Object> map = XUtilsUtil.getOrgStarInfo(json);
            if (map != null)
            {
                ResultVO rVO = (ResultVO) map.get("result");
                int code = rVO.getCode();
                if (code == 1)
                {
                    if(orgStarLists.isEmpty() == false)
                    {
                        orgStarLists.clear();
                    }
                    orgStarLists.addAll((LinkedList<OrgStarInfo>) map.get("orgsList"));
                    orgStarAdapter.notifyDataSetChanged();
                    // orgTotalPage is set only by a refresh reply, and load-more replies leave it
                    // unchanged. For example, page 1 with totalPage 1 shows the end-of-list
                    // footer, while page 1 of 3 shows the click-to-load-more footer.
                    orgTotalPage = (Integer) map.get("totalPage");
                    if (orgPageNumber >= orgTotalPage) {
                        volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    } else {
                        volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                    }
                }
                else
                {
                    // A result code other than 1 leaves the old rows in place and shows the empty
                    // footer.
                    volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
            }
            else
            {
                volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
            }
        }
        // This is a separate if rather than an else-if, and a tag that matches neither branch is
        // ignored.
        if(msg.equals("MORE_ORG_STARS_MORE"))
        {
            volunteerOrgList.onLoadMoreComplete();
            HashMap<Object, Object> map = XUtilsUtil.getOrgStarInfo(json);
            if (map != null)
            {
                ResultVO rVO = (ResultVO) map.get("result");
                int code = rVO.getCode();
                if (code == 1)
                {
                    // Here the requested page is past the last known page, for example page 4 when
                    // totalPage is 3. Nothing is appended, the end footer is shown, and
                    // orgPageNumber is not lowered in this case.
                    if (orgPageNumber > orgTotalPage)
                    {
                        volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                    else
                    {
                        //把更多的数据和旧的数据合并
                        LinkedList<OrgStarInfo> list = (LinkedList<OrgStarInfo>)map.get("orgsList");
                        for(OrgStarInfo vo : list)
                        {
                            orgStarLists.add(vo);
                        }
                        orgStarAdapter.notifyDataSetChanged();
                        // For example, with totalPage 3 and this reply for page 3, the footer says
                        // the list is over; for page 2 it offers another load.
                        if(orgPageNumber ==orgTotalPage)
                        {
                            volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        }
                        else
                        {
                            volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    }
                }
                else
                {
                    // A rejected load-more undoes the earlier increment, so the next attempt asks
                    // for the same page again. The footer shows the empty text when no rows have
                    // loaded yet and the end text otherwise.
                    orgPageNumber--;
                    if(orgStarLists.isEmpty())
                    {
                        volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    }
                    else
                    {
                        volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                }
            }
            else
            {
                // The same rollback applies when the reply cannot be parsed into a map.
                orgPageNumber--;
                if(orgStarLists.isEmpty())
                {
                    volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
                else
                {
                    volunteerOrgList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                }
            }
        }
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The back button closes the activity, and other view ids are ignored.
            case R.id.vol_back : finish(); break;
        }
    }

    /**
     * 页面resume
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause, so
        // the analytics service can pair the start and end of the visit.
        MobclickAgent.onPageStart("OrganizationStarActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 页面pause
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Ends the page visit opened in onResume, using the same name.
        MobclickAgent.onPageEnd("OrganizationStarActivity");
        MobclickAgent.onPause(this);
    }
}
