/*
 * Static helpers that remove an activity's title bar and can also make it full screen. Call them
 * before the activity sets its content view.
 */
package melralia.app.docbaoonline.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class UtilActivity {
	public static void setFullScreen(Activity mActivity){
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public static void setNoTitle(Activity mActivity){
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	}
}
