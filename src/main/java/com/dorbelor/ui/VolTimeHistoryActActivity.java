/*
 * Shows the signed-in member's sign record history as a paged pull-to-refresh list. onCreate reads
 * the member from shared preferences and builds the views, then asks the list to start a refresh.
 * A refresh resets the page to 1 and calls loadHisData, which replaces the rows; load-more
 * increments the page and calls loadHisMoreData, which appends rows. Both loaders post pageNumber
 * and memberId to the same sign-list endpoint and read the reply through XUtilsUtil.getSigns.
 * hisList, hisPageNumber and hisTotalPage are shared by the two loaders, and the footer text tells
 * the user whether more pages remain.
 */
package com.dorbelor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.TimeHistoryAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SignVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class VolTimeHistoryActActivity extends BaseActivity
{
  /**
   * Pull-to-refresh list whose refresh and load-more callbacks drive the two loaders.
   */
  private SingleLayoutListView volTimeHistoryActList;
  private ImageView backBtn;
  private TextView title;
  /*************************************历史分页控制器************/
  private TimeHistoryAdapter volTimeHistoryActAdapter = null;
  /**
   * Backing list handed to the adapter at creation; the loaders only clear and add to this same
   * instance, then call notifyDataSetChanged.
   */
  private LinkedList<SignVO> hisList = new LinkedList<SignVO>();
  /**
   * Page most recently requested. Load-more increments it before sending, and the load-more
   * failure paths decrement it so the same page is asked for again.
   */
  private int hisPageNumber = 1; // 页码
  /**
   * Set only by a successful refresh reply, and stays 0 until one arrives.
   */
  private int hisTotalPage = 0; // 总共页数
  /*************************************************************/
  private BitmapUtils bitmapUtils;

  /**
   * Member read from shared preferences; the loaders re-read it if it is still null, because its
   * member ID is sent with every request.
   */
  private NativeMemberVO nativeMemberVOFromString = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.usually_listview);
    nativeMemberVOFromString = SPUtils.getMemberFromShared();
    initUI();
  }

  private void initUI()
  {
    // Image loader handed to the adapter: item images show the group logo while loading or on
    // failure, and decode as RGB_565.
    bitmapUtils = new BitmapUtils(this);
    bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
    bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

    backBtn = (ImageView) this.findViewById(R.id.vol_back);
    backBtn.setVisibility(View.VISIBLE);
    // Clicks on the back button arrive in onClick below.
    backBtn.setOnClickListener(this);
    title = (TextView) this.findViewById(R.id.vol_title);
    title.setVisibility(View.VISIBLE);
    title.setText("公益时间历史");
    volTimeHistoryActList = (SingleLayoutListView) this.findViewById(R.id.listView);
    // 设置Listview刷新监听
    volTimeHistoryActList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        // The page resets to the first one at once, but the request goes out 500 ms later through
        // a Handler on the current thread's looper.
        hisPageNumber = 1;
        new Handler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            loadHisData(hisPageNumber);
          }
        }, 500);
      }
    });
    // 加载更多监听
    volTimeHistoryActList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
    {
      @Override
      public void onLoadMore()
      {
        // Incremented before the request, so the new value is the page asked for; loadHisMoreData
        // undoes this on network failure or a non-success reply.
        hisPageNumber++;
        loadHisMoreData(hisPageNumber);
      }
    });
    // 设置item监听
    volTimeHistoryActList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
      {
      }
    });
    volTimeHistoryActList.setCanLoadMore(true);// 设置支持加载更多
    volTimeHistoryActList.setAutoLoadMore(false);// 设置是否滑动到最后自动加载更多
    volTimeHistoryActList.setMoveToFirstItemAfterRefresh(false);// 刷新后是否移动到第一条
    volTimeHistoryActList.setDoRefreshOnUIChanged(false);
    // The adapter is built once and bound to hisList, so later loads only need
    // notifyDataSetChanged.
    if (volTimeHistoryActAdapter == null)
    {
      volTimeHistoryActAdapter = new TimeHistoryAdapter(this, hisList, bitmapUtils);
      volTimeHistoryActList.setAdapter(volTimeHistoryActAdapter);
    }
    // Asks the list to start a refresh right away, so the first page loads without a user pull.
    refresh();
  }

  /**
   * 启动Activity后自动刷新
   */
  private void refresh()
  {
    volTimeHistoryActList.pull2RefreshManually();
  }

  /**
   * 向服务器请求数据 历史
   */
  private void loadHisData(final int currentPage)
  {
    if (nativeMemberVOFromString == null)
    {
      nativeMemberVOFromString = SPUtils.getMemberFromShared();
    }
    CustomRequestParams rp = new CustomRequestParams();
    // Page number and member ID go as query-string parameters even though the request method is
    // POST.
    rp.addQueryStringParameter("pageNumber", currentPage + "");
    rp.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());

    MyHttpUtils httpUtils = new MyHttpUtils();
    httpUtils.send(HttpRequest.HttpMethod.POST, Constant.MEMBER_SIGN_LIST, rp, new RequestCallBack<String>()
    {
      @Override
      public void onStart()
      {
      }

      @Override
      public void onLoading(long total, long current, boolean isUploading)
      {
      }

      @SuppressWarnings("unchecked")
      @Override
      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        // Ends the refresh animation first, so it stops whatever the reply holds.
        volTimeHistoryActList.onRefreshComplete();
        // A null map is treated like an empty reply; otherwise the code below reads the keys
        // result, lists and totalPage.
        HashMap<Object, Object> resultData = XUtilsUtil.getSigns(responseInfo.result);
        if (resultData != null)
        {
         NativeMemberVO nativeMemberVO = (NativeMemberVO) resultData.get("member");
          ResultVO rVO = (ResultVO) resultData.get("result");
          // Code 1 marks success; any other code leaves the rows as they were and shows the
          // nothing-found footer.
          if (rVO.getCode() == 1)
          {
            // A refresh replaces rather than appends, so the old rows are dropped before the new
            // page is added.
            if (!hisList.isEmpty())
            {
              hisList.clear();
            }
            hisList.addAll((LinkedList<SignVO>) resultData.get("lists"));
            volTimeHistoryActAdapter.notifyDataSetChanged();
            // 总共有多少页
            hisTotalPage = (Integer) resultData.get("totalPage");
            // Compares the reset page (1) with the new total: with totalPage 1 the footer says
            // everything is loaded, and with totalPage 3 it offers load more.
            if (hisPageNumber >= hisTotalPage)
            {
              volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
            } else
            {
              volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
            }
          } else
          {
            volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
          }
        } else
        {
          volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
        }
      }

      @Override
      public void onFailure(HttpException error, String msg)
      {
        // On network failure the list keeps its old rows and hisTotalPage keeps its old value.
        volTimeHistoryActList.onRefreshComplete();
        showToast(getResources().getString(R.string.netException), true);
      }
    });
  }

  /**
   * 向服务器请求更多数据
   */
  private void loadHisMoreData(final int currentPage)
  {
    if (nativeMemberVOFromString == null)
    {
      nativeMemberVOFromString = SPUtils.getMemberFromShared();
    }
    CustomRequestParams rp = new CustomRequestParams();
    rp.addQueryStringParameter("pageNumber", currentPage + "");
    rp.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());

    MyHttpUtils httpUtils = new MyHttpUtils();
    httpUtils.send(HttpRequest.HttpMethod.POST, Constant.MEMBER_SIGN_LIST, rp, new RequestCallBack<String>()
    {
      @Override
      public void onStart()
      {
      }

      @Override
      public void onLoading(long total, long current, boolean isUploading)
      {

      }

      @SuppressWarnings("unchecked")
      @Override
      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        // Ends the load-more indicator before the reply is inspected.
        volTimeHistoryActList.onLoadMoreComplete();
        HashMap<Object, Object> resultData = XUtilsUtil.getSigns(responseInfo.result);
        if (resultData != null)
        {
          ResultVO rVO = (ResultVO) resultData.get("result");
          if (rVO.getCode() == 1)
          {
            // hisTotalPage comes from the last refresh. With totalPage 3, page 2 appends and keeps
            // load more, page 3 appends and shows all loaded, and a request for page 4 appends
            // nothing.
            if (hisPageNumber > hisTotalPage)
            {
              volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
            } else
            {
              LinkedList<SignVO> addList = (LinkedList<SignVO>) resultData.get("lists");
              // New rows go after the existing ones, keeping page order.
              for (SignVO f : addList)
              {
                hisList.add(f);
              }
              volTimeHistoryActAdapter.notifyDataSetChanged();
              if (hisPageNumber == hisTotalPage)
              {
                volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
              } else
              {
                volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
              }
            }
          } else
          {
            // Roll the page back so the next load-more asks for the same page again; the footer
            // says nothing found only if no rows are loaded.
            hisPageNumber--;
            if (hisList.isEmpty())
            {
              volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
            } else
            {
              volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
            }
          }
        } else
        {
          // Same rollback and footer choice when the reply yields no map.
          hisPageNumber--;
          if (hisList.isEmpty())
          {
            volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
          } else
          {
            volTimeHistoryActList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
          }
        }
      }

      @Override
      public void onFailure(HttpException error, String msg)
      {
        volTimeHistoryActList.onLoadMoreComplete();
        // Undoes the increment made in onLoadMore: from page 2, a failed request for page 3 resets
        // the page to 2, so the next tap asks for page 3 again.
        hisPageNumber--;
        showToast(getResources().getString(R.string.netException), true);
      }
    });
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.vol_back:
        finish();
        break;
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // onPageStart here and onPageEnd in onPause use the same page name, so the analytics library
    // can pair them.
    MobclickAgent.onPageStart("VolTimeHistoryActActivity");
    MobclickAgent.onResume(this);// 友盟移动统计
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("VolTimeHistoryActActivity");
    MobclickAgent.onPause(this);// 友盟移动统计
  }
}
