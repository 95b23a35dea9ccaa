/*
 * Uploads a locally picked photo to remote storage and then publishes it as an activity scene
 * post. onCreate compresses the image named by the "path" extra and previews it; the send button
 * starts a chain in which getToken fetches an upload token, doUpload puts the file and builds a
 * public URL from the returned hash, and uploadImage posts the activity id, member id, typed text
 * and that URL. Each failing stage re-enables the button and dismisses the progress dialog.
 * Publishing finishes the screen with result code 200, while cancelling returns 404.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.qiniu.JSONObjectRet;
import com.dorbelor.qiniu.io.IO;
import com.dorbelor.qiniu.io.PutExtra;
import com.dorbelor.util.BitMapUtil;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPicActivity extends BaseActivity{

	/**
	 * Replaced by the token fetched in getToken before each upload.
	 */
	public String uptoken="<token>";
	public static String bucketName="volunteer-photos";
	public static String domain="img.photos.example";
	/**
	 * Guards doUpload against overlapping uploads; both upload callbacks reset it.
	 */
	boolean uploading=false;
	private ImageView vol_back,picImg;
	private TextView vol_title,vol_cancle,send_pic_btn,hint;
	private EditText saySomethingTxt;
	private String activitiesId;
	private String sendPicUrl,mainKey,picPath;
	private Bitmap picBtm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_pic);
		Intent intent = this.getIntent();
		picPath = intent.getStringExtra("path");
		activitiesId=(String) intent.getSerializableExtra("activitiesId");
		// Path of the compressed copy, used both for the preview and as the upload source.
		sendPicUrl=Util.compressImage2(picPath);
		// Relaxes this thread's policy to permit everything, so StrictMode reports no violation
		// for disk or network work done on it.
		if (Build.VERSION.SDK_INT > 9) {  
		        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()  
		                .permitAll().build();  
		        StrictMode.setThreadPolicy(policy);  
		    }  
		initView();
	}

	private void initView() {
		vol_back=(ImageView) findViewById(R.id.vol_back);
		vol_back.setVisibility(View.GONE);
		vol_title=(TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.GONE);
		vol_cancle=(TextView) findViewById(R.id.vol_cancle);
		vol_cancle.setVisibility(View.VISIBLE);
		vol_cancle.setOnClickListener(this);
		saySomethingTxt=(EditText) findViewById(R.id.saySomethingTxt);
		send_pic_btn=(TextView) findViewById(R.id.completion_info_btn);
		send_pic_btn.setVisibility(View.VISIBLE);
		send_pic_btn.setText("发送");
		send_pic_btn.setOnClickListener(this);
		picImg=(ImageView) findViewById(R.id.picImg);
		picImg.setImageBitmap(BitMapUtil.getBitmap(sendPicUrl));
		hint=(TextView) findViewById(R.id.hint);
	}

	@Override
	public void onClick(View v) {
		Intent it=this.getIntent();
		switch (v.getId()) {
		case R.id.vol_cancle:
			VolunteerApplication.hideInput(this);
			// Result code 404 tells the caller the user cancelled; the original intent is returned
			// unchanged.
			this.setResult(404, it);
			this.finish();
			break;
		case R.id.completion_info_btn:
			VolunteerApplication.hideInput(this);
			send_pic_btn.setClickable(false);
			getToken(Uri.parse(sendPicUrl));
			break;
			
		default:
			break;
		}
	}
	private void getToken(final Uri parse) {
		HttpUtils http = new HttpUtils(); 
		http.send(HttpRequest.HttpMethod.GET,Constant.QINIU,
		    new RequestCallBack<String>(){
		        @Override
		        public void onStart() {
		        	showProgress("上传活动现场照片中...", false, false, null);
		        }
		        @Override
		        public void onFailure(HttpException exception, String msg) {
		        	send_pic_btn.setClickable(true);
		        	showToast("上传失败,稍候再试...", true);
					cancelProgress();
		        }
				@Override
				public void onSuccess(ResponseInfo<String> result) {
					JSONObject object;
					try {
						object = new JSONObject(result.result);
						// A response without "token" throws JSONException and lands in the catch,
						// which re-enables the button and closes progress without a toast.
						uptoken=object.getString("token");
						if(uptoken!=null){
							doUpload(parse);
						}
					} catch (JSONException e) {
						send_pic_btn.setClickable(true);
						cancelProgress();
						e.printStackTrace();
					}
				}
		});
	}
	private void doUpload(Uri uri) {
        
        if (this.uploading) {
        	hint.setText("上传中，请稍后");
            return ;
        }
        this.uploading = true;
        
        // No key is chosen here; the stored object is later addressed by the hash returned in
        // onSuccess.
        String key = IO.UNDEFINED_KEY;
        
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        
        hint.setText("上传中");
        
        IO.putFile(this, uptoken, key, uri, extra, new JSONObjectRet() {
            @Override
            public void onProcess(long current, long total) {
            	// Shows raw byte progress, e.g. "2048/8192".
            	hint.setText(current + "/" + total);
            }
            
            @Override
            public void onSuccess(JSONObject resp) {
            	send_pic_btn.setClickable(true);
               // The progress dialog stays open here; uploadImage's callbacks close it after
               // publishing.
               uploading = false;
               String hash = resp.optString("hash", "");
               mainKey = hash;
               String redirect = "http://" + domain + "/" + mainKey;
               hint.setText("上传成功!");
               uploadImage(redirect);
            }
            
            @Override
            public void onFailure(Exception ex) {
               uploading = false;
               send_pic_btn.setClickable(true);
               	hint.setText("错误: "+ ex.getMessage());
               	showToast("上传失败,稍候再试...", true);
  				cancelProgress();
            }
        });
	}
	//发布活动现场照片
	private void uploadImage(String path) {
		CustomRequestParams params=new CustomRequestParams();
		params.addQueryStringParameter("activityID", activitiesId);
		// Needs a stored member, since getMemberID is called on whatever SPUtils returns.
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("content", saySomethingTxt.getText().toString());
		params.addQueryStringParameter("img", path);
		MyHttpUtils myHttp=new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.PUB_ACTIVITY_SCENE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				try {
					ResultVO vo = XUtilsUtil.getSceneAgree(responseInfo.result);
					// Code 1 means the post was accepted; any other code shows the server's
					// description and leaves the screen open.
					if (vo.getCode() == 1) {
						Intent it=SendPicActivity.this.getIntent();
						// Result code 200 tells the caller to treat the post as published.
						SendPicActivity.this.setResult(200, it);
						SendPicActivity.this.finish();
					}else{
						showToast(vo.getDesc(), true);
					}
				} catch (JSONException e) {
					showToast("发送失败", true);
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				showToast("上传失败,稍后再试...", true);
				cancelProgress();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendPicActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendPicActivity");
		MobclickAgent.onPause(this);
	}
}
