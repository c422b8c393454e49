/*
 * Lists stored articles a page at a time. onCreate reads type and title from the intent, attaches
 * the adapter and loads the first page. The scroll listener then asks for another page whenever
 * the last row is visible and isEnd is not set. Each added row with an image URL gets its own
 * thread, which downloads and decodes the bitmap, stores it on that row and has the adapter redraw
 * on the UI thread. The options menu toggles the remove checkboxes, checks or unchecks the loaded
 * rows, and removes checked rows from both the adapter and the store.
 */
package melralia.app.docbaoonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import melralia.app.docbaoonline.adapter.FavoriteNewsAdapter;
import melralia.app.docbaoonline.component.DataFavoriteNews;
import melralia.app.docbaoonline.component.ManagerNews;
import melralia.app.docbaoonline.log.MyLog;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Lists the favourite articles (type 1) or every read article (type 0), newest first, a page at a
 * time as the list is scrolled to its end; rows can be checked and removed.
 */
public class FavoriteNewsActivity extends SherlockListActivity {
	private static final int ITEM_EDIT = 1;
	private static final int ITEM_CHECKALL = 2;
	private static final int ITEM_REMOVE = 3;
	FavoriteNewsAdapter adapter;
	int type = 1;
	/**
	 * Page size, which LoadMore also uses as the test for the end; seven stored rows come as 5,
	 * then 2, and 2 < 5 sets isEnd.
	 */
	int CountLoad = 5;
	/**
	 * Set once a page comes back short, so scrolling to the end stops asking the store.
	 */
	boolean isEnd = false;
	boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// A missing extra gives 1, the favourites list; any other value lists every read article.
		type = getIntent().getIntExtra("type", 1);
		setTitle(getIntent().getStringExtra("title"));
		adapter = new FavoriteNewsAdapter(this, R.layout.item_favoritenews);
		setListAdapter(adapter);
		LoadMore();
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The test also holds when every row fits on screen, so a short or emptied list
				// keeps asking for pages until isEnd is set.
				if (!isEnd && firstVisibleItem + visibleItemCount == totalItemCount) {
					LoadMore();
				}
			}
		});
	}

	/**
	 * Adds the next page; rows already shown are the offset, since removed rows leave the store too.
	 */
	void LoadMore() {
		// The offset is the count shown: with 5 rows loaded the next call asks for rows 5 to 9.
		List<DataFavoriteNews> arr = type == 1
				? ManagerNews.dataAccess.getLstFavoriteNews(adapter.getCount(), CountLoad)
				: ManagerNews.dataAccess.getAllLstFavoriteNews(adapter.getCount(), CountLoad);
		// When exactly CountLoad rows remain, that page is full, and it takes one more call
		// returning nothing to set isEnd.
		isEnd = arr.size() < CountLoad;
		for (final DataFavoriteNews value : arr) {
			adapter.add(value);
			if (ManagerNews.isLoadImage && !TextUtils.isEmpty(value.getUrlImage())) {
				// The download runs off the UI thread; value is the same object the adapter holds,
				// so the bitmap set here is what the row draws.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							HttpURLConnection connection = (HttpURLConnection) new URL(value.getUrlImage()).openConnection();
							InputStream input = connection.getInputStream();
							Bitmap bm = BitmapFactory.decodeStream(input);
							input.close();
							value.setImageBitmap(bm);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The adapter is told on the UI thread, which is the thread
									// allowed to redraw the list.
									adapter.notifyDataSetChanged();
								}
							});
						} catch (Exception e) {
							// Any failure is logged, and the row keeps no image.
							MyLog.LogErr("Không tìm thấy thông tin hình ảnh");
						}
					}
				}).start();
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		DataFavoriteNews val = adapter.getItem(position);
		// The action is resolved to DetailNewsActivity. That screen finds the row by link, so
		// opening a stored article adds no new row.
		Intent intent = new Intent("melralia.app.docbaoonline.intent.action.DETAILNEWSEXPRESS");
		intent.putExtra("link", val.getLink());
		intent.putExtra("category", val.getCategory());
		intent.putExtra("pubdate", val.getDate_Upload());
		intent.putExtra("newstitle", val.getNewsTitle());
		intent.putExtra("title", val.getTitle());
		intent.putExtra("content", val.getContent());
		intent.putExtra("urlimage", val.getUrlImage());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int show = MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
		menu.add(0, ITEM_EDIT, 0, "Sửa").setShowAsAction(show);
		menu.add(0, ITEM_CHECKALL, 0, "Chọn tất cả").setShowAsAction(show);
		menu.add(0, ITEM_REMOVE, 0, "Xóa").setShowAsAction(show);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case ITEM_EDIT:
			// Edit only shows or hides the checkboxes; checked marks are kept either way.
			isEdit = !isEdit;
			adapter.setVisibleRemove(isEdit);
			break;
		case ITEM_CHECKALL:
			// Flips the adapter's flag and copies it to the rows loaded now; rows loaded later are
			// not marked here.
			adapter.setIsCheckAll(!adapter.getIsCheckAll());
			for (int i = 0; i < adapter.getCount(); i++) {
				adapter.getItem(i).setIsRemove(adapter.getIsCheckAll());
			}
			// Checked rows are shown with their boxes, so nothing hidden is removed.
			isEdit = true;
			adapter.setVisibleRemove(true);
			break;
		case ITEM_REMOVE:
			// Walking backwards keeps the indexes still to be visited valid as rows are removed.
			for (int i = adapter.getCount() - 1; i >= 0; i--) {
				DataFavoriteNews value = adapter.getItem(i);
				if (value.getIsRemove()) {
					// A favourite taken off the list stays among the read articles.
					if (type == 1) {
						ManagerNews.dataAccess.setIsFavoriteDetail(value.getId(), false);
					} else {
						// In the read list the row leaves the store entirely.
						ManagerNews.dataAccess.removeFavoriteNews(value.getId());
					}
					adapter.remove(value);
				}
			}
			// Cleared so that the next check-all press marks rows again instead of unmarking them.
			adapter.setIsCheckAll(false);
			break;
		}
		return true;
	}
}
