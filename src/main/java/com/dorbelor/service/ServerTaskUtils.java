package com.dorbelor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.WeiVolVO;

import java.util.List;

public class ServerTaskUtils {
	
	public static final String APPLICATIONID = "com.dorbelor";
	
	/**
	 * 调用服务提交活动
	 * @param context
	 * @param activityVO
	 */
	public static void publicActivity(Context context,ActivityVO activityVO){
		// The action must match the target service's intent filter.
		Intent intent = new Intent("com.dorbelor.ACTION_PUBLIC_ACTIVITY");
		// Newer Android releases reject implicit service intents, so the package is pinned to this
		// app.
		intent.setPackage(APPLICATIONID);
		
		Bundle bundle = new Bundle();  
		// The object travels serialized, so the service receives a copy, not this instance.
		bundle.putSerializable("activity", activityVO); 
		intent.putExtras(bundle);
		context.startService(intent);
		
	}
	
	
	/**
	 * 调用服务提交微记
	 * @param context
	 * @param sceneSetVO
	 */
	public static void publicNote(Context context,SceneSetVO sceneSetVO){
		Intent intent = new Intent("com.dorbelor.ACTION_PUBLIC_NOTE");
		intent.setPackage(APPLICATIONID);
		
		Bundle bundle = new Bundle();  
		bundle.putSerializable("note", sceneSetVO); 
		intent.putExtras(bundle);
		context.startService(intent);
		
	}
	
	/**
	 * 调用服务提交微维权
	 * @param context
	 * @param weiVolVO
	 */
	public static void publicWeiVol(Context context,WeiVolVO weiVolVO){
		Intent intent = new Intent("com.dorbelor.ACTION_PUBLIC_WEIVOL");
		intent.setPackage(APPLICATIONID);
		
		Bundle bundle = new Bundle();  
		bundle.putSerializable("weivol", weiVolVO); 
		intent.putExtras(bundle);
		context.startService(intent);
		
	}
	
	
	
	/**
	 * Turns an implicit service intent into an explicit one for the single matching service.
	 */
	public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {    
	    // Retrieve package manager and look up matching services    
	    PackageManager pm = context.getPackageManager();     
	    List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);    
	    // Zero or several matching services both return null, so callers must handle null.
	    if (resolveInfo == null || resolveInfo.size() != 1) {      
	        return null;    
	    }         
	    // Get component info and package name from ResolveInfo    
	    ResolveInfo serviceInfo = resolveInfo.get(0);    
	    String packageName = serviceInfo.serviceInfo.packageName;    
	    String className = serviceInfo.serviceInfo.name;    
	    ComponentName component = new ComponentName(packageName, className);         
	    // Create a new intent. Use the old one for extras and such reuse    
	    Intent explicitIntent = new Intent(implicitIntent);         
	    // Set the component to be explicit    
	    explicitIntent.setComponent(component);         
	   // The copy keeps the original action and extras; only the component is added.
	   return explicitIntent;
	}
}
