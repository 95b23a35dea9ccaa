/*
 * Lets the user email an image file, whose path arrives as the "imgUrl" extra, as an attachment to
 * an address they type. onCreate reads the extras and derives the attachment's display name,
 * initUI picks the subject by the "from" extra and fills a fixed body, and the send button
 * validates input before sending on a background thread. That thread reports the outcome to
 * mhandler as what=1 for success or what=2 for a caught mail exception, and the handler updates
 * the screen on the main thread.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.util.EmailSender;

import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

//发送邮件界面
public class SendEmailActivity extends BaseActivity2 implements View.OnClickListener{
	private ImageView vol_back;
	private TextView vol_title,completion_info_btn,accessoryTxt,accessoryNameTxt,content;
	private EditText receiveEdt,themeEdt;	
	private Intent it;
	private String imgUrl,imgName,from;
    private List<String> filepath = new ArrayList<String>();  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_email);
		it=getIntent();
		imgUrl=it.getStringExtra("imgUrl");
		from=it.getStringExtra("from");
		// The attachment name is the last '/'-separated segment, e.g. "/sdcard/cert/a.jpg" gives
		// "a.jpg"; a path with no '/' yields the whole string.
		String[] split = imgUrl.split("/");
		imgName=split[split.length-1];
		initUI();
	}

	private void initUI() {
		receiveEdt=(EditText) findViewById(R.id.receiveEdt);
		themeEdt=(EditText) findViewById(R.id.themeEdt);
		content=(TextView) findViewById(R.id.content);
		// The subject line depends on which screen opened this one: only the exact value
		// "CertificateDetailActivity" selects the first subject.
		if("CertificateDetailActivity".equals(from)){
			themeEdt.setText("志愿者打卡器公益时间证书");
		}else{
			themeEdt.setText("主管单位授权书");
		}
		content.setText("可爱的志愿者：\n" +
				"\t\t\t您可以凭借本主管单位的授权证书配合您下载的公益时间证书使用，用于证明自己的志愿服务、社会实践行为。");
		accessoryTxt=(TextView) findViewById(R.id.accessoryTxt);
		// The attachment count is always one, so isNull's second check on this text never fails
		// once initUI has run.
		accessoryTxt.setText("共1个");
		accessoryNameTxt=(TextView) findViewById(R.id.accessoryNameTxt);
		accessoryNameTxt.setText(imgName.toString());
		vol_title=(TextView) findViewById(R.id.vol_title);
		vol_title.setText("新邮件");
		vol_back=(ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		completion_info_btn=(TextView) findViewById(R.id.completion_info_btn);
		completion_info_btn.setVisibility(View.VISIBLE);
		completion_info_btn.setText("发送");
		completion_info_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			this.finish();
			break;
		case R.id.completion_info_btn:
			VolunteerApplication.hideInput(this);
			if(isNull()){
				// The button stays disabled until mhandler handles a success or failure message.
				completion_info_btn.setClickable(false);
				this.showProgress("正在发送邮件,请稍候...", true, false, null);
				// One Message per click; whichever branch the worker reaches sets its what code
				// before posting it.
				final Message msg=new Message();
				new Thread(){
					@Override
					public void run() {		
						Looper.prepare();
						try {
							EmailSender sender = new EmailSender();
							sender.setProperties("smtp.qq.com", "465");// 设置服务器地址和端口
							// 分别设置发件人，邮件标题和文本内容
							sender.setMessage("sender@mail.example", themeEdt.getText().toString(), content.getText().toString().trim());
							String[] receiver = { 
									receiveEdt.getText().toString().trim()};
							// 设置收件人
							sender.setReceiver(receiver);
							// 添加附件
							filepath.add(imgUrl);
							sender.addAttachment(filepath);
							// 发送邮件
							sender.sendEmail("smtp.qq.com", "sender@mail.example","<password>");
							// what=1 makes the handler show success, set RESULT_OK and close the
							// screen.
							msg.what=1;
							mhandler.sendMessage(msg);
						} catch (AddressException e) {
							// Address and other messaging errors both map to what=2, which keeps
							// the screen open and re-enables the button.
							msg.what=2;
							mhandler.sendMessage(msg);
							e.printStackTrace();
						} catch (MessagingException e) {
							msg.what=2;
							mhandler.sendMessage(msg);
							e.printStackTrace();
						}
					};
				}.start();	
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true when input may be sent; an empty trimmed recipient shows a toast and returns
	 * false.
	 */
	private boolean isNull() {
		boolean flag=true;
		if(receiveEdt.getText().toString().trim()==null||"".equals(receiveEdt.getText().toString().trim())){
			this.showToast("请输入收件人邮箱地址", true);
			flag=false;
		}else if(accessoryTxt.getText().toString().trim()==null||"".equals(accessoryTxt.getText().toString().trim())){
			
			flag=false;
		}
		return flag;
	}
	
	 /**
	  * Created while the activity is constructed on the main thread, so handleMessage runs there
	  * and may touch views posted from the worker thread.
	  */
	 Handler mhandler=new Handler (){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				completion_info_btn.setClickable(true);
				cancelProgress();
				showToastDefault("邮件发送成功");
				SendEmailActivity.this.setResult(RESULT_OK);
				SendEmailActivity.this.finish();
			
			}
			if(msg.what==2){
				completion_info_btn.setClickable(true);
				cancelProgress();
				showToastDefault("邮件发送失败,请检查网络连接");
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void getAccessNetSuccessData(String requestUrl, String result) {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendEmailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendEmailActivity");
		MobclickAgent.onPause(this);
	}
}
