/*
 * Shows an organization's volunteer names in two pull-to-refresh lists: a paged list of all
 * members and a list of search results, swapping which one is visible as the search box is emptied
 * or filled. The paged list reloads page 1 on refresh and appends the next page on load-more.
 * namePageNumber tracks the last page requested and is stepped back whenever a load-more request
 * is not sent or returns no usable page. A search sends the trimmed box text with orgId in one
 * unpaged request. Each request is tagged "refresh", "more" or "search", and
 * getAccessNetSuccessData routes each reply by that tag to the matching list, its LinkedList and
 * its footer text.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.VolunteerNameAdapter2;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 机构成员
 */
public class OrganizationMember2 extends BaseActivity2
{
    private ImageView vol_back;
    private TextView vol_title;
    
    /**
     * Full member list, backed by listMembers through nameAdapter and shown while the search box
     * is empty.
     */
    private SingleLayoutListView lvOrgNames;
    /**
     * Search result list, backed by searchMembers through searchAdapter; it replaces lvOrgNames on
     * screen while the search box holds text.
     */
    private SingleLayoutListView searchOrgNames;
    /**
     * Passed to nameAdapter at construction and afterwards only cleared and refilled in place,
     * never reassigned, with notifyDataSetChanged after each change.
     */
    private LinkedList<String> listMembers = new LinkedList<String>();
    private LinkedList<String> searchMembers = new LinkedList<String>();
    private VolunteerNameAdapter2 nameAdapter;//第一个 listview适配器
    private VolunteerNameAdapter2 searchAdapter;//第二个 listview适配器
    private ImageView cleanImg;
    private TextView searchText;
    private EditText searchName;
    private int status = 0;
    /**
     * Organization whose members are listed; read from the "orgId" intent extra, 0 when the extra
     * is absent, and sent with every request.
     */
    private int orgId;
    /**
     * Page most recently requested for the full list: reset to 1 on refresh, incremented before
     * each load-more and decremented again when that page is not obtained, so a failed attempt is
     * retried with the same number.
     */
    private int namePageNumber = 1;
    /**
     * Mirrors the visibility switch in afterTextChanged: 1 while the full list is shown, 2 while
     * the search list is shown.
     */
    private int whoIsShow = 1;//1:第一个显示，2：第二个显示
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orgId = intent.getIntExtra("orgId", 0);
        setContentView(R.layout.organization_member);
        // initUI ends by starting the first refresh, so it must run after the layout is set.
        initUI();
        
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
        vol_title.setText("志愿者名单");
        
        lvOrgNames = (SingleLayoutListView)findViewById(R.id.lvOrgNames);
        searchOrgNames = (SingleLayoutListView)findViewById(R.id.searchOrgNames);
        
        searchName = (EditText)findViewById(R.id.searchName);
        searchName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after every edit, including the clear done by cleanImg, so emptying the box
                // always returns to the full list; old results stay in searchMembers and show
                // again on the next non-empty text until a new search replaces them.
                if (StringUtils2.isEmpty(s.toString()))
                {
                    whoIsShow = 1;
                    lvOrgNames.setVisibility(View.VISIBLE);
                    searchOrgNames.setVisibility(View.GONE);
                }
                else
                {
                    whoIsShow = 2;
                    lvOrgNames.setVisibility(View.GONE);
                    searchOrgNames.setVisibility(View.VISIBLE);
                }
            }
        });
        cleanImg = (ImageView)findViewById(R.id.cleanImg);
        cleanImg.setOnClickListener(this);
        searchText = (TextView)findViewById(R.id.searchText);
        searchText.setOnClickListener(this);
        
        lvOrgNames.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh always restarts paging: after pages 1 to 3 were loaded, this sets the
                // counter back to 1 so the next load-more asks for page 2.
                namePageNumber = 1;
                // The page-1 request is posted 500 ms later on the thread that created this
                // Handler, the UI thread here, rather than sent from inside the refresh callback.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        loadOrgNameData(namePageNumber);
                    }
                }, 500);
            }
        });
        lvOrgNames.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Pre-increment so the request asks for the page after the last one shown, e.g. 2
                // after the first refresh; both failure paths undo this step.
                loadOrgNameMoreData(++namePageNumber);
            }
        });
        // 设置能否加载
        lvOrgNames.setCanLoadMore(true);
        // 是否自动加载
        lvOrgNames.setAutoLoadMore(false);
        // 刷新 或者 加载更多成功后 是否定位到PullListView的第一个item
        lvOrgNames.setMoveToFirstItemAfterRefresh(false);
        // 当列表中的item发生改变时，是否要触发自动刷新
        lvOrgNames.setDoRefreshOnUIChanged(false);
        
        if (nameAdapter == null)
        {
            nameAdapter = new VolunteerNameAdapter2(this, listMembers);
            lvOrgNames.setAdapter(nameAdapter);
        }
        
        // A search refresh resends the current box text; no load-more listener is set on this
        // list, so results come from one request.
        searchOrgNames.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                searchMember();
            }
        });
        // 设置能否加载
        searchOrgNames.setCanLoadMore(true);
        // 是否自动加载
        searchOrgNames.setAutoLoadMore(false);
        // 刷新 或者 加载更多成功后 是否定位到PullListView的第一个item
        searchOrgNames.setMoveToFirstItemAfterRefresh(false);
        // 当列表中的item发生改变时，是否要触发自动刷新
        searchOrgNames.setDoRefreshOnUIChanged(false);
        
        if (searchAdapter == null)
        {
            searchAdapter = new VolunteerNameAdapter2(this, searchMembers);
            searchOrgNames.setAdapter(searchAdapter);
        }
        // Starts the first load only after both adapters and listeners are in place.
        refreshOrgNames();
    }
    
    private void refreshOrgNames()
    {
        // Triggers the pull-to-refresh from code, which runs the OnRefreshListener set in initUI
        // and so loads page 1.
        lvOrgNames.pull2RefreshManually();
    }
    
    /**
     * 加载数据
     */
    private void loadOrgNameData(int n)
    {
        com.dorbelor.util.CustomRequestParams params = new com.dorbelor.util.CustomRequestParams();
        params.addQueryStringParameter("pageNumber", n + "");
        params.addQueryStringParameter("orgId", orgId + "");
        // The "refresh" tag is what getAccessNetSuccessData matches on; when sendRequest returns
        // false no reply will close the refresh indicator, so it is closed here.
        if (!sendRequest("refresh", params, Constant.ORG_MEMBER_LIST))
            lvOrgNames.onRefreshComplete();
    }
    
    /**
     * 加载更多数据
     */
    private void loadOrgNameMoreData(int n)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("pageNumber", n + "");
        params.addQueryStringParameter("orgId", orgId + "");
        // When the request is not sent, the counter is stepped back so the same page is asked for
        // next time, e.g. 4 becomes 3 again and the next tap requests 4.
        if (!sendRequest("more", params, Constant.ORG_MEMBER_LIST))
        {
            namePageNumber--;
            lvOrgNames.onLoadMoreComplete();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.vol_back:
                finish();
                break;
            case R.id.searchText:
                // An empty box only shows a hint; otherwise the keyboard is hidden and the search
                // list's refresh runs searchMember.
                if (!TextUtils.isEmpty(searchName.getText()))
                {
                    VolunteerApplication.hideInput(this);
                    searchOrgNames.pull2RefreshManually();
                }
                else
                {
                    showToast("请输入搜索内容", true);
                }
                break;
            case R.id.cleanImg:
                // Setting empty text fires afterTextChanged, which switches back to the full list.
                searchName.setText("");
                break;
        }
    }
    
    private void searchMember()
    {
        CustomRequestParams params = new CustomRequestParams();
        // Trimmed, so surrounding spaces are not sent; a box holding only spaces passes the
        // emptiness check in onClick and is sent as an empty realName.
        params.addQueryStringParameter("realName", searchName.getText().toString().trim());
        params.addQueryStringParameter("orgId", orgId + "");
        if (!sendRequest("search", params, Constant.ORG_MEMBER_SEARCH))
            searchOrgNames.onRefreshComplete();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the calls in onPause so the analytics page span covers the time this screen
        // is in the foreground; the page name must match in both.
        MobclickAgent.onPageStart("OrganizationMember2");
        MobclickAgent.onResume(OrganizationMember2.this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("OrganizationMember2");
        MobclickAgent.onPause(OrganizationMember2.this);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void getAccessNetSuccessData(String msg, String json)
    {
        if ("refresh".equals(msg))
        {
            // The indicator is closed before any parsing, so it ends even when json is null or no
            // map is parsed.
            lvOrgNames.onRefreshComplete();
            if (json != null)
            {
                // getOrgMembers2 gives a map holding the ResultVO under "result" and the names
                // under "list"; only code 1 is taken as success.
                HashMap<Object, Object> map = XUtilsUtil.getOrgMembers2(json);
                if (map != null)
                {
                    ResultVO rVO = (ResultVO)map.get("result");
                    int code = rVO.getCode();
                    if (code == 1)
                    {
                        // A successful refresh replaces the whole list with page 1; any other
                        // outcome keeps the previous names and only changes the footer.
                        if (!listMembers.isEmpty())
                        {
                            listMembers.clear();
                        }
                        listMembers.addAll((LinkedList<String>)map.get("list"));
                        nameAdapter.notifyDataSetChanged();
                        // No names gives the nothing hint; otherwise the click-to-load-more hint,
                        // since more pages may follow.
                        if (listMembers.isEmpty())
                        {
                            lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                        }
                        else
                        {
                            lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    }
                    else
                    {
                        lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    }
                }
                else
                {
                    lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
            }
        }
        else if ("more".equals(msg))
        {
            lvOrgNames.onLoadMoreComplete();
            HashMap<Object, Object> map = XUtilsUtil.getOrgMembers2(json);
            // Undoes the pre-increment from onLoadMore when no page was obtained; the branches
            // below only pick the footer and do not touch the counter again.
            if (map == null || ((ResultVO)map.get("result")).getCode() != 1)
            {
                namePageNumber--;
            }
            if (map != null)
            {
                ResultVO rVO = (ResultVO)map.get("result");
                int code = rVO.getCode();
                if (code == 1)
                {
                    LinkedList<String> list = (LinkedList<String>)map.get("list");
                    // Appended after the names already shown, so page order is kept.
                    for (String vo : list)
                    {
                        listMembers.add(vo);
                    }
                    nameAdapter.notifyDataSetChanged();
                    // An empty page switches the footer to the over hint while the counter keeps
                    // this page's number, so the next load-more asks for the page after it.
                    if (list.isEmpty())
                    {
                        lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                    else
                    {
                        lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                    }
                }
                else if (listMembers.isEmpty())
                {
                    lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
                else
                {
                    lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                }
            }
            else if (listMembers.isEmpty())
            {
                lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
            }
            else
            {
                lvOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
            }
        }
        else if ("search".equals(msg))
        {
            searchOrgNames.onRefreshComplete();
            HashMap<Object, Object> map = XUtilsUtil.getOrgMembers2(json);
            if (map != null)
            {
                ResultVO rVO = (ResultVO)map.get("result");
                int code = rVO.getCode();
                if (code == 1)
                {
                    // Each successful search replaces the previous results entirely.
                    if (!searchMembers.isEmpty())
                    {
                        searchMembers.clear();
                    }
                    searchMembers.addAll((LinkedList<String>)map.get("list"));
                    searchAdapter.notifyDataSetChanged();
                    // Search results are not paged, so a non-empty result ends with the over hint
                    // rather than load-more.
                    if (searchMembers.isEmpty())
                    {
                        searchOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    }
                    else
                    {
                        searchOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                }
                else
                {
                    searchOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
            }
            else
            {
                searchOrgNames.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
            }
        }
    }
}
