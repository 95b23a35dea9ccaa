/*
 * Shows the sign-in records of one activity, whose id arrives as the "NOTIFICATION_URI" extra.
 * Each pull-to-refresh waits 500 ms, then getRecordListXUtilsPost posts the activity id to the
 * sign-list endpoint. A successful result replaces the contents of list, and the adapter built
 * over that same list is told to redraw. No page number is sent, and a parsed success always sets
 * the end-of-data footer. Tapping a row opens VolunteerInfoActivity for that record's member.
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.RecordListviewAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.RecodeVOItemEntity;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 打卡记录
 */
public class RecordActivity extends BaseActivity
{
	private ImageView vol_back;
	private TextView vol_title;
	/**
	 * Shared with the adapter, so it is cleared and refilled rather than reassigned.
	 */
	private List<RecodeVOItemEntity> list=new LinkedList<RecodeVOItemEntity>();//相对应的打卡记录表
	private RecordListviewAdapter adapter;
	private int activityId;//当前活动的ID
	/**
	 * Image loader handed to the adapter; it uses one placeholder for loading and failure, and
	 * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private BitmapUtils bitmapUtils;
	private SingleLayoutListView recordListView;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		//获取上个活动传过来的活动的ID
		activityId=(Integer) getIntent().getSerializableExtra("NOTIFICATION_URI");
		initView();
	}


	/**
	 * 加载布局这里面存放的是加载相关的内容
	 */
	private void initView() 
	{
		vol_back=(ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);

		vol_title=(TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("打卡记录");

		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);//设置默认加载图片
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); //设置图片压缩类型



		recordListView = (SingleLayoutListView) findViewById(R.id.recordListView);
		recordListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getRecordListXUtilsPost();//获取网络列表数据
					}
				},500);
			}
		});
		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Reads the row through the parent rather than by indexing list, so the position
				// is resolved by the view's own item mapping.
				RecodeVOItemEntity item = (RecodeVOItemEntity) parent.getItemAtPosition(position);//获取当前item的数据
				Intent intent = new Intent(RecordActivity.this, VolunteerInfoActivity.class);
				intent.putExtra("memberId", item.getContent().getMemberId());
				startActivity(intent);
			}
		});
		recordListView.setCanLoadMore(true);
		//设置不自动加载更多
		recordListView.setAutoLoadMore(false);
		recordListView.setMoveToFirstItemAfterRefresh(false);
		recordListView.setDoRefreshOnUIChanged(false);
		if(adapter==null)
		{
			adapter=new RecordListviewAdapter(this, list, bitmapUtils);
			recordListView.setAdapter(adapter);
		}
		refresh();//只要开启activity就需要刷新数据
	}


	private void refresh() 
	{
		recordListView.pull2RefreshManually();
	}


	public void getRecordListXUtilsPost()
	{
		//创建请求参数
		CustomRequestParams params=new CustomRequestParams();
		params.addQueryStringParameter("activityId",String.valueOf(activityId));

		//创建HttpUtils对象
		MyHttpUtils myHttp=new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_SIGN_LIST, params, new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// The refresh indicator is closed before parsing, so it stops even when the parser
				// returns null.
				recordListView.onRefreshComplete();
				HashMap<Object, Object> resultMap=XUtilsUtil.getRecordList(responseInfo.result);
				if(resultMap!=null)
				{
					String codeStr=(String) resultMap.get("code");
					String s=(String)resultMap.get("desc");
					// The code string is parsed as an int; 1 replaces the rows, while any other
					// number keeps the old rows and only sets the end-of-data footer.
					if(Integer.parseInt(codeStr)==1)
					{
						//先清除原始数据，再赋值给原始数据
						if(!list.isEmpty())
						{
							list.clear();
						}
						// The raw cast expects the parser to have stored a LinkedList under
						// "list".
						list.addAll((LinkedList)resultMap.get("list"));
						adapter.notifyDataSetChanged();
						recordListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}
					else
					{
						recordListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}
			}


			@Override
			public void onFailure(HttpException error, String msg)
			{
				// A network failure keeps the current rows and only reports the error.
				recordListView.onRefreshComplete();
				showToast(getResources().getString(R.string.netException),true);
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
		MobclickAgent.onPageStart("RecordActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPageEnd("RecordActivity");
		MobclickAgent.onPause(this);
	}
}
