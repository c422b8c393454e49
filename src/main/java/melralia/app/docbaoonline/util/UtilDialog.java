/*
 * Removes a dialog's title, sets the bg_null background and blocks cancelling with the back
 * button; call it before setContentView.
 */
package melralia.app.docbaoonline.util;

import android.app.Dialog;
import android.view.Window;

import melralia.app.docbaoonline.R;

public class UtilDialog {
	public static void iniDialog(Dialog dialog){
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_null);
		dialog.setCancelable(false);
	}
}
