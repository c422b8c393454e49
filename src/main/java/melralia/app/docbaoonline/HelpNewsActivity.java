package melralia.app.docbaoonline;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Help screen: how to use the app, with an up button that closes it.
 */
public class HelpNewsActivity extends SherlockActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every item counts as handled; only home has an effect.
		return true;
	}
}
