/*
 * Lists an organization's pending volunteer applications in one pull-to-refresh list and lets each
 * one be approved or refused. Refresh reloads page 1 after a 500 ms delay, load-more appends the
 * next page, and pageNumber is stepped back whenever a load-more request is not sent or returns no
 * usable page. Both kinds of load go through loadData with the tag "refresh" or "more", which
 * getAccessNetSuccessData uses to choose between replacing and appending list. setPassOrRefuse
 * posts one decision directly through MyHttpUtils and, on success, removes that application from
 * list and refreshes the adapter.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.OrganizationMemberApplyAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 机构志愿者申请界面
 */
public class OrganizationMemberApply2 extends BaseActivity2
{
    private ImageView vol_back;
    private TextView vol_title;
    
    /**
     * Intent extra handed to the adapter as it is; not read anywhere else here.
     */
    private String from;
    
    /**
     * Passed to the adapter at construction and afterwards only cleared, appended to or trimmed in
     * place, never reassigned.
     */
    private LinkedList<SkillVO> list = new LinkedList<SkillVO>();
    
    private SingleLayoutListView listView;
    
    /**
     * Last page requested: 1 after a refresh, raised before each load-more and lowered again when
     * that page is not obtained.
     */
    private int pageNumber = 1;
    /**
     * Read from the "orgId" intent extra, 0 when absent, and sent with every page request.
     */
    private int orgId;
    
    private OrganizationMemberApplyAdapter adapter;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        orgId = intent.getIntExtra("orgId", 0);
        
        setContentView(R.layout.usually_listview);
        
        initUI();
        
        // Must follow initUI, which assigns listView.
        refresh();
        
    }
    
    /**
     * pullrefreshlistview刷新
     */
    private void refresh()
    {
        listView.pull2RefreshManually();
    }
    
    /**
     * 初始化
     */
    private void initUI()
    {
        vol_back = (ImageView)findViewById(R.id.vol_back);
        vol_back.setOnClickListener(this);
        vol_title = (TextView)findViewById(R.id.vol_title);
        
        vol_title.setVisibility(View.VISIBLE);
        vol_title.setText("待审核志愿者");
        
        listView = (SingleLayoutListView)findViewById(R.id.listView);
        
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Restarts paging, so the first load-more after this refresh asks for page 2.
                pageNumber = 1;
                // The page-1 load is posted 500 ms later through a Handler on the UI thread
                // instead of being called inside the refresh callback.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        loadData("refresh", pageNumber);
                    }
                }, 500);
            }
        });
        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Pre-increment so the request asks for the page after the last one shown;
                // loadData and the reply handler undo it when no page arrives.
                loadData("more", ++pageNumber);
            }
        });
        // 设置能否加载
        listView.setCanLoadMore(true);
        // 是否自动加载
        listView.setAutoLoadMore(false);
        // 刷新 或者 加载更多成功后 是否定位到PullListView的第一个item
        listView.setMoveToFirstItemAfterRefresh(false);
        // 当列表中的item发生改变时，是否要触发自动刷新
        listView.setDoRefreshOnUIChanged(false);
        
        if (adapter == null)
        {
            // Receives this activity, the list and from; built only on the first call, while
            // adapter is still null.
            adapter = new OrganizationMemberApplyAdapter(this, list, from);
            listView.setAdapter(adapter);
        }
    }
    
    /**
     * 加载数据（刷新或加载更多）
     */
    private void loadData(String msg, int pageNumber2)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("pageNumber", pageNumber2 + "");
        params.addQueryStringParameter("orgId", orgId + "");
        // When sendRequest returns false no reply arrives, so the matching indicator is closed
        // here; for "more" the pre-increment is undone, e.g. page 3 goes back to 2.
        if (!sendRequest(msg, params, Constant.ORG_MEMBER_APPLYS))
        {
            if ("refresh".equals(msg))
            {
                listView.onRefreshComplete();
            }
            else if ("more".equals(msg))
            {
                listView.onLoadMoreComplete();
                pageNumber--;
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void getAccessNetSuccessData(String msg, String json)
    {
        if ("refresh".equals(msg))
        {
            listView.onRefreshComplete();
            // An empty or null reply only closes the indicator and leaves list and footer
            // unchanged.
            if (!StringUtils2.isEmpty(json))
            {
                HashMap<Object, Object> map = XUtilsUtil.getSkillList(json);
                if (map != null)
                {
                    // The old applications are cleared as soon as a map is parsed, before the
                    // result code is checked, so a refresh with a code other than 1 ends with an
                    // empty list and the nothing hint.
                    if (!list.isEmpty())
                    {
                        list.clear();
                    }
                    ResultVO rVO = (ResultVO)map.get("result");
                    if (rVO != null)
                    {
                        if (rVO.getCode() == 1)
                        {
                            // getSkillList puts the applications under "lists" and the ResultVO
                            // under "result".
                            list.addAll((LinkedList<SkillVO>)map.get("lists"));
                            if (list.isEmpty())
                            {
                                listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                            }
                            else
                            {
                                listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                            }
                        }
                        else
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
            }
        }
        else if ("more".equals(msg))
        {
            listView.onLoadMoreComplete();
            // An empty reply means no page arrived, so the pre-increment from onLoadMore is undone
            // and nothing else changes.
            if (StringUtils2.isEmpty(json))
            {
                pageNumber--;
            }
            if (!StringUtils2.isEmpty(json))
            {
                HashMap<Object, Object> map = XUtilsUtil.getSkillList(json);
                if (map != null)
                {
                    ResultVO rVO = (ResultVO)map.get("result");
                    int code = rVO.getCode();
                    if (code == 1)
                    {
                        LinkedList<SkillVO> temp = (LinkedList<SkillVO>)map.get("lists");
                        for (SkillVO vo : temp)
                        {
                            list.add(vo);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty page gives the over hint without lowering pageNumber, so the
                        // next load-more asks for the page after this one.
                        if (temp.isEmpty())
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        }
                        else
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    }
                    else if (list.isEmpty())
                    {
                        pageNumber--;
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    }
                    else
                    {
                        pageNumber--;
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                }
                else if (list.isEmpty())
                {
                    pageNumber--;
                    listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
                else
                {
                    pageNumber--;
                    listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                }
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Back 返回键
            case R.id.vol_back:
                finish();
                break;
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the calls in onPause so the analytics page span covers the time this screen
        // is in the foreground; the page name must match in both.
        MobclickAgent.onPageStart("OrganizationMemberApply2");
        MobclickAgent.onResume(OrganizationMemberApply2.this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("OrganizationMemberApply2");
        MobclickAgent.onPause(OrganizationMemberApply2.this);
    }
    
    /**
     * Sends one approve or refuse decision for vo: status is sent as given, relId is vo's code,
     * and volunteerCode comes from the member stored by SPUtils. A progress dialog is shown when
     * the POST starts and closed on both success and failure.
     */
    public void setPassOrRefuse(final int status, final SkillVO vo)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("volunteerCode", SPUtils.getMemberFromShared().getVolunteerCode());
        params.addQueryStringParameter("relId", vo.getCode());//志愿者申请id
        params.addQueryStringParameter("status", String.valueOf(status));
        
        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.VERIFIER_ORG_MEMBER_APPLY, params, new RequestCallBack<String>()
        {
            
            @Override
            public void onStart()
            {
                showProgress("操作中,请稍候...", true, false, null);
            }
            
            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                cancelProgress();
                ResultVO result = XUtilsUtil.getResult(responseInfo.result);
                // The server's description is shown whatever the code; only code 1 changes the
                // list.
                showToast(result.getDesc(), true);
                if (result.getCode() == 1)
                {
                    // 操作成功后从列表中移除该申请
                    list.remove(vo);
                    // LinkedList.remove(Object) drops the first element equal to vo, after which
                    // the adapter is told to redraw.
                    adapter.notifyDataSetChanged();
                }
            }
            
            @Override
            public void onFailure(HttpException error, String msg)
            {
                cancelProgress();
                // A network failure shows a generic message and leaves the application in the
                // list, so the decision can be sent again.
                showToast(getResources().getString(R.string.netException), true);
            }
        });
    }
}
