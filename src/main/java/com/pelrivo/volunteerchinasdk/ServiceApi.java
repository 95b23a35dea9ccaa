/*
 * Sends HTTPS POST requests to fixed remote paths for groups, volunteers and activities, and
 * reduces each reply to a boolean. Each public method works the same way: it copies its string
 * arguments into a JSONObject, writes it as UTF-8 JSON, and reads the status and body. A call
 * succeeds only when the status is 200, the body is a JSON object holding ret, msg and result, and
 * ret equals 0. Every other outcome, including any exception, is logged under TAG and returns
 * false. The methods share only the constant TAG and open their own connection, so they can be
 * called in any order.
 */
package com.pelrivo.volunteerchinasdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Instances hold no per-call state, so one instance can serve any number of calls. Every method
 * blocks the calling thread until the server answers or an exception ends the call.
 */
public class ServiceApi {
	 /**
	  * Log tag for every method. A rejected or malformed reply is logged at error level, but a
	  * non-200 status is logged only at info level.
	  */
	 private static final String TAG = "ServiceApi";
	 
	 private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/V9rTIbtPuPY0MIVLuFVUS5E53GPUNmgmImiQpQ5Z3uhsGjrWLGcj2UmN636L5VnTDypK1wDhbQhWhXjlo369OMOYrFztRaqH4dh9ZAqY+EbhbqTs7RUS6AOfhBCRa199jtNsWTJkwCJfgAo1QCar/FGMUfSsllASaoSESuRsbQIDAQAB";
	 /*
		 * 组织注册
		 * 接口地址：/api/v1//group/reg   https://open.qnzyz.org.cn/api/v1//group/reg?client=CLIENTID&token=TOKEN
		 * */
		public boolean VolunteerGroupRegistry(String groupName,				
				String groupType,
				String groupAdmCode,
				String groupAddress,
				String groupPostcode,
				String groupAdmMobile,
				String groupAdmPwd,
				String groupAdmName,
				String groupAdmIdNo,
				String groupAdmTel	
				) 
		{
			
		    // The whole exchange, from parsing the URL to reading the reply, sits in this one try.
		    // A malformed URL, a network error, an encoding failure or unparseable JSON therefore
		    // all end in the catch below and become false instead of propagating to the caller.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1//group/reg?client=CLIENTID&token=TOKEN");
		        // openConnection only creates the connection object and sends nothing yet. The
		        // cast to HttpsURLConnection holds because the URL scheme is https.
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        // The request method has to be set before getOutputStream opens the connection,
		        // because HttpURLConnection rejects a method change after connecting.
		        conn.setRequestMethod("POST");
		        // On Android, JSONObject.put removes the key when the value is null, so a null
		        // argument leaves that field out of the body instead of sending a JSON null. An
		        // empty string is still sent, as "".
		        JSONObject reqObj = new JSONObject();
		        reqObj.put("groupName", groupName);
		        reqObj.put("groupType", groupType);
		        reqObj.put("groupAdmCode", groupAdmCode);
		        reqObj.put("groupAddress", groupAddress);
		        reqObj.put("groupPostcode", groupPostcode);
		        reqObj.put("groupAdmMobile", groupAdmMobile);
		        reqObj.put("groupAdmPwd", groupAdmPwd);
		        reqObj.put("groupAdmName",groupAdmName);
		        reqObj.put("groupAdmIdNo",groupAdmIdNo);
		        reqObj.put("groupAdmTel",groupAdmTel);
		        // This must come before getOutputStream, since HttpURLConnection refuses to hand
		        // out a request body stream while doOutput is false.
		        conn.setDoOutput(true);
		        // A chunk length of 0 or less selects the default chunk size. The body is then
		        // streamed as it is written, without being buffered to compute a Content-Length.
		        // Like the method, this must be set before connecting.
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        // Serialises the object once and encodes it as UTF-8, so non-ASCII names and
		        // addresses reach the server as multi-byte UTF-8 rather than in a platform
		        // charset.
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        // Closing the stream ends the chunked body, which lets the server start its reply.
		        out.close();
		        
		        // Blocks until the status line arrives. This is the first point at which the
		        // server's answer is seen.
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // Only exactly 200 counts. A 201, 204 or any 3xx, 4xx or 5xx status takes the else
		        // branch, where the body is never read.
		        if(retCode==200)
		        {
		        	String lineString;
		        	// The reader decodes with the platform default charset rather than a named
		        	// one, whereas the request was explicitly UTF-8.
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	// readLine strips line terminators, so a reply spread over lines is joined
		        	// with no separator. For example, the lines {"ret":0, and
		        	// "msg":"ok","result":{}} become the single string
		        	// {"ret":0,"msg":"ok","result":{}}, which still parses.
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	// An empty body, or text that is not a JSON object (such as an HTML error page
		        	// served with status 200), throws JSONException here, and the catch turns it
		        	// into false.
		        	JSONObject retObj=new JSONObject(retString);
		        	// All three keys must be present even though only ret decides the outcome. A
		        	// reply of {"ret":0,"msg":"ok"} with no result key is therefore logged as
		        	// unexpected and returns false.
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	// getInt accepts a number or a numeric string, so "ret":"0" also reads as
			        	// 0. A value such as "ok" cannot be coerced, throws JSONException and ends
			        	// in the catch.
			        	int ret=retObj.getInt("ret");
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		// Success yields only true; neither the message text nor the result
			        		// value reaches the caller.
			        		return true;
			        	}
			        	else{
			        		// A nonzero ret means the server answered but rejected the request.
			        		// For {"ret":3,"msg":"x","result":null} this logs ret == 3 and returns
			        		// false.
			        		Log.e(TAG, "VolunteerGroupRegistry failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		// The raw body is logged in full so that the unexpected shape can be
		        		// inspected in logcat.
		        		Log.e(TAG, "VolunteerGroupRegistry failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerGroupRegistry failed. retCode=" + retCode);
	        	// The else above covers only the log call. This return is nevertheless reached
	        	// only for non-200 statuses, because every path inside the 200 branch has already
	        	// returned.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Catches every Exception. That includes the NetworkOnMainThreadException Android
		        // raises when this runs on the main thread, so such a call also just yields false,
		        // with one log line.
		        Log.e(TAG, "VolunteerGroupRegistry failed. " + e.toString());
		        return false;
		   }
		}
	/*
	 * 组织信息修改
	 * 接口地址：/api/v1/group/update   https://open.qnzyz.org.cn/api/v1/group/update?client=CLIENTID&token=TOKEN
	 * */
	public boolean VolunteerGroupUpdate(
			String groupCode,
			String groupName,				
			String groupType,
			String groupAdmCode,
			String groupAddress,
			String groupPostcode,
			String groupAdmMobile,
			String groupAdmName,
			String groupAdmIdNo,
			String groupAdmTel	
			) 
		{
		    // Request and reply handling match VolunteerGroupRegistry step for step. Only the path
		    // and the body differ: groupCode is added first, and no admin password field is sent.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/group/update?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        // groupCode is sent as an ordinary field and is not checked here. A null code is
		        // dropped from the body by put, and any rejection comes back from the server as a
		        // nonzero ret.
		        reqObj.put("groupCode", groupCode);
		        reqObj.put("groupName", groupName);
		        reqObj.put("groupType", groupType);
		        reqObj.put("groupAdmCode", groupAdmCode);
		        reqObj.put("groupAddress", groupAddress);
		        reqObj.put("groupPostcode", groupPostcode);
		        reqObj.put("groupAdmMobile", groupAdmMobile);
		        reqObj.put("groupAdmName",groupAdmName);
		        reqObj.put("groupAdmIdNo",groupAdmIdNo);
		        reqObj.put("groupAdmTel",groupAdmTel);
		        conn.setDoOutput(true);
		        // Like the output flag above, this is set before getOutputStream opens the
		        // connection.
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // A status such as 500 skips the body entirely and falls through to the info log
		        // and the final false.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	// As in every method here, success needs ret, msg and result all present and
		        	// ret equal to 0.
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "VolunteerGroupUpdate failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "VolunteerGroupUpdate failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerGroupUpdate failed. retCode=" + retCode);
	        	// Reached only when the status was not 200, since each branch inside the 200 case
	        	// returns.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Also covers JSONException from a 200 reply whose body is not a JSON object.
		        Log.e(TAG, "VolunteerGroupUpdate failed. " + e.toString());
		        return false;
		   }
		}
	
	
	/*
	 * 组织信息检索
	 * 接口地址：/api/v1/group/search   https://open.qnzyz.org.cn/api/v1/group/search?client=CLIENTID&token=TOKEN
	 * */
	public boolean VolunteerGroupSearch(
			String groupCode,
			String orgCode
			) 
		{
		    // Sends groupCode and orgCode and reports only whether the server accepted the query.
		    // Whatever the server puts in result is parsed but not handed back.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/group/search?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        // When both codes are null, put drops both keys and the body sent is just {}.
		        reqObj.put("groupCode", groupCode);
		        reqObj.put("orgCode", orgCode);
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // Any status other than 200, such as 404, is reported as false without reading the
		        // body.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		// A reply of {"ret":0,"msg":"ok","result":[]} returns true even though
			        		// result is empty, because only ret is compared.
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "VolunteerGroupSearch failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "VolunteerGroupSearch failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerGroupSearch failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Timeouts, DNS failures and TLS handshake errors surface as IOException
		        // subclasses and end here as false.
		        Log.e(TAG, "VolunteerGroupSearch failed. " + e.toString());
		        return false;
		   }
		}
	
	
	/*
	 * 组织关系检索
	 * 接口地址：/api/v1/group/searchorg   https://open.qnzyz.org.cn/api/v1/group/searchorg?client=CLIENTID&token=TOKEN
	 * */
	public boolean OrgSearch(
			String orgCode,
			String childLevelFlag
			) 
		{
		    // Posts orgCode and childLevelFlag. The flag travels as whatever string the caller
		    // passes; this side does not check its value.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/group/searchorg?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        reqObj.put("orgCode", orgCode);
		        // A null childLevelFlag is omitted from the body by put, leaving only orgCode.
		        reqObj.put("childLevelFlag", childLevelFlag);
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // Same success rule as above: status 200, all three keys, and ret 0.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// Only ret 0 maps to true; a negative or positive ret alike goes to the
			        	// else branch.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "OrgSearch failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "OrgSearch failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "OrgSearch failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses, after the info-level log.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Any exception from connecting, writing, reading or parsing ends here as false.
		        Log.e(TAG, "OrgSearch failed. " + e.toString());
		        return false;
		   }
		}
	
	
	
	
	/*
	 * 检查登陆ID
	 * 接口地址：/api/v1//group/checkadmcode    https://open.qnzyz.org.cn/api/v1//group/checkadmcode?client=CLIENTID&token=TOKEN
	 * */
	public boolean CheckAdmCode(
			String admCode
			) 
		{
		    // Sends a single admCode field. True only means the server answered with ret 0; what
		    // that outcome signifies is decided by the server, not by this code.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1//group/checkadmcode?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        // A null admCode yields an empty body {}, which is still posted.
		        reqObj.put("admCode", admCode);
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// With {"ret":0,"msg":"","result":""} this returns true, since msg and
			        	// result need only be present, not non-empty.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "CheckAdmCode failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "CheckAdmCode failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "CheckAdmCode failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // A reply that is a JSON array rather than an object also lands here through
		        // JSONException.
		        Log.e(TAG, "CheckAdmCode failed. " + e.toString());
		        return false;
		   }
		}
	
	
	
	
	
	
	
	/*
	 * 志愿者注册
	 * 接口地址：/api/v1/voluteer/reg    https://open.qnzyz.org.cn/api/v1/voluteer/reg?client=CLIENTID&token=TOKEN
	 * */
	public boolean VolunteerRegistry(
			String groupCode,
			String loginMobile						,
			String loginPasswd						,
			String userType							,
			String userName							,
			String nprovince						,
			String ncity							,
			String regProvince						,
			String regCity							,
			String regDistrict						,
			String nationality						,
			String eduLevel							,
			String politicalStatus					,
			String cylcUnit							,
			String clycPost							,
			String joinClycDate						,
			String partyUnit						,
			String joinPrtyDate						,
			String partyPost						,
			String joinVoluteerDate					,
			String voluteerIssuse					,
			String voluteerServiceHours				,
			String voluteerLevel					,
			String voluteerNo						,
			String severiceTerritory				,
			String serviceProvince					,
			String serviceDistrict					,
			String guardianName						,
			String guardianMobile		
			
			) 
		{
		    // The largest request. Each of the 29 parameters goes into the body under a key
		    // identical to its parameter name.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/voluteer/reg?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        // The key strings are copied into the JSON exactly as written, so changing a
		        // spelling here changes what the server receives.
		        reqObj.put("groupCode", groupCode);
		        reqObj.put("loginMobile", loginMobile);
		        reqObj.put("loginPasswd", loginPasswd);
		        reqObj.put("userType", userType);
		        reqObj.put("groupCode", groupCode);
		        reqObj.put("userName", userName);
		        reqObj.put("nprovince", nprovince);
		        reqObj.put("ncity", ncity);
		        reqObj.put("regProvince", regProvince);
		        reqObj.put("regCity", regCity);
		        reqObj.put("regDistrict", regDistrict);
		        reqObj.put("nationality", nationality);
		        reqObj.put("eduLevel", eduLevel);
		        reqObj.put("politicalStatus", politicalStatus);
		        reqObj.put("cylcUnit", cylcUnit);
		        reqObj.put("clycPost", clycPost);
		        reqObj.put("joinClycDate", joinClycDate);
		        reqObj.put("partyUnit", partyUnit);
		        reqObj.put("joinPrtyDate", joinPrtyDate);
		        reqObj.put("partyPost", partyPost);
		        reqObj.put("joinVoluteerDate", joinVoluteerDate);
		        reqObj.put("voluteerIssuse", voluteerIssuse);
		        // Number-like values are still sent as JSON strings because every parameter is a
		        // String. For example, hours of 12 are written as "voluteerServiceHours":"12".
		        reqObj.put("voluteerServiceHours", voluteerServiceHours);
		        reqObj.put("voluteerLevel", voluteerLevel);
		        reqObj.put("voluteerNo", voluteerNo);
		        reqObj.put("severiceTerritory", severiceTerritory);
		        reqObj.put("serviceProvince", serviceProvince);
		        reqObj.put("serviceDistrict", serviceDistrict);
		        // Null guardian fields are left out of the body entirely by put, rather than sent
		        // as empty.
		        reqObj.put("guardianName", guardianName);
		        reqObj.put("guardianMobile", guardianMobile);
		        conn.setDoOutput(true);
		        // Chunked streaming matters most for this long body, since it is sent as written
		        // instead of being buffered first.
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // A non-200 status reports false without reading the body.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// Only ret 0 returns true; any other code is logged with its value.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "VolunteerRegistry failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "VolunteerRegistry failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerRegistry failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Exceptions from any step, including an unparseable reply, are logged with their
		        // toString and become false.
		        Log.e(TAG, "VolunteerRegistry failed. " + e.toString());
		        return false;
		   }
		}
	
	
	
	/*
	 * 志愿者信息更新
	 * 接口地址：/api/v1/voluteer/update    https://open.qnzyz.org.cn/api/v1/voluteer/update?client=CLIENTID&token=TOKEN
	 * */
	public boolean VolunteerUpdate(
			String voluteerCode,
			String loginMobile						,
			String loginPasswd						,
			String userType							,
			String userName							,
			String nprovince						,
			String ncity							,
			String regProvince						,
			String regCity							,
			String regDistrict						,
			String nationality						,
			String eduLevel							,
			String politicalStatus					,
			String cylcUnit							,
			String clycPost							,
			String joinClycDate						,
			String partyUnit						,
			String joinPrtyDate						,
			String partyPost						,
			String joinVoluteerDate					,
			String voluteerIssuse					,
			String voluteerServiceHours				,
			String voluteerLevel					,
			String voluteerNo						,
			String severiceTerritory				,
			String serviceProvince					,
			String serviceDistrict					,
			String guardianName						,
			String guardianMobile		
			
			) 
		{
		    // Sends the same field set as VolunteerRegistry, except that voluteerCode replaces
		    // groupCode. The full profile is sent on every call, not just the changed fields.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/voluteer/update?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        // voluteerCode is the only identifier in the body; it is passed through unchecked.
		        reqObj.put("voluteerCode", voluteerCode);
		        reqObj.put("loginMobile", loginMobile);
		        // loginPasswd is part of this body too. A null value makes put omit the key
		        // instead of sending an empty password.
		        reqObj.put("loginPasswd", loginPasswd);
		        reqObj.put("userType", userType);
		        reqObj.put("userName", userName);
		        reqObj.put("nprovince", nprovince);
		        reqObj.put("ncity", ncity);
		        reqObj.put("regProvince", regProvince);
		        reqObj.put("regCity", regCity);
		        reqObj.put("regDistrict", regDistrict);
		        reqObj.put("nationality", nationality);
		        reqObj.put("eduLevel", eduLevel);
		        reqObj.put("politicalStatus", politicalStatus);
		        reqObj.put("cylcUnit", cylcUnit);
		        reqObj.put("clycPost", clycPost);
		        reqObj.put("joinClycDate", joinClycDate);
		        reqObj.put("partyUnit", partyUnit);
		        reqObj.put("joinPrtyDate", joinPrtyDate);
		        reqObj.put("partyPost", partyPost);
		        reqObj.put("joinVoluteerDate", joinVoluteerDate);
		        reqObj.put("voluteerIssuse", voluteerIssuse);
		        reqObj.put("voluteerServiceHours", voluteerServiceHours);
		        reqObj.put("voluteerLevel", voluteerLevel);
		        reqObj.put("voluteerNo", voluteerNo);
		        reqObj.put("severiceTerritory", severiceTerritory);
		        reqObj.put("serviceProvince", serviceProvince);
		        reqObj.put("serviceDistrict", serviceDistrict);
		        reqObj.put("guardianName", guardianName);
		        reqObj.put("guardianMobile", guardianMobile);
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // The body is read only when the status is exactly 200.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// ret 0 returns true; for example, ret 2 logs "ret == 2" and returns
			        	// false.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "VolunteerUpdate failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "VolunteerUpdate failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerUpdate failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Every failure path ends in false, so the caller cannot tell a network error from
		        // a rejected update.
		        Log.e(TAG, "VolunteerUpdate failed. " + e.toString());
		        return false;
		   }
		}
	
	
	/*
	 * 志愿者密码修改
	 * 接口地址：/api/v1/voluteer/updatePwd    https://open.qnzyz.org.cn/api/v1/voluteer/updatePwd?client=CLIENTID&token=TOKEN
	 * */
	public boolean VolunteerUpdatePwd(
			String voluteerCode,
			String newPassword
			
			
			) 
		{
		    // Posts only voluteerCode and newPassword; no current password is part of this
		    // request.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/voluteer/updatePwd?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        reqObj.put("voluteerCode", voluteerCode);
		        // A null newPassword is omitted by put, leaving a body with only voluteerCode.
		        reqObj.put("newPassword", newPassword);

		        
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // The reply handling is the same as in the other methods: status 200, all three
		        // keys, and ret 0.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// Any nonzero ret is reported as false, with its value logged.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "VolunteerUpdatePwd failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "VolunteerUpdatePwd failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerUpdatePwd failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Catches all exceptions, so a failed password change never throws to the caller.
		        Log.e(TAG, "VolunteerUpdatePwd failed. " + e.toString());
		        return false;
		   }
		}
	
	
	
	/*
	 * 志愿者检索
	 * 接口地址：/api/v1/voluteer/search    https://open.qnzyz.org.cn/api/v1/voluteer/search?client=CLIENTID&token=TOKEN
	 * */
	public boolean VolunteerSearch(
			String groupCode,
			String voluteerCode
			) 
		{
		    // Sends groupCode and voluteerCode and returns only whether the server answered with
		    // ret 0. Any records in result are not handed back.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/voluteer/search?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        // A null groupCode is dropped by put, so the body can carry voluteerCode alone, or
		        // nothing at all.
		        reqObj.put("groupCode", groupCode);
		        reqObj.put("voluteerCode", voluteerCode);
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // Statuses other than 200 skip the body and return false.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		// True even when result holds no matching volunteer, as long as ret is
			        		// 0.
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "VolunteerSearch failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "VolunteerSearch failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerSearch failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Logs the exception text and returns false.
		        Log.e(TAG, "VolunteerSearch failed. " + e.toString());
		        return false;
		   }
		}
	
	
	/*
	 * 志愿者基本信息检测
	 * 接口地址：/api/v1/voluteer/checkinfo    https://open.qnzyz.org.cn/api/v1/voluteer/checkinfo?client=CLIENTID&token=TOKEN
	 * */
	public boolean VolunteerCheckInfo(
			String idNo,
			String name,
			String mobile
			) 
		{
		    // Sends idNo, name and mobile together in one body. The server's verdict reaches the
		    // caller only as ret 0 → true, any other ret → false.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/voluteer/checkinfo?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        reqObj.put("idNo", idNo);
		        reqObj.put("name", name);
		        // Each of the three values goes in as given; any format check on ID or phone
		        // number happens on the server, not here.
		        reqObj.put("mobile", mobile);
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // A non-200 status returns false without reading the body.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// For {"ret":0,"msg":"ok","result":{}} this returns true; for ret 1 it
			        	// logs and returns false.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "VolunteerCheckInfo failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "VolunteerCheckInfo failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "VolunteerCheckInfo failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Exceptions, including JSON parse errors, end here as false.
		        Log.e(TAG, "VolunteerCheckInfo failed. " + e.toString());
		        return false;
		   }
		}
	
	
	/*
	 * 活动发布
	 * 接口地址：/api/v1/activity/post     https://open.qnzyz.org.cn/api/v1/activity/post?client=CLIENTID&token=TOKEN
	 * */
	public boolean ActivityPost(
			String activityName,
			String activityLocation,
			String activityStartPeriod,
			String activityEndPeriod,
			String activityDetailUrl,
			String activityRegStartPeriod,
			String activityRegEndPeriod,
			String activityCatalog,
			String groupCode
			) 
		{
		    // Times and periods are passed through as strings formatted by the caller. No parsing
		    // or start-before-end check happens here, so an end time earlier than the start is
		    // left for the server to accept or reject.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/activity/post?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        reqObj.put("activityName", activityName);
		        reqObj.put("activityLocation", activityLocation);
		        reqObj.put("activityStartPeriod", activityStartPeriod);
		        reqObj.put("activityEndPeriod", activityEndPeriod);
		        reqObj.put("activityDetailUrl", activityDetailUrl);
		        reqObj.put("activityRegStartPeriod", activityRegStartPeriod);
		        reqObj.put("activityRegEndPeriod", activityRegEndPeriod);
		        reqObj.put("activityCatalog", activityCatalog);
		        // groupCode links the posted activity to a group; it is sent like any other field
		        // and dropped if null.
		        reqObj.put("groupCode", groupCode);
		        
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // Only status 200 leads to parsing the reply.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// ret 0 returns true, but no code for the new activity is returned to the
			        	// caller.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "ActivityPost failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "ActivityPost failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "ActivityPost failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // All failures collapse into false after one error log.
		        Log.e(TAG, "ActivityPost failed. " + e.toString());
		        return false;
		   }
		}
	
	
	
	/*
	 * 活动修改
	 * 接口地址：/api/v1/activity/update    https://open.qnzyz.org.cn/api/v1/activity/update?client=CLIENTID&token=TOKEN
	 * */
	public boolean ActivityUpdate(
			String activityCode,
			String activityName,
			String activityLocation,
			String activityStartPeriod,
			String activityEndPeriod,
			String activityDetailUrl,
			String activityRegStartPeriod,
			String activityRegEndPeriod,
			String activityCatalog
			) 
		{
		    // Identifies the activity by activityCode and resends every other activity field.
		    // Unlike ActivityPost, it sends no groupCode.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/activity/update?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        // activityCode is passed through unchecked; a null code is omitted by put.
		        reqObj.put("activityCode", activityCode);
		        reqObj.put("activityName", activityName);
		        reqObj.put("activityLocation", activityLocation);
		        reqObj.put("activityStartPeriod", activityStartPeriod);
		        reqObj.put("activityEndPeriod", activityEndPeriod);
		        reqObj.put("activityDetailUrl", activityDetailUrl);
		        reqObj.put("activityRegStartPeriod", activityRegStartPeriod);
		        reqObj.put("activityRegEndPeriod", activityRegEndPeriod);
		        reqObj.put("activityCatalog", activityCatalog);
		        
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // A non-200 status returns false without reading the body.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	// Only ret 0 yields true; any other ret is logged with its value.
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "ActivityUpdate failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "ActivityUpdate failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "ActivityUpdate failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // Logs the exception and returns false.
		        Log.e(TAG, "ActivityUpdate failed. " + e.toString());
		        return false;
		   }
		}
	
	
	/*
	 * 活动检索
	 * 接口地址：/api/v1/activity/search    https://open.qnzyz.org.cn/api/v1/activity/search?client=CLIENTID&token=TOKEN
	 * */
	public boolean ActivitySearch(
			String activityName,
			String activityLocation,
			String groupCode
			) 
		{
		    // Sends activityName, activityLocation and groupCode as the search fields and returns
		    // only whether the server answered with ret 0.
		    try {
		        URL url = new URL("https://open.qnzyz.org.cn/api/v1/activity/search?client=CLIENTID&token=TOKEN");
		        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		     
		        conn.setRequestMethod("POST");
		        JSONObject reqObj = new JSONObject();
		        
		        // Null criteria are omitted by put. With all three null, the body sent is {}.
		        reqObj.put("activityName", activityName);
		        reqObj.put("activityLocation", activityLocation);
		        reqObj.put("groupCode", groupCode);
		        
		        conn.setDoOutput(true);
		        conn.setChunkedStreamingMode(0);
		        OutputStream out = conn.getOutputStream();
		        out.write(reqObj.toString().getBytes("UTF-8"));
		        out.close();
		        
		        int retCode=conn.getResponseCode();
		        String retString="";
		        // The body is parsed only for status 200.
		        if(retCode==200)
		        {
		        	String lineString;
		        	BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        	while((lineString=in.readLine())!=null)
		        		retString+=lineString;
		        	JSONObject retObj=new JSONObject(retString);
		        	if(retObj.has("ret") && retObj.has("msg") && retObj.has("result"))
		        	{
			        	int ret=retObj.getInt("ret");
			        	if(ret==0)// succeed
			        	{
			        		retObj.getString("msg");
			        		// True even when result lists no activities, since only ret is
			        		// compared.
			        		return true;
			        	}
			        	else{
			        		Log.e(TAG, "ActivitySearch failed, ret == " + ret);
				        	return false;
			        	}
		        	}
		        	else
		        	{
		        		Log.e(TAG, "ActivitySearch failed, unexpected return message. " + retString);
		        		return false;
		        	}
		        }
		        else
		        	Log.i(TAG, "ActivitySearch failed. retCode=" + retCode);
	        	// Reached only for non-200 statuses.
	        	return false;
		   } 		        
		   catch (Exception e) 
		   {
		        // As in every method here, any exception becomes a logged false rather than
		        // propagating.
		        Log.e(TAG, "ActivitySearch failed. " + e.toString());
		        return false;
		   }
		}
	
	
	
}
