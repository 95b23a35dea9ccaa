/*
 * Runs the screen where a member rates an activity they took part in, passed in the intent as
 * "myActVO". Four rating bars copy their values into float fields, and a tappable row toggles a
 * 0/1 agreement flag. Submitting checks the network, validates the input, then posts every value
 * to the organisation-comment endpoint and closes only when the server returns code 1.
 */
package com.dorbelor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

/*
 * 评价公益组织
 */
public class PostEvaluateActActivity extends BaseActivity implements
		OnClickListener {
	private ImageView vol_back;
	private TextView vol_title;
	private BitmapUtils bitmapUtils;
	// 活动名称
	private TextView actNameTxt;
	private TextView agreeTxt;
	private EditText contentEdt;
	private RatingBar veracityBar;// 准确性
	private RatingBar specialityBar;// 专业性
	private RatingBar continuityBar;// 连续性
	private RatingBar satisfactionBar;// 满意度
	/**
	 * Read from the intent in onCreate before initView, because initView reads its name right away
	 * and postData later sends its id.
	 */
	private ActivityVO activityVO;
	private TextView completion_info_btn;
	private LinearLayout agreeLin;
	/**
	 * Sent to the server as "agreens"; it always mirrors isAgree, with 1 meaning agreed and 0
	 * meaning not.
	 */
	private int agreens = 0;
	private Boolean isAgree = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_evaluate_act);
		// Must come before initView, which calls getName on this object.
		activityVO = (ActivityVO) getIntent().getSerializableExtra("myActVO");
		initView();
	}

	private void initView() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("评价");

		completion_info_btn = (TextView) findViewById(R.id.completion_info_btn);
		completion_info_btn.setText("提交");
		completion_info_btn.setVisibility(View.VISIBLE);
		completion_info_btn.setOnClickListener(this);

		actNameTxt = (TextView) findViewById(R.id.actNameTxt);
		actNameTxt.setText(activityVO.getName());
		agreeTxt = (TextView) findViewById(R.id.agreeTxt);
		contentEdt = (EditText) findViewById(R.id.contentEdt);
		agreeLin = (LinearLayout) findViewById(R.id.agreeLin);
		agreeLin.setOnClickListener(this);
		veracityBar = (RatingBar) findViewById(R.id.veracityBar);
		specialityBar = (RatingBar) findViewById(R.id.specialityBar);
		continuityBar = (RatingBar) findViewById(R.id.continuityBar);
		satisfactionBar = (RatingBar) findViewById(R.id.satisfactionBar);

		veracityBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Each bar's listener copies its rating into a field; postData and
						// judgeNull read these fields, not the bars.
						veracitys = rating;
						veracityBar.setRating(veracitys);
					}
				});
		specialityBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						specialtys = rating;
						specialityBar.setRating(specialtys);
					}
				});
		continuityBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						continues = rating;
						continuityBar.setRating(continues);
					}
				});
		satisfactionBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						satisfactions = rating;
						satisfactionBar.setRating(satisfactions);
					}
				});
	}

	/**
	 * 各项评分
	 */
	private float veracitys, specialtys, continues, satisfactions;

	/**
	 * 提交评价内容
	 */
	private void postData() {
		CustomRequestParams params = new CustomRequestParams();
		// The member id comes from the member stored in shared preferences, and the activity id is
		// sent as "mocId".
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("mocId",
				String.valueOf(activityVO.getId()));
		params.addQueryStringParameter("agreens", agreens + "");
		// Each rating is truncated to an int before it is sent, so a half-star rating of 3.5
		// becomes "3".
		params.addQueryStringParameter("accuracys", String.valueOf((int) veracitys)+"");
		params.addQueryStringParameter("specialtys", String.valueOf((int) specialtys)+"");
		params.addQueryStringParameter("continues", String.valueOf((int) continues)+"");
		params.addQueryStringParameter("satisfactions", String.valueOf((int) satisfactions)+"");
		// The comment is trimmed both here and in judgeNull, so what is sent matches what was
		// validated.
		params.addQueryStringParameter("comment", contentEdt.getText().toString().trim());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpMethod.POST, Constant.UPDATE_MEMBER_ORG_COMMENT,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// On code 1 the server's description is shown and the screen closes; any
						// other code only shows the description, so the user can edit and
						// resubmit.
						ResultVO rVO = XUtilsUtil.getResult(responseInfo.result);
						int code = rVO.getCode();
						if (code == 1) {
							showToast(rVO.getDesc(), true);
							finish();
						} else {
							showToast(rVO.getDesc(), true);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request leaves the screen open with the input unchanged.
						showToast("数据加载失败", true);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			VolunteerApplication.hideInput(this);
			// The network is checked before validation, so with no connection only the network
			// toast appears, whatever the input.
			if (Util.getApp().CheckNetwork()) {
				if (judgeNull()) {
					postData();
				}
			} else {
				showToast("请检查网络", true);
			}
			break;
		case R.id.agreeLin:
			// Each tap flips the row's background between white and light gray and sets agreens to
			// match. The first tap sets it to 1, the next back to 0.
			if (isAgree) {
				agreeLin.setBackgroundColor(getResources().getColor(
						R.color.white));
				agreens = 0;
				isAgree = false;
			} else if (!isAgree) {
				agreeLin.setBackgroundColor(getResources().getColor(
						R.color.bg_light_gray));
				agreens = 1;
				isAgree = true;
			}
			break;
		default:
			break;
		}
	}

	// 判空操作
	private boolean judgeNull() {
		// A rating of 0 means the bar was never set. The checks stop at the first failure:
		// veracity, speciality, continuity, then the comment.
		if (veracitys == 0) {
			showToast("请进行评价", true);
			return false;
		} else if (specialtys == 0) {
			showToast("请给专业性打分", true);
			return false;
		} else if (continues == 0) {
			showToast("请给延续性打分", true);
			return false;
		} else if (contentEdt.getText().toString().trim() == null
				|| "".equals(contentEdt.getText().toString().trim())) {
			// Hides the soft keyboard so the empty-comment toast is not covered.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			showToast("评论内容不能为空", true);
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visit is counted between resume
		// and pause.
		MobclickAgent.onPageStart("PostEvaluateActActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PostEvaluateActActivity");
		MobclickAgent.onPause(this);
	}
}
