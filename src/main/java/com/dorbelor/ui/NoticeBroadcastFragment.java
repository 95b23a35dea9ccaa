/*
 * Shows a paged, pull-to-refresh list of notices from the notice-list endpoint, filtered by a
 * fixed msgType value, and opens a tapped notice's link in WebActivity. The root view is inflated
 * once in onCreate and reused by onCreateView, and onCreate starts the first refresh itself.
 * Refresh and load-more both go through loadData, which sends a request tagged "refresh" or
 * "more". getAccessNetSuccessData branches on that tag to replace or extend the shared list,
 * notify the adapter and set the footer text. pageNumber is shared by both paths: load-more raises
 * it before the request, and the failure paths lower it again.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.NoticeListAdapter;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.NoticeVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class NoticeBroadcastFragment extends BaseFragment2 {

    /**
     * Backing list handed to the adapter in onCreate. Results are written into this same object,
     * cleared and refilled on refresh and appended to on load-more, so it is never reassigned.
     */
    private LinkedList<NoticeVO> list = new LinkedList<NoticeVO>();
    private NoticeListAdapter adapter;
    private SingleLayoutListView listView;
    private View mMainView;
    /**
     * Page last requested. It is 1 after a refresh, is raised before each load-more request, and
     * is lowered again when that request is not sent or yields no usable page.
     */
    private int pageNumber = 1;
    /**
     * Kept from onAttach for building the adapter and the WebActivity intent.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The ViewPager is passed only as the parent for layout parameters; attachToRoot false
        // leaves the view detached so onCreateView can return it.
        mMainView = inflater.inflate(R.layout.usually_listview_no_title, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        listView = (SingleLayoutListView) mMainView.findViewById(R.id.listView);
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the delayed load so that a pull always starts again from the first
                // page, even after several load-mores.
                pageNumber = 1;
                // The Handler is created on the thread that calls onRefresh, and the load runs 500
                // ms later with whatever pageNumber holds at that time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData("refresh", pageNumber);
                    }
                }, 500);
            }
        });
        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: with pages 1 and 2 shown, this requests page 3 and leaves
                // pageNumber at 3. The rollback paths in loadData and getAccessNetSuccessData
                // bring it back to 2.
                loadData("more", ++pageNumber);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's NoticeVO supplies the title and link, which are passed as the
                // "name" and "url" extras.
                NoticeVO vo = (NoticeVO) parent.getItemAtPosition(position);
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("name", vo.getNoticeTitle());
                intent.putExtra("url", vo.getLink());
                startActivity(intent);
            }
        });

        // Guard so that the adapter and its binding to the list are created only once per fragment
        // instance.
        if (adapter == null) {
            adapter = new NoticeListAdapter(activity, list);
            listView.setAdapter(adapter);
        }
        // Starts the first load as soon as the view exists, through the list view's manual
        // pull-to-refresh rather than by calling loadData directly.
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Refreshes only when this is the user-visible page and the list view is not currently
        // shown.
        if (getUserVisibleHint()) {
            if (listView.getVisibility() != View.VISIBLE) {
                refresh();
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is checked first, so listView, which is set only in onCreate, is read only
        // after the fragment's view is attached and shown. The pager can call this method before
        // that happens.
        if (isVisibleToUser && isVisible()) {
            if (listView.getVisibility() != View.VISIBLE) {
                refresh();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void refresh() {
        listView.pull2RefreshManually();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view is returned on every call, so it may still be a child of an earlier
        // container. That old parent's children are removed first, because a view cannot be added
        // to a second parent.
        ViewGroup parentView = (ViewGroup) mMainView.getParent();
        if (parentView != null) {
            parentView.removeAllViewsInLayout();
        }
        return mMainView;
    }

    private void loadData(String type, int page) {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("pageNumber", page + "");
        params.addQueryStringParameter("msgType", "2");
        // A false result means no request was sent, so the refresh or load-more state is closed
        // here. For "more", the counter also rolls back, for example from 4 to 3.
        if (!sendRequest(type, params, Constant.NOTICE_LIST)) {
            if ("refresh".equals(type)) {
                listView.onRefreshComplete();
            } else {
                listView.onLoadMoreComplete();
                pageNumber--;
            }
        }
    }

    @Override
    public void getAccessNetSuccessData(String msg, String json) {
        // msg is compared with the "refresh" tag that loadData passes to sendRequest; any other
        // value is handled as a load-more response.
        if ("refresh".equals(msg)) {
            listView.onRefreshComplete();
            // An empty response leaves the list and the footer as they were; only the refresh
            // state closed above changes.
            if (!StringUtils2.isEmpty2(json)) {
                HashMap<Object, Object> map = XUtilsUtil.getNoticeList(json);
                if (map != null) {
                    ResultVO rVO = (ResultVO) map.get("result");
                    // Code 1 is the only result treated as success. Any other code, or a null map,
                    // shows the nothing-to-show footer and leaves the list untouched.
                    if (rVO.getCode() == 1) {
                        // The list is cleared and refilled in place, so the object the adapter was
                        // built with keeps holding the displayed rows.
                        if (!list.isEmpty()) {
                            list.clear();
                        }
                        list.addAll((Collection<NoticeVO>) map.get("list"));
                        adapter.notifyDataSetChanged();

                        // An empty first page shows the nothing hint; otherwise the footer invites
                        // another load.
                        if (list.isEmpty()) {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                        } else {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    } else {
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    }
                } else {
                    listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                }
            }
        } else {
            listView.onLoadMoreComplete();
            // An empty response means the requested page never arrived, so the counter goes back
            // one.
            if (StringUtils2.isEmpty2(json)) {
                pageNumber--;
            }
            if (!StringUtils2.isEmpty2(json)) {
                HashMap<Object, Object> map = XUtilsUtil.getNoticeList(json);
                if (map != null) {
                    ResultVO rVO = (ResultVO) map.get("result");
                    if (rVO.getCode() == 1) {
                        // This cast needs the parser to put a LinkedList under "list"; the refresh
                        // branch only needs a Collection.
                        LinkedList<NoticeVO> temp = (LinkedList<NoticeVO>) map.get("list");
                        for (NoticeVO vo : temp) {
                            list.add(vo);
                        }
                        adapter.notifyDataSetChanged();

                        if (temp.isEmpty()) {//根据接口返回的数据条数，判断之间数据是否到底
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        } else {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    } else {
                        // On a failure code the page is rolled back. If ten notices are shown and
                        // page 3 fails, pageNumber returns to 2 and the over hint appears; with
                        // nothing loaded, the nothing hint appears instead.
                        pageNumber--;
                        if (list.isEmpty()) {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                        } else {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        }
                    }
                } else {
                    pageNumber--;
                    if (list.isEmpty()) {
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    } else {
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page record under this fragment's name; it is paired with
        // onPageStart in onResume.
        MobclickAgent.onPageEnd("NoticeBroadcastFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NoticeBroadcastFragment");
    }

    /**
     * 被外界调用的刷新操作
     */
    public void tabRefresh() {
        // Reloads only while the list is empty, so switching back to a populated tab keeps the
        // pages already loaded.
        if (list.isEmpty()) {
            refresh();
        }
    }

}
