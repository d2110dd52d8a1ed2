/*
 * Holds one shared set of upload thresholds and backoff state. setOptions clamps the flush limits
 * that shouldFlush tests for LogUploader.addLog. startBackoff opens a pause window of
 * intervalMillis, and isNotBackingOff closes it once that time has passed. isNetworkAllowed
 * refuses while idle and otherwise checks the current network type against an optional allow-list.
 */
package com.taobao.tao.log.upload;

import android.content.Context;
import android.util.Log;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;

import java.util.Map;

public class UploadConfig {
	
	private static final String TAG = UploadConfig.class.getSimpleName();
	
	private static UploadConfig instance = new UploadConfig();
	
	/**
	 * These defaults are in seconds, a count and kilobytes until setOptions scales them by 1000
	 * and 1024.
	 */
	private int intervalSeconds = 30;
	private int maxLogNum = 30;
	private int maxLogSize = 200;
	
	//Interval for upload delay
	private long intervalMillis = -1;
	//backoff time until and timestamp and uploadable flag
	private long backoffUntil = -1;
	private long lastPauseTime = -1;
	private boolean idle = true;

	private int uploadLimit = 1;
	
	private String[] allowedNetworks;
	private Map<String,Integer> intOptions;
	private Map<String,String> extras = null;
	
	public static UploadConfig getInstance(){
		return instance;
	}
	
	/**
	 * Example: 45 gives 45000 ms, while 7200 is capped at 3600000; zero or negative values leave
	 * intervalMillis unchanged.
	 */
	public void setInterval(long intervalSeconds){
		if(intervalSeconds > 0){
			if(intervalSeconds > 3600){
				//max timeout is 1 hour
				intervalMillis = 1000 * 3600; 
			}else{
				intervalMillis = 1000 * intervalSeconds;
			}
		}
	}
	
	public void setExtras(Map<String,String> extras){
		this.extras = extras;
	}
	
	public Map<String,String> getExtras(){
		return extras;
	}
	
	public void setUploadLimit(int limit){
		uploadLimit = limit;
	}
	
	public void setAllowedNetworks(String[] networks){
		allowedNetworks = networks;
	}
	
	/**
	 * intOptions must be non-null. Out-of-range values revert to the defaults: interval 200
	 * becomes 30, giving 30000; logSize 150 gives 153600 bytes, and 250 becomes 200, giving
	 * 204800.
	 */
	public void setOptions(Map<String,Integer> intOptions){
		//seconds
		this.intOptions = intOptions;
		if(intOptions.containsKey("interval")){
			intervalSeconds = this.intOptions.get("interval");
			if(intervalSeconds > 120 || intervalSeconds < 10){
				intervalSeconds = 30;
			}
		}
		intervalSeconds *= 1000;
		
		if(intOptions.containsKey("logNum")){
			maxLogNum = this.intOptions.get("logNum");
			if(maxLogNum > 100 || maxLogNum < 1){
				maxLogNum = 30;
			}
		}
		if(intOptions.containsKey("logSize")){
			// kilobytes, converted to bytes below
			maxLogSize = this.intOptions.get("logSize");
			if(maxLogSize > 200 || maxLogSize < 100){
				maxLogSize = 200;
			}
		}
		maxLogSize *= 1024;
		
	}

	/**
	 * If setInterval was never called, intervalMillis is -1, so backoffUntil lands just before now
	 * and the next isNotBackingOff check ends the backoff.
	 */
	public void startBackoff(){
		idle = false;
		backoffUntil = System.currentTimeMillis() + intervalMillis;		
		lastPauseTime = System.currentTimeMillis();
	}
	
	public void reset(){
		allowedNetworks = null;
		idle = true;
		backoffUntil = -1;
		lastPauseTime = -1;
	}
	
	/**
	 * A flush is needed if any one limit is reached; a zero or negative limit disables that test.
	 */
	public boolean shouldFlush(int currentBufferSize, int msgNum, long duration) {
		boolean needFlush = (maxLogNum > 0 && msgNum >= maxLogNum) || (maxLogSize > 0 && currentBufferSize >= maxLogSize)
				|| (intervalSeconds > 0 && duration >= intervalSeconds);
		return needFlush;
	}
	
	public boolean isNetworkAllowed(){
		if(idle)
			return false;
		
		String network = getNetworkType(LogConfig.getContext());
		// When an allow-list is set, the current type must match an entry ignoring case; a null
		// type matches none.
		if(allowedNetworks != null && allowedNetworks.length > 0){
			for(String str : allowedNetworks){
				if(str.equalsIgnoreCase(network)){
					return true;
				}
			}
			return false;
		}
			
		
		if("WIFI".equals(network)){
			return true;
		}
		
		
		
		return true;
	}
	
	private String getNetworkType(Context context) {
		if(context == null)
			return null;
		
		String networkType = LogFileUtils.getNetworkType(context);
		return networkType;
	}
	
	
	public int getUploadLimit(){
		return uploadLimit;
	}
	
	public boolean isNotBackingOff(){
		boolean result = true;
		long now = 0;
		if(!idle){
			now = System.currentTimeMillis();
			Log.i(TAG, "The remain time is : " + (backoffUntil - now));
			if(now < backoffUntil){
				result = false;
			}else{
				// Once the window has passed, idle is set back to true, so later calls skip the
				// time check.
				idle = true;
			}
		}
		return result;
	}
	
}
