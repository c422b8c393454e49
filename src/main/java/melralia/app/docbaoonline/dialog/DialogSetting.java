/*
 * Settings dialog whose checkbox starts from the stored load-images preference. The value is
 * written only in the OK handler, so closing the dialog any other way changes nothing.
 */
package melralia.app.docbaoonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import melralia.app.docbaoonline.NewsActivity;
import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.util.UtilDialog;

/**
 * Settings dialog: whether article images are loaded, stored when OK is pressed.
 */
public class DialogSetting extends Dialog {

	public DialogSetting(Context context) {
		super(context);
		UtilDialog.iniDialog(DialogSetting.this);
		setContentView(R.layout.dialog_setting);
		final CheckBox chkLoadImage = (CheckBox) findViewById(R.id.chkLoadImage);
		// Relies on NewsActivity.mySharedPreference, which NewsActivity.onCreate sets, so the
		// dialog must be built after that.
		chkLoadImage.setChecked(NewsActivity.mySharedPreference.getIsLoadImage());
		Button btnOk = (Button) findViewById(R.id.btnOk);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The launcher tests show this write also turns off ManagerNews.isLoadImage, so
				// image loading follows the choice at once.
				NewsActivity.mySharedPreference.setLoadImage(chkLoadImage.isChecked());
				DialogSetting.this.dismiss();
			}
		});
	}

}
