/*
 * Builds two device strings for an activity: a CPU description that joins the first line of
 * /proc/cpuinfo mentioning hardware with the build's hardware name, and the absolute path of the
 * application's private files directory. Both use the shared log tag.
 */
package com.jj.neo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class SystemInfoHelper
{
	private static String logTag = "==========SystemInfoHelper===========";
	
	public static String 
	GetCPU(Activity activity)
	{
		// Returns the "hardware" line of /proc/cpuinfo and Build.HARDWARE joined by "&", or "" on failure
	    String result = "";
	    // Slot 0 stays empty when no line matches, so the result then starts with "&".
	    String[] cpuInfo = {"", ""};  
	    String ANDROID_BUILD_HARDWARE = Build.HARDWARE;
	    try {
	        FileReader fr = new FileReader("/proc/cpuinfo");

	        BufferedReader bufferedReader = new BufferedReader(fr, 8192);

	        String current_line;
	        while ((current_line = bufferedReader.readLine()) != null) {
                // The match ignores case, so a line such as "Hardware : X" qualifies, and only the
                // first match is kept.
                if (current_line.toLowerCase().indexOf("hardware") != -1) {
                    cpuInfo[0] = current_line;
                    break;

                }
	        }
	        
	        cpuInfo[1]= ANDROID_BUILD_HARDWARE;
	        bufferedReader.close();

	        return cpuInfo[0] + "&" + cpuInfo[1];
	    } catch (Exception e) {
	    	// Any read failure is logged, and the method then returns an empty string.
	    	Log.e(logTag, e.toString());
	    }
	    return result;
	}
	
	public String 
	GetApplicationFilesDir(Activity activity)
	{
		Log.i(logTag, "getApplicationFilesDir fuck U!");
		Context context = activity.getApplicationContext();
		File filesDir = context.getFilesDir();
		String ret = filesDir.getAbsolutePath();
		
		Log.i(logTag, "getApplicationFilesDir returns = " + ret);
		return ret;
	}
}
