package melralia.app.docbaoonline;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import melralia.app.docbaoonline.adapter.NewsAdapter;
import melralia.app.docbaoonline.component.DataNews;
import melralia.app.docbaoonline.component.ManagerNews;
import melralia.app.docbaoonline.database.DataAccess;
import melralia.app.docbaoonline.dialog.DialogNewMember;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Launcher: the news sources on the left, the categories of the picked source beside them, and the
 * side menu in a pane that the action bar's home button shows and hides.
 */
public class NewsActivity extends SherlockFragmentActivity {
	/**
	 * This is static so the dialogs can read it. It is only set here, so they need this screen
	 * created first.
	 */
	public static MySharedPreference mySharedPreference;
	View frameMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mySharedPreference = new MySharedPreference(this);
		// DataAccess copies the asset database on first run, so it is made before the sources are read.
		ManagerNews.dataAccess = new DataAccess(this);
		ManagerNews.arrNews = ManagerNews.dataAccess.getLstNews();

		frameMenu = findViewById(R.id.frameMenu);
		ListView lvNews = (ListView) findViewById(R.id.lvNews);
		lvNews.setAdapter(new NewsAdapter(this));
		lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is used directly as an index into ManagerNews.arrNews.
				DataNews news = ManagerNews.arrNews.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("id", news.getId());
				bundle.putString("name", news.getName());
				MenuNewsActivity menuNews = new MenuNewsActivity();
				menuNews.setArguments(bundle);
				// replace, not add, so only one category list is shown at a time.
				getSupportFragmentManager().beginTransaction().replace(R.id.frameMenuNews, menuNews).commit();
			}
		});
		// After recreation the fragment manager restores these fragments itself; adding them again
		// would stack duplicates.
		if (savedInstanceState == null) {
			// Without arguments MenuNewsActivity shows the default source.
			getSupportFragmentManager().beginTransaction().add(R.id.frameMenu, new MenuActivity())
					.add(R.id.frameMenuNews, new MenuNewsActivity()).commit();
		}
		if (ManagerNews.isNewMember) {
			new DialogNewMember(this).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Each press flips the pane between shown and gone.
			frameMenu.setVisibility(frameMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
