/*
 * Shows the intro layout in an untitled dialog that cannot be cancelled with the back button. Both
 * buttons clear the new-member flag in the preference object held by NewsActivity and dismiss the
 * dialog. The OK button also starts the activity registered for a custom help intent action.
 */
package melralia.app.docbaoonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import melralia.app.docbaoonline.NewsActivity;
import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.util.UtilDialog;

public class DialogNewMember extends Dialog{
	Context mContext;
	
	public DialogNewMember(Context context) {
		super(context);
		// Must run before setContentView, because requestWindowFeature fails once content has been
		// added.
		UtilDialog.iniDialog(DialogNewMember.this);
		mContext = context;
		
		setContentView(R.layout.dialog_intro);
		Button btnOk = (Button)findViewById(R.id.btnOk);
		Button btnNo = (Button)findViewById(R.id.btnNo);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewsActivity.mySharedPreference.setNewMember(false);
				DialogNewMember.this.dismiss();
				
				Intent intent = new Intent("melralia.app.docbaoonline.intent.action.HELPNEWSEXPRESS");
				// Needed because mContext may not be an Activity, and starting an activity from
				// such a context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
		         mContext.startActivity(intent);
			}
		});
		
		btnNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewsActivity.mySharedPreference.setNewMember(false);
				DialogNewMember.this.dismiss();
			}
		});
	}

}
