/*
 * Hosts the four bottom tabs (activity list, discovery, service, personal page) as fragments in
 * one container. setTabSelection takes each tab click: it either refreshes the tab already showing
 * or calls forward, which hides every fragment, adds or shows the chosen one and highlights its
 * button. The service and personal tabs need a login; without one, the tab is still shown, but
 * prexTag is left as it was and a shared login dialog opens. Cancelling that dialog, or coming
 * back from LoginActivity with result 404, returns to the tab in prexTag. tab_status keeps the
 * last tab index for the slide direction, and a second back press within two seconds exits.
 */
package com.dorbelor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseFragmentActivity;
import com.dorbelor.util.Util;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 项目主页，主要管理四个Fragment
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	/**
	 * Static reference to the most recent instance, set in onCreate.
	 */
	public static MainActivity mainActivity;
	private Intent intent;

	private View actLayout;
	private View orgLayout;
	private View serviceLayout;
	private View meLayout;
	
	private IndexFragment indexFragment;
	private DiscoveryFragment discoveryFragment;
	private MeFragment2 meFragment2; //我的
	private ServiceFragment serviceFragment;
	
	private FragmentManager fragmentManager;
	private TextViewAlertDialog loginDialog;
	
    /**
     * Static, so the double-press exit window belongs to the class rather than to one instance.
     */
    private static  Boolean isExit = false;
    private static Timer tExit = null;
    
 	/**
 	 * Index of the tab last animated to, or -1 before any switch.
 	 */
 	private int tab_status = -1; //用来判断动画执行方向
 	/**
 	 * Last tab actually reached through forward; the login flows for tabs 2 and 3 leave it
 	 * unchanged so they can go back to it.
 	 */
 	public int prexTag = -1; //标签之前的值用来判断，登录取消跳转回原来的页面 
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		intent = getIntent();
		setContentView(R.layout.main_activity);
		initUI();
	}
	
	private void initUI(){
		fragmentManager = getSupportFragmentManager();
		
		actLayout = findViewById(R.id.actLayout);
		orgLayout = findViewById(R.id.orgLayout);
		serviceLayout = findViewById(R.id.serviceLayout);
		meLayout = findViewById(R.id.meLayout);
		
		actLayout.setOnClickListener(this);
		orgLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		meLayout.setOnClickListener(this);
		
		// Must run before the notification handling below, because it creates indexFragment, which
		// then launches the notification screens with request code 100.
		setTabSelection(0);
		
		String typeNT = intent.getStringExtra("NOTIFICATION_TYPE");
		if (typeNT != null) {
			// A "系统消息" notification opens the system message screen; any other type opens the
			// detail screen only when a URI extra is present.
			if ("系统消息".equals(typeNT)) {
				Intent intentTpye = new Intent(this, SystemInformActivity.class);
				startActivityFromFragment(indexFragment, intentTpye, 100);
			} else {
				String uri = intent.getStringExtra("NOTIFICATION_URI");
				if (uri != null) {
					Intent intent2 = new Intent(this, DetailActivity3.class);
					intent2.putExtra("NOTIFICATION_URI", uri);
					startActivityFromFragment(indexFragment, intent2, 100);
				}
			}
		}
		
	}
	
	//底部点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actLayout: //活动列表
			setTabSelection(0);
			break;
		case R.id.orgLayout: //公益组织,发现
			setTabSelection(1);
			break;
		case R.id.serviceLayout: //服务
			
			setTabSelection(2);
			break;
		case R.id.meLayout: //个人主页
			setTabSelection(3);
			break;

		default:
			break;
		}
	}

	//处理转换
	private void setTabSelection(int index){
		
		// Clicking the tab that is already current (prexTag equal to the index) refreshes it in
		// place rather than switching to it again.
		switch (index) {
		case 0: //活动列表
			if(prexTag == 0 && indexFragment != null){
				indexFragment.tabClickRefresh();
			}else{
				forward(0);
			}
			
			break;
		case 1: //公益组织,发现
			if(prexTag == 1 && discoveryFragment != null){
				discoveryFragment.tabClickRefresh();
			}else{
				forward(1);
			}
			break;
		case 2: //服务
			if(prexTag == 2 && serviceFragment != null){
				serviceFragment.tabClickRefresh();
			}else{
				// Without a login, the steps of forward are repeated here for the service tab, but
				// prexTag is not set, so the tab shown behind the dialog is not counted as
				// reached.
				if(Util.getApp().isLogin()){
					forward(2);
				}else{
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					setAnimations(transaction, index);
					hideFragments(transaction);
					clearSelection();
					serviceLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
					if(serviceFragment == null){
						serviceFragment = new ServiceFragment();
						transaction.add(R.id.content, serviceFragment);
					}else{
						transaction.show(serviceFragment);
					}
					transaction.commit();
					// One dialog is built on first use and shared by tabs 2 and 3; its listeners
					// only use prexTag, so either tab can reuse it.
					if(loginDialog == null){
						loginDialog = new TextViewAlertDialog(MainActivity.this, "登录后才能访问", "取消", "确定", "确定登录吗？", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.dialogRightBtn:
									// The right button starts LoginActivity with request code 300
									// and closes the dialog 300 ms later; it dismisses rather than
									// cancels, so the cancel listener does not send the user back.
									new Handler().postDelayed(new Runnable() {
										
										@Override
										public void run() {
											loginDialog.dismiss();
										}
									}, 300);
									
									Intent intLogin = new Intent(MainActivity.this,LoginActivity.class);
									startActivityForResult(intLogin, 300);
									break;
								case R.id.dialogLeftBtn:
									loginDialog.cancel();
									break;
								}
							}
						});
						// Cancelling, via the left button or the back key (touching outside is
						// turned off below), goes back to the last tab reached.
						loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								forward(prexTag);
							}
						});
						loginDialog.setCanceledOnTouchOutside(false);
					}
					loginDialog.show();
				}
				
			}
			break;
		case 3: //个人主页
			if(prexTag == 3 && meFragment2 != null){
				meFragment2.tabClickRefresh();
			}else{
				if(Util.getApp().isLogin()){
					forward(3);
				}else{
					
					// Same login-gated path as the service tab, for the personal page.
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					setAnimations(transaction, index);
					hideFragments(transaction);
					clearSelection();
					meLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
					if(meFragment2 == null){
						meFragment2 = new MeFragment2();
						transaction.add(R.id.content, meFragment2);
					}else{
						transaction.show(meFragment2);
					}
					transaction.commit();
					if(loginDialog == null){
						loginDialog = new TextViewAlertDialog(MainActivity.this, "登录后才能访问", "取消", "确定", "确定登录吗？", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.dialogRightBtn:
									new Handler().postDelayed(new Runnable() {
										
										@Override
										public void run() {
											loginDialog.dismiss();
										}
									}, 300);
									
									Intent intLogin = new Intent(MainActivity.this,LoginActivity.class);
									startActivityForResult(intLogin, 300);
									break;
								case R.id.dialogLeftBtn:
									loginDialog.cancel();
									break;
								}
							}
						});
						loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								forward(prexTag);
							}
						});
						loginDialog.setCanceledOnTouchOutside(false);
					}
					loginDialog.show();
				}
			}
			break;

		default:
			break;
		}
	}
	
	protected void forward(int index) {  //跳页
		// Records the tab as reached before anything else, so login cancels and result 404 return
		// here.
		prexTag = index;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		setAnimations(transaction, index);
		hideFragments(transaction);
		clearSelection();                                                                                                                            
		switch (index) {
		
		case 0: //活动列表
			actLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
			if(indexFragment == null){
				indexFragment = new IndexFragment();
				transaction.add(R.id.content, indexFragment);
			}else{
				transaction.show(indexFragment);
				// Tabs 0 and 1 reload their content when shown again; tabs 2 and 3 are only shown.
				indexFragment.tabSwitchRefresh();
			}
			break;

		case 1: //公益组织,发现
			orgLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
			if(discoveryFragment == null){
				discoveryFragment = new DiscoveryFragment();
				transaction.add(R.id.content, discoveryFragment);
			}else{				
				transaction.show(discoveryFragment);	
				discoveryFragment.tabSwitchRefresh();
			}
			break;

		case 2: //服务
			serviceLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
			if (serviceFragment == null) {
				serviceFragment = new ServiceFragment();
				transaction.add(R.id.content, serviceFragment);
			} else {
				transaction.show(serviceFragment);
			}
			break;
		case 3: //个人主页
			meLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
			if(meFragment2 == null){
				meFragment2 = new MeFragment2();
				transaction.add(R.id.content, meFragment2);
			}else{				
				transaction.show(meFragment2);
			}
			break;

		default:
			break;
		}
		transaction.commit();
	}
	
	private void setAnimations(FragmentTransaction transaction,int index){
		
		// Going to a higher index, or the first switch when tab_status is -1, slides one way; a
		// lower index slides back, e.g. from 3 to 1; the same index sets no animation.
		if (tab_status < index || tab_status == -1) { //左-右切换
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		} else if (tab_status > index) { //右-左切换
			transaction.setCustomAnimations(R.anim.back_left_in,R.anim.back_right_out);
		}
		tab_status = index;
	}
	
	private void clearSelection() {
		actLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		orgLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		meLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		serviceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
	}	
		
	/**
	 * Hides every fragment created so far, so only the one that forward adds or shows stays
	 * visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (indexFragment != null) {
			transaction.hide(indexFragment);
		}
		if(discoveryFragment != null){
			transaction.hide(discoveryFragment);
		}
		if (meFragment2 != null) {
			transaction.hide(meFragment2);
		}
		if (serviceFragment != null) {
			transaction.hide(serviceFragment);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 200){  //刷新列表
			indexFragment.tabSwitchRefresh();
		}
		// Request code 300 is the login screen: 404 means login was cancelled, so the old tab is
		// restored; any other result takes the tab shown behind the dialog (tab_status) as
		// reached.
		if(requestCode == 300){ //从登录页面回来
			if(resultCode == 404){ //登陆取消标记
				forward(prexTag);
			}else{
				prexTag = tab_status;
			}
		}
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press arms isExit, shows a hint and starts a 2000 ms timer that
            // disarms it; any earlier timer is cancelled so that only the newest window counts.
            if(!isExit){
                isExit = true;
                if (tExit != null) {
                    tExit.cancel();
                }
                tExit = new Timer();
                TimerTask task = new TimerTask(){
                    public void run() {
                        isExit = false;
                    }
                };
                showToastDefault("再按一次退出程序");
               
                tExit.schedule(task, 2000);
                
            } else {
                // A second press inside the window finishes the activity and ends the process.
                finish();
                System.exit(0);
            }
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
		return handled;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
			MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
			MobclickAgent.onPause(this);
	}
	
}
