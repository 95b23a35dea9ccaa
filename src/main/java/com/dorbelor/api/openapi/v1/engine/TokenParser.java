/*
 * Decides whether a cached token is still usable. It parses the token's expire time as yyyy-MM-dd
 * HH:mm:ss and accepts it only if that time is later than now plus 120 seconds. A null token, a
 * null time or an unparseable time counts as invalid.
 */
package com.dorbelor.api.openapi.v1.engine;

import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TokenParser {
	
	
	public static boolean isTokenValid(TokenResponse localToken){
		boolean isValid=false;
		if(localToken==null || localToken.getExpireTime()==null)
			return isValid;
				
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date expireTime;
		try {
			expireTime = sdf.parse(localToken.getExpireTime());
		} catch (Exception e) {
			return isValid;
		}
		Calendar cal=Calendar.getInstance(); 
		cal.setTime(new Date()); 
		cal.add(Calendar.SECOND, 120); 
		Date deadTime=cal.getTime();
		// Strictly later than the deadline: a token expiring 100 s from now is compared with
		// now+120 s and rejected, so anything within two minutes of expiry counts as expired.
		if(expireTime.compareTo(deadTime)>0){
			isValid=true;
		}
		
		return isValid;
	}

}
