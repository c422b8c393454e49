/*
 * Logs info and errors under one fixed tag; with isLog false, both methods print nothing.
 */
package melralia.app.docbaoonline.log;

import android.util.Log;

public class MyLog {
	private static boolean isLog = false;
	private static String TAG = "DOC BAO ONLINE";
	public static void LogInfo(String s){
		if(isLog)
		Log.i(TAG, s);
	}
	
	public static void LogErr(String s){
		if(isLog)
		Log.e(TAG, s);
	}
}
