/*
 * Opens one article from the extras of its intent and shows it in a WebView. The article is first
 * looked up by link in the shared store. A new record is built from the extras and inserted only
 * when no row exists, so the store holds each read article once. The record then supplies the
 * title, the subtitle and an HTML page of escaped fields. The star in the menu flips the record's
 * favourite flag both in memory and in the store by its id, so onCreate must have filled news
 * before the menu is used.
 */
package melralia.app.docbaoonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import melralia.app.docbaoonline.component.DataFavoriteNews;
import melralia.app.docbaoonline.component.ManagerNews;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Article screen: records the article among the read ones on first opening, shows it as HTML and
 * marks or unmarks it as favourite.
 */
public class DetailNewsActivity extends SherlockActivity {
	private static final int ITEM_FAVORITE = 1;
	/**
	 * The record on screen, set in onCreate and read by both menu handlers; its id is the store
	 * row that favourite changes update.
	 */
	DataFavoriteNews news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		String link = intent.getStringExtra("link");
		// Reusing a stored row keeps its earlier values and favourite flag, and in that case every
		// extra except link is ignored.
		news = ManagerNews.dataAccess.getExistsFavoriteNews(link);
		if (news == null) {
			news = new DataFavoriteNews();
			news.setLink(link);
			news.setCategory(intent.getStringExtra("category"));
			news.setDate_Upload(intent.getStringExtra("pubdate"));
			news.setNewsTitle(intent.getStringExtra("newstitle"));
			news.setTitle(intent.getStringExtra("title"));
			news.setContent(intent.getStringExtra("content"));
			news.setUrlImage(intent.getStringExtra("urlimage"));
			// The id from the insert is kept so that later toggles write to this same row.
			news.setId(ManagerNews.dataAccess.insertFavoriteNews(news));
		}
		setTitle(news.getNewsTitle());
		getSupportActionBar().setSubtitle(news.getCategory());

		// String.valueOf turns a missing field into the text "null" before htmlEncode, and
		// escaping makes characters such as < or & in feed text show literally.
		String html = "<h3>" + TextUtils.htmlEncode(String.valueOf(news.getTitle())) + "</h3><p><i>"
				+ TextUtils.htmlEncode(String.valueOf(news.getDate_Upload())) + "</i></p>";
		// The image goes in only when the setting is on and a URL exists; width 100% scales it to
		// the view.
		if (ManagerNews.isLoadImage && !TextUtils.isEmpty(news.getUrlImage())) {
			html += "<p><img width=\"100%\" src=\"" + TextUtils.htmlEncode(news.getUrlImage()) + "\"/></p>";
		}
		// The closing link points back to the full article at its original address.
		html += "<p>" + TextUtils.htmlEncode(String.valueOf(news.getContent())) + "</p><p><a href=\""
				+ TextUtils.htmlEncode(String.valueOf(link)) + "\">Xem toàn bộ bài báo</a></p>";
		WebView web = new WebView(this);
		web.loadDataWithBaseURL(null, html, ManagerNews.MimeType, ManagerNews.Encoding, null);
		setContentView(web);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// ITEM_FAVORITE is the id onOptionsItemSelected matches, and showFavorite gives the star
		// its starting look from the loaded record.
		MenuItem item = menu.add(0, ITEM_FAVORITE, 0, R.string.ic_impotant).setIcon(R.drawable.ic_action_important);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		showFavorite(item);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case ITEM_FAVORITE:
			// Flip in memory, write the new value by id, then redraw, so the star, the record and
			// the store agree.
			news.setIsFavorite(!news.getIsFavorite());
			ManagerNews.dataAccess.setIsFavoriteDetail(news.getId(), news.getIsFavorite());
			showFavorite(item);
			break;
		}
		return true;
	}

	/** A marked article shows the star in full, an unmarked one faded. */
	private void showFavorite(MenuItem item) {
		item.setCheckable(true).setChecked(news.getIsFavorite());
		// mutate() lets the alpha apply to this icon alone rather than to drawable state shared
		// with other uses of the same resource.
		item.getIcon().mutate().setAlpha(news.getIsFavorite() ? 255 : 80);
	}
}
