/*
 * Drives a home screen with pull-to-refresh: an auto-advancing ad gallery, a header of group
 * figures, a notice list, the member's own activities and a grid of shortcuts. onRefresh sends an
 * index request, with the member id when logged in. getAccessNetSuccessData parses the reply into
 * adsList, noticeList and myActivityList and rebuilds their views. A daemon Timer bumps the static
 * mIndex every three seconds and hands off to mHandler2 on the main thread to move the gallery;
 * touches and onPause stop it, and onResume restarts it once ads have loaded. myHandler queues
 * spinner changes and the one-time guide overlay, and several shortcuts sit behind a login dialog
 * that is built once and reused.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ImageAdapter;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.AdsVO;
import com.dorbelor.domain.AdsVOList;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.NoticeVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.ShadeVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.IndexActivityLinearLayout;
import com.dorbelor.view.IndexNoticeLinearLayout;
import com.dorbelor.view.MyGallery;
import com.dorbelor.view.MyView;
import com.dorbelor.view.SwipeLayout;
import com.dorbelor.view.TextViewAlertDialog;
import com.dorbelor.zxing.CaptureActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IndexFragment extends BaseFragment2 implements
		OnClickListener, OnRefreshListener {
	/**
	 * Gallery position the timer task advances. Being static, it is shared by every instance and
	 * outlives view recreation, so a new gallery resumes from the last index.
	 */
	public static int mIndex = 0;
	private Activity activity;
	/**
	 * Both timer fields are nulled by stopTimer, so startTimer always builds a fresh pair rather
	 * than reusing a cancelled one.
	 */
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	private ImageAdapter adapter;
	private MyGallery gallery;
	private MyView mView;
	/**
	 * The same list instance is handed to ImageAdapter in initUI. Responses clear and refill it in
	 * place, so the adapter sees new ads after notifyDataSetChanged without being rebuilt.
	 */
	private LinkedList<AdsVO> adsList = new LinkedList<AdsVO>();

	private BitmapUtils bitmapUtils;
	private LinearLayout noticeLinear,myActivityLinear;
	private TextViewAlertDialog loginDialog;
	private RelativeLayout rlRelativeLayout = null;
	private ScrollView scrollView;
	private TextView noticeLeftText, noticeRightText, waitCommentText,countryTime,cityNameText;
	private RelativeLayout hotActivityTitle,scanRel,weiVolRel,zhiquRel,qnzyRel,westRel,loveRel,sunshineRel;
	private FrameLayout bgFrame;
	private LinearLayout myActivityInclude;

	private NativeMemberVO nativeMemberVOFromString;
	private TextView signBtn;
	private TextView account_prov;
	private SwipeLayout indexSwipe;
	private String districtName = null, cityName = null, provinceName = null;
	/**
	 * Looked up by clicked view id at the end of onClick. A matching entry opens its URL in
	 * AdsWebViewActivity.
	 */
	private Map<Integer, String> adsMap = new HashMap<Integer, String>();
	private AdsVOList adsVOList;

	/**
	 * Stays true until the first non-empty ad list arrives, so onResume does not start the timer
	 * over an empty gallery.
	 */
	private boolean isFirstLoadAds = true;
	/**
	 * Inflated once and reused across onCreateView calls.
	 */
	private View activityView;
	private LinkedList<NoticeVO> noticeList = new LinkedList<NoticeVO>();
	private LinkedList<ActivityVO> myActivityList = new LinkedList<ActivityVO>();
	
	/**
	 * Screen points and labels for the first-launch guide overlay. The two runnables posted in
	 * initUI fill it, and it is then sent whole to IndexHintActivity.
	 */
	private LinkedList<ShadeVO> shades = new LinkedList<ShadeVO>();

	public AdapterView.OnItemClickListener GalleryClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The clicked AdsVO is passed whole as an extra, so AdsWebViewActivity gets the ad
			// object rather than just a URL.
			AdsVO vo = (AdsVO) parent.getItemAtPosition(position);
			Intent adsIntent = new Intent(activity, AdsWebViewActivity.class);
			adsIntent.putExtra("ads", vo);
			startActivity(adsIntent);
		}

	};
	private Handler mHandler2;
	/**
	 * Pauses auto-advance while a finger is down and resumes it on release or cancel, so the timer
	 * does not move the gallery during a drag.
	 */
	private OnTouchListener GalleryTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				stopTimer();
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL)
				startTimer();
			// Returning false leaves the event unconsumed, so the gallery still scrolls and fires
			// item clicks.
			return false;
		}
	};
	private AdapterView.OnItemSelectedListener SelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Keeps mView's marked position in step with the gallery, both for manual swipes and
			// for timer-driven setSelection.
			mView.setSeletion(position);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	public void onAttach(Activity activity) {
		// Kept for intents, inflaters and the login dialog throughout the fragment's life.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the cached root when the fragment's view is recreated, so views and data survive
		// without a reload.
		if (activityView == null) {
			activityView = inflater.inflate(R.layout.index_fragment, container, false);
		}
		ViewGroup parent = (ViewGroup) activityView.getParent();
		// A view can belong to only one parent, and Android throws if it is added again while
		// still attached. The cached root is detached from any earlier container before it is
		// returned.
		if (parent != null) {
			parent.removeView(activityView);
		}
		return activityView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A city the user picked wins. Otherwise the client id chooses between the stored GPS city
		// and the stored main city. The result only feeds the account_prov label in initUI, so it
		// must be set before initUI runs.
		if (SPUtils.isChooseCity()) {
			cityName = SPUtils.getChooseArea("last");
		} else {
			if ("1003".equals(Util.getApp().getSet().getClientID())) {
				cityName = SPUtils.getGPSCity();
			} else {
				cityName = SPUtils.getMainCity("last");
			}
		}
		initUI(view);
		// Advances the ad gallery to mIndex on each timer tick
		mHandler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only arg1 == 1 is handled. That is the value the timer task sets.
				switch (msg.arg1) {
					case 1:
						gallery.setSelection(mIndex);
						
						// The gallery is removed and added back. removeAllViews comes first
						// because addView throws if the gallery is still a child.
						rlRelativeLayout.removeAllViews();
						rlRelativeLayout.addView(gallery);
						break;
				}
				super.handleMessage(msg);
			}
		};

		// Runs last so the handler and every view looked up in initUI exist before a response can
		// arrive.
		onRefresh();
	}
	
	private void initUI(View view) {
		bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.bg_ads);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.bg_ads);
		// RGB_565 stores no alpha and uses two bytes per pixel instead of four, which halves the
		// memory of each ad bitmap.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		indexSwipe = (SwipeLayout) view.findViewById(R.id.indexSwipe);
		indexSwipe.setOnRefreshListener(this);

		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		signBtn = (TextView) view.findViewById(R.id.signBtn);
		signBtn.setVisibility(View.VISIBLE);
		account_prov = (TextView) view.findViewById(R.id.account_prov);
		account_prov.setVisibility(View.VISIBLE);
		account_prov.setText(cityName + " ");
		
		signBtn.setOnClickListener(this);
		account_prov.setOnClickListener(this);
		bgFrame = (FrameLayout) view.findViewById(R.id.bgFrame);
		// The default ad image is decoded only to read its size. The frame then gets the screen
		// width and a height that keeps the image's aspect ratio. For example, a 750×300 image on
		// a 1080-pixel-wide screen gives 1080 / 750 × 300 = 432.
		int btpH = BitmapFactory.decodeResource(getResources(), 
				R.mipmap.bg_ads).getHeight();
		int btpW = BitmapFactory.decodeResource(getResources(), 
				R.mipmap.bg_ads).getWidth();
		int newWidth = getResources().getDisplayMetrics().widthPixels;
		int newHeight = (int) (newWidth * 1.0 / btpW * btpH);
		bgFrame.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
		bgFrame.setBackgroundResource(R.mipmap.bg_ads);

        rlRelativeLayout = (RelativeLayout) view.findViewById(R.id.Mygallery);
		mView = (MyView) view.findViewById(R.id.Myview);
		// The constructed gallery is immediately replaced by the instance MyGallery.getInstance
		// returns. The listeners and adapter below are set on that returned instance.
		gallery = new MyGallery(activity, mView);
		gallery = MyGallery.getInstance();
		gallery.setOnTouchListener(GalleryTouchListener);
		gallery.setOnItemClickListener(GalleryClick);
		gallery.setOnItemSelectedListener(SelectedListener);
		adapter = new ImageAdapter(activity, bitmapUtils, adsList);
		gallery.setAdapter(adapter);
		
		countryTime = (TextView) view.findViewById(R.id.countryTime);
		cityNameText = (TextView) view.findViewById(R.id.cityNameText);
		hotActivityTitle = (RelativeLayout) view.findViewById(R.id.hotActivityTitle);
		hotActivityTitle.setOnClickListener(this);
		noticeLinear = (LinearLayout) view
				.findViewById(R.id.hotActivityLinear);
		myActivityLinear = (LinearLayout) view
				.findViewById(R.id.myActivityLinear);
		noticeLeftText = (TextView) view.findViewById(R.id.hotActivityLeftText);
		noticeLeftText.setText("志愿快讯");
		noticeRightText = (TextView) view
				.findViewById(R.id.hotActivityRightText);
		myActivityInclude = (LinearLayout) view.findViewById(R.id.myActivityInclude);
		
		waitCommentText = (TextView) view.findViewById(R.id.waitCommentText);
		waitCommentText.setOnClickListener(this);
		
		
		scanRel = (RelativeLayout) view.findViewById(R.id.scanRel);
		weiVolRel = (RelativeLayout) view.findViewById(R.id.weiVolRel);
		zhiquRel = (RelativeLayout) view.findViewById(R.id.zhiquRel);
		qnzyRel = (RelativeLayout) view.findViewById(R.id.qnzyRel);
		scanRel.setOnClickListener(this);
		weiVolRel.setOnClickListener(this);
		zhiquRel.setOnClickListener(this);
		qnzyRel.setOnClickListener(this);
		westRel = (RelativeLayout) view.findViewById(R.id.westRel);
		loveRel = (RelativeLayout) view.findViewById(R.id.loveRel);
		sunshineRel = (RelativeLayout) view.findViewById(R.id.sunshineRel);
		westRel.setOnClickListener(this);
		loveRel.setOnClickListener(this);
		sunshineRel.setOnClickListener(this);
		
		// On first launch, collect on-screen positions for the guide overlay, then show it
		if(SPUtils.isIndexToFirst()) {
			scanRel.post(new Runnable() {
				@Override
				public void run() {
					int[] scans = {0,0};
					scanRel.getLocationOnScreen(scans);
					shades.add(new ShadeVO(scans[0] + scanRel.getWidth()/2-20, scans[1] + scanRel.getHeight()/2+40, "活动签到"));
				}
			});
			zhiquRel.post(new Runnable() {
				@Override
				public void run() {
					int[] zhiqus = {0,0};
					zhiquRel.getLocationOnScreen(zhiqus);
					shades.add(new ShadeVO(zhiqus[0] + zhiquRel.getWidth()/2-20, zhiqus[1] + zhiquRel.getHeight()/2+40, "50万志愿意外保险"));

					// Sent from the second posted runnable so that both positions are in shades
					// before the overlay starts. Message 100 also clears the first-launch flag.
					myHandler.sendEmptyMessage(100);
				}
			});
		}
	}

	private void getIndexDataXUtilsPost(String memberId) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", memberId);
		// If sendRequest reports false, message 0 stops the spinner that onRefresh started, so it
		// does not spin forever.
		if (!sendRequest("index", params, Constant.INDEX)) {
			myHandler.sendEmptyMessage(0);
		}
	}

	protected void setNoticeData(final LinkedList<NoticeVO> list) {
		// Clears old rows so each refresh rebuilds the section from scratch.
		noticeLinear.removeAllViews();
		if (list.isEmpty()) {
			LinearLayout emptyLinear = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.empty_item, null);
			TextView emptyText = (TextView) emptyLinear.findViewById(R.id.emptyText);
			emptyText.setText("暂无志愿快讯");
			noticeLinear.addView(emptyLinear);
		} else {
			for (int i = 0; i < list.size(); i++) {
				IndexNoticeLinearLayout linear = (IndexNoticeLinearLayout) LayoutInflater.from(activity).inflate(R.layout.index_notice_item, null);
				// Each row's tag holds its list index, and the click handler reads it back to pick
				// the item. The captured list is noticeList, so a click reads whatever the list
				// holds at that moment.
				linear.setTag(i);
				linear.setData(list.get(i));
				linear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int tag = (Integer) v.getTag();
						Intent intent = new Intent(activity, WebActivity.class);
						intent.putExtra("name", list.get(tag).getNoticeTitle());
						intent.putExtra("url", list.get(tag).getLink());
						startActivity(intent);
					}
				});
				noticeLinear.addView(linear);
			}
		}
	}

	protected void setMyActivityData(final LinkedList<ActivityVO> list) {
		myActivityLinear.removeAllViews();
		// An empty list shows a placeholder row. Tapping it opens DiscoverActListActivity.
		if (list.isEmpty()) {
			LinearLayout emptyLinear = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.empty_item, null);
			TextView emptyText = (TextView) emptyLinear.findViewById(R.id.emptyText);
			emptyText.setText("没有活动，找一个？");
			emptyLinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent actIntent = new Intent(activity,DiscoverActListActivity.class);
					startActivity(actIntent);
				}
			});
			myActivityLinear.addView(emptyLinear);
		} else {
			for (int i = 0; i < list.size(); i++) {
				IndexActivityLinearLayout linear = (IndexActivityLinearLayout) LayoutInflater.from(activity).inflate(R.layout.index_activity_item, null);
				linear.setTag(i);
				linear.setData(list.get(i));
				linear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int tag = (Integer) v.getTag();
						Intent intent = new Intent(activity, DetailActivity3.class);
						// The activity id goes as a string under "NOTIFICATION_URI", the key
						// DetailActivity3 is started with here.
						intent.putExtra("NOTIFICATION_URI", ""+list.get(tag).getId());
						startActivity(intent);
					}
				});
				myActivityLinear.addView(linear);
			}
		}
	}
	

	protected void initHeaderData(AdsVOList vo) {
		// groupTimes is divided by 60 before formatting, e.g. 150 becomes 2.5f, then
		// Util.getTimeDot2 turns it into the label text.
		float countryTimes = vo.getGroupTimes()/60.0f;
		countryTime.setText(Util.getTimeDot2(countryTimes));
		cityNameText.setText(vo.getGroupName());
		// When logged in with no pending items, the label keeps whatever visibility it already
		// had. It is only hidden when logged out, or after a tap on it in onClick.
		if (Util.getApp().isLogin()) {
			if (vo.getWaitCommentActs() > 0) {
				waitCommentText.setText("您有"+vo.getWaitCommentActs()+"待评价活动");
				waitCommentText.setVisibility(View.VISIBLE);
			}
		} else {
			waitCommentText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotActivityTitle:
			Intent noticeIntent = new Intent(activity, NoticeListActivity.class);
			startActivity(noticeIntent);
			break;
		// Request code 101 brings the chosen area back to this fragment's onActivityResult, which
		// updates the label and refreshes.
		case R.id.account_prov:
			if (!Util.getApp().CheckNetwork()) {
				showToast("请检查网络", true);
				return;
			}
			Intent intent = new Intent(activity, CityChooseActivity.class);
			intent.putExtra("from", "IndexFragment");
			startActivityForResult(intent, 101);
			break;
		case R.id.signBtn:
			// Sign, scan, the weiVolRel shortcut and the zhiquRel shortcut all share this gate.
			// The dialog is built on first need and reused, and its confirm button calls the
			// activity's startActivityForResult with 300. That delivers the login result to the
			// hosting activity, not to this fragment.
			if(!Util.getApp().isLogin()) {
				if (loginDialog == null) {
					loginDialog = new TextViewAlertDialog(activity, "登录后才能访问", "取消", "确定", "确定登录吗？", 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialogLeftBtn:
								loginDialog.cancel();
								break;
							case R.id.dialogRightBtn:
								loginDialog.cancel();
								Intent intLogin = new Intent(activity, LoginActivity.class);
								activity.startActivityForResult(intLogin, 300);
								break;
							default:
								break;
							}
						}
					});
				}
				loginDialog.show();
				break;
			}
			
			CustomRequestParams params = new CustomRequestParams();
			params.addQueryStringParameter("memberId",
					SPUtils.getMemberFromShared().getMemberID());
			// The progress dialog is closed here if the request cannot be sent; otherwise the
			// "sign" branch of getAccessNetSuccessData closes it.
			showProgress("正在签到", false, false, null);
			if (!sendRequest("sign", params, Constant.MEMBER_SIGN_RECORD)) {
				cancelProgress();
			} 
			break;
		case R.id.waitCommentText:
			Intent myEvaluateIntent = new Intent(activity, MyEvaluateActivity.class);
			startActivity(myEvaluateIntent);
			// Hidden right after opening the list. The next refresh can show it again through
			// initHeaderData.
			waitCommentText.setVisibility(View.GONE);
			break;
		case R.id.scanRel:
			if(!Util.getApp().isLogin()) {
				if (loginDialog == null) {
					loginDialog = new TextViewAlertDialog(activity, "登录后才能访问", "取消", "确定", "确定登录吗？", 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialogLeftBtn:
								loginDialog.cancel();
								break;
							case R.id.dialogRightBtn:
								loginDialog.cancel();
								Intent intLogin = new Intent(activity, LoginActivity.class);
								activity.startActivityForResult(intLogin, 300);
								break;
							default:
								break;
							}
						}
					});
				}
				loginDialog.show();
				break;
			}
			
			Intent scanIntent = new Intent(activity, CaptureActivity.class);
			startActivity(scanIntent);
			break;
		case R.id.weiVolRel:
			if(!Util.getApp().isLogin()) {
				if (loginDialog == null) {
					loginDialog = new TextViewAlertDialog(activity, "登录后才能访问", "取消", "确定", "确定登录吗？", 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialogLeftBtn:
								loginDialog.cancel();
								break;
							case R.id.dialogRightBtn:
								loginDialog.cancel();
								Intent intLogin = new Intent(activity, LoginActivity.class);
								activity.startActivityForResult(intLogin, 300);
								break;
							default:
								break;
							}
						}
					});
				}
				loginDialog.show();
				break;
			}
			
			Intent secureIntent = new Intent(activity, WeiVolunteerActivity.class);
			startActivity(secureIntent);
			break;
		case R.id.zhiquRel:
			if(!Util.getApp().isLogin()) {
				if (loginDialog == null) {
					loginDialog = new TextViewAlertDialog(activity, "登录后才能访问", "取消", "确定", "确定登录吗？", 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialogLeftBtn:
								loginDialog.cancel();
								break;
							case R.id.dialogRightBtn:
								loginDialog.cancel();
								Intent intLogin = new Intent(activity, LoginActivity.class);
								activity.startActivityForResult(intLogin, 300);
								break;
							default:
								break;
							}
						}
					});
				}
				loginDialog.show();
				break;
			}
			
			Intent loveIntent = new Intent(activity, WebWelfareActivity.class);
			loveIntent.putExtra("url", Constant.WELFARE);
			loveIntent.putExtra("name", "福利");
			startActivity(loveIntent);
			break;
		case R.id.qnzyRel:
			Intent qnzsIntent = new Intent(activity, WebClickActivity.class);
			qnzsIntent.putExtra("name", "青年之声");
			qnzsIntent.putExtra("url", "http://sns.qnzs.youth.cn/");
			startActivity(qnzsIntent);
			break;
		case R.id.westRel:
			Intent westIntent = new Intent(activity, WebActivity.class);
			westIntent.putExtra("url", Constant.WEST_PROJECT);
			westIntent.putExtra("name", "西部计划");
			startActivity(westIntent);
			break;
		case R.id.loveRel:
			Intent loveIntent2 = new Intent(activity, WebActivity.class);
			loveIntent2.putExtra("url", Constant.CARE);
			loveIntent2.putExtra("name", "关爱计划");
			startActivity(loveIntent2);
			break;
		case R.id.sunshineRel:
			Intent sunshineIntent = new Intent(activity, WebActivity.class);
			sunshineIntent.putExtra("url", Constant.SUN);
			sunshineIntent.putExtra("name", "阳光行动");
			startActivity(sunshineIntent);
			break;
		default:
			break;
		}
		
		// Checked after the switch for every click, so a view id present in adsMap opens its ad
		// URL in addition to anything its case did.
		if (adsMap.containsKey(v.getId())) {
			Intent adsIntent = new Intent(activity, AdsWebViewActivity.class);
			adsIntent.putExtra("url", adsMap.get(v.getId()));
			startActivity(adsIntent);
		}
	}

	/**
	 * Unconditional reload, unlike tabSwitchRefresh.
	 */
	public void tabClickRefresh() {
		onRefresh();
	}

	/**
	 * Reloads only when something changed: a different member id from the one last stored, the
	 * activity-refresh flag set, or a logout since the last stored id. Each trigger updates or
	 * clears its stored marker so the same change does not reload twice.
	 */
	public void tabSwitchRefresh() {
		if (Util.getApp().isLogin()) {
			if (!SPUtils.getUserChange().equals(
					SPUtils.getMemberFromShared().getMemberID())) {
				onRefresh();
				SPUtils.setUserChange(SPUtils.getMemberFromShared()
						.getMemberID());
			}
			if (SPUtils.isActivityRefresh()) {
				onRefresh();
				SPUtils.setActivityRefresh(false);
			}
		} else {
			if (SPUtils.getUserChange() != null) {
				onRefresh();
				SPUtils.setUserChange(null);
			}
		}
	}

	/**
	 * Schedules the advance task with a 3000 ms delay and period. The task runs on the Timer's
	 * daemon thread, so it only updates mIndex and posts to mHandler2. With three ads, mIndex
	 * steps 0 → 1 → 2 → 0.
	 */
	private void startTimer() {
		if (mTimer == null) {
			mTimer = new Timer(true);
		}
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
	
				@Override
				public void run() {
					mIndex++;
					if (mIndex >= adapter.getCount()) {
						mIndex = 0;
					}
					Message msg = mHandler2.obtainMessage();
					msg.arg1 = 1;
					mHandler2.sendMessage(msg);
				}
			};
		}
	
		if (mTimer != null && mTimerTask != null)
			mTimer.schedule(mTimerTask, 3000, 3000);
	}
	
	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again; Java throws IllegalStateException.
	 * Both are cancelled and nulled so startTimer builds new ones.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("IndexFragment");
		// Restarts auto-advance on return, but only after the first ads have loaded. On the first
		// load, the timer starts from the response handler instead.
		if (!isFirstLoadAds) {
			startTimer();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("IndexFragment");
		stopTimer();
	}
	/**
	 * The what codes are: 0 stops the refresh spinner, 1 starts it, and 100 opens the guide
	 * overlay with shades and clears the first-launch flag. Spinner changes go through
	 * indexSwipe.post so they run on the UI thread after any pending layout.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				indexSwipe.post(new Runnable() {
					public void run() {
						indexSwipe.setRefreshing(false);
					}
				});
				break;
			case 1:
				indexSwipe.post(new Runnable() {
					public void run() {
						indexSwipe.setRefreshing(true);
					}
				});
				break;
			case 100:
				Intent intent = new Intent(activity, IndexHintActivity.class);
				intent.putExtra("list", shades);
				startActivity(intent);
				SPUtils.setIndexToFirst(false);
				break;
			}
		}
	};
	
	@Override
	public void onRefresh() {
		// Scrolls to the top and shows the spinner before the request. A logged-out user sends a
		// null memberId.
		scrollView.scrollTo(0, 0);
		myHandler.sendEmptyMessage(1);
		if (!Util.getApp().isLogin()) {
			getIndexDataXUtilsPost(null);
		} else {
			nativeMemberVOFromString = SPUtils.getMemberFromShared();
			getIndexDataXUtilsPost(nativeMemberVOFromString.getMemberID());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 101 is handled. A result with no data, such as a cancelled picker, is
		// ignored.
		if (data != null) {
			switch (requestCode) {
			case 101:
				provinceName = data.getStringExtra("province");
				cityName = data.getStringExtra("city");
				districtName = data.getStringExtra("district");
				// The label shows the most specific level received, and the stored string joins
				// the levels with "-". Province only gives "P"; province and city give "P-C"; any
				// non-empty district, even without a city, gives "P-C-D".
				if (StringUtils2.isEmpty(districtName)
						&& StringUtils2.isEmpty(cityName)) {
					account_prov.setText(provinceName + " ");
					SPUtils.setChoosePCD(provinceName);
				} else if (StringUtils2.isEmpty(districtName)
						&& !StringUtils2.isEmpty(cityName)) {
					account_prov.setText(cityName + " ");
					SPUtils.setChoosePCD(provinceName + "-" + cityName);
				} else {
					account_prov.setText(districtName + " ");
					SPUtils.setChoosePCD(provinceName + "-" + cityName + "-"
							+ districtName);
				}
				SPUtils.setChooseCity(true);
				onRefresh();
				break;
			}
		}
	}
	
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Responses are told apart by the tag given to sendRequest. "sign" is the sign request;
		// any other tag is parsed as index data.
		if ("sign".equals(msg)) {
			cancelProgress();
			if (!StringUtils2.isEmpty(json)) {
				ResultVO result = XUtilsUtil.getResult(json);
				if (result == null) {
					showToast("签到失败，请重试。", true);
				} else {
					showToast(result.getDesc(), true);
				}
			}
		} else {
			// Stops the spinner as soon as an index response arrives, before parsing, so a null
			// parse result still ends the refresh.
			myHandler.sendEmptyMessage(0);
			HashMap<Object, Object> resultMap = XUtilsUtil
					.indexDataJson(json);
			if (resultMap != null) {
				ResultVO result = (ResultVO) resultMap.get("result");
				// A result code of 0 only shows its description and leaves the page as it was. Any
				// other code applies the data below.
				if (result.getCode() == 0) {
					showToast(result.getDesc(), true);
				} else {
					adsVOList = (AdsVOList) resultMap.get("adsList");
					if (adsVOList != null && adsVOList.getAdsVOList() != null
							&& !adsVOList.getAdsVOList().isEmpty()) {
						// Ads, and with them the header figures, are replaced only when the reply
						// carries a non-empty ad list. Otherwise the previous gallery and header
						// stay on screen.
						if (adsList != null && !adsList.isEmpty()) {
							adsList.clear();
						}
						adsList.addAll(adsVOList.getAdsVOList());
						
						adapter.notifyDataSetChanged();
						mView.setCount(adapter.getCount());
						// The first non-empty ad load starts the timer. From then on, onResume
						// handles restarts.
						if(isFirstLoadAds){
							isFirstLoadAds=false;
							startTimer();
						}
						initHeaderData(adsVOList);
					}
					
					if (!noticeList.isEmpty()) {
						noticeList.clear();
					}
					// Notices are always replaced by the reply's list. The cast assumes resultMap
					// stores a collection of NoticeVO under "noticeList".
					noticeList.addAll((Collection<? extends NoticeVO>) resultMap.get("noticeList"));
					setNoticeData(noticeList);
					
					// The member's activities are loaded and shown only when logged in. Otherwise
					// the whole section is hidden, and myActivityList keeps its last contents.
					if (Util.getApp().isLogin()) {
						if (!myActivityList.isEmpty()) {
							myActivityList.clear();
						}
						myActivityList.addAll((LinkedList<ActivityVO>) resultMap.get("myActList"));
						setMyActivityData(myActivityList);
						
						
						myActivityInclude.setVisibility(View.VISIBLE);
					} else {
						myActivityInclude.setVisibility(View.GONE);
					}
					
				}
			}
		}
	}
	
	
}
