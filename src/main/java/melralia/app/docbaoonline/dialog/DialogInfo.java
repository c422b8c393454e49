/*
 * About dialog: the app name followed by the installed package's version name, closed by its OK
 * button.
 */
package melralia.app.docbaoonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.util.UtilDialog;

/**
 * About dialog: the app's name and version.
 */
public class DialogInfo extends Dialog {

	public DialogInfo(Context context) {
		super(context);
		// The shared dialog setup runs before the layout is set.
		UtilDialog.iniDialog(DialogInfo.this);
		setContentView(R.layout.dialog_info);
		String info = context.getString(R.string.app_name);
		try {
			// If the package cannot be found, the exception is swallowed and the text stays the
			// bare app name.
			info += " " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.txtInfo)).setText(info);
		Button btnOk = (Button) findViewById(R.id.btnOk);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogInfo.this.dismiss();
			}
		});
	}

}
