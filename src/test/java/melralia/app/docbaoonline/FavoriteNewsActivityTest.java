/*
 * Robolectric tests of the stored-articles screen. Before each test the launcher is started, which
 * creates the store, and seven articles are seeded. Each test then opens the screen from a
 * side-menu row, where 0 gives the favourites and 1 every read article. The tests drive it through
 * its own options menu and list rows and check both the links shown and what the store holds.
 */
package melralia.app.docbaoonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import melralia.app.docbaoonline.component.DataFavoriteNews;
import melralia.app.docbaoonline.component.ManagerNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class FavoriteNewsActivityTest {
	/**
	 * The launcher's side-menu list; its rows open this screen.
	 */
	ListView menu;

	/** Seven read articles, a0 oldest; the even ones are favourites. */
	@Before
	public void store() {
		// Starting the launcher sets ManagerNews.dataAccess, which the inserts below use.
		menu = (ListView) NewsActivityTest.start().findViewById(R.id.lvMenu);
		for (int i = 0; i < 7; i++) {
			DataFavoriteNews news = new DataFavoriteNews();
			news.setLink("a" + i);
			news.setTitle("Tin " + i);
			news.setCategory("Thời sự");
			// Even indexes are favourites, so the favourites list newest first reads a6 a4 a2 a0.
			news.setIsFavorite(i % 2 == 0);
			ManagerNews.dataAccess.insertFavoriteNews(news);
		}
	}

	FavoriteNewsActivity open(int row) {
		NewsActivityTest.click(menu, row);
		// The started intent must resolve to FavoriteNewsActivity before that activity is built
		// with it.
		return NewsActivityTest.resolve(NewsActivityTest.nextStarted(), FavoriteNewsActivity.class).setup().get();
	}

	/**
	 * Row links joined by spaces, for comparing a whole list in one assertion.
	 */
	static String links(ListView list) {
		String links = "";
		for (int i = 0; i < list.getCount(); i++) {
			links += ((DataFavoriteNews) list.getItemAtPosition(i)).getLink() + " ";
		}
		return links.trim();
	}

	/**
	 * Builds a menu from the activity's own items and picks the one with this id (1 edit, 2 check
	 * all, 3 remove), then runs pending main-thread work.
	 */
	static void select(FavoriteNewsActivity activity, int item) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(item));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readArticlesListNewestFirstAndPageOn() {
		FavoriteNewsActivity activity = open(1);
		assertEquals("Bài báo đã xem", activity.getTitle().toString());
		ListView list = activity.getListView();
		assertEquals("a6 a5 a4 a3 a2", links(list));
		// A 5000-pixel list shows every row, so the next page a1 a0 loads, and 2 < 5 ends paging.
		InfoNewsActivityTest.scrollToEnd(list, 5000);
		assertEquals("a6 a5 a4 a3 a2 a1 a0", links(list));
	}

	@Test
	public void removingAFavouriteKeepsItAmongTheRead() {
		FavoriteNewsActivity activity = open(0);
		ListView list = activity.getListView();
		assertEquals("a6 a4 a2 a0", links(list));
		select(activity, 1);
		// After edit the checkbox of row 1, which is a4, is visible.
		CheckBox box = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chkRemove);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		select(activity, 3);
		assertEquals("a6 a2 a0", links(list));
		// a4 stays in the store but is unmarked, leaving three favourites.
		assertEquals(3, ManagerNews.dataAccess.getLstFavoriteNews(0, 10).size());
		assertFalse(ManagerNews.dataAccess.getExistsFavoriteNews("a4").getIsFavorite());
	}

	@Test
	public void checkAllThenRemoveDeletesTheShownReadArticles() {
		FavoriteNewsActivity activity = open(1);
		ListView list = activity.getListView();
		// Check all three times gives on, off, then on.
		select(activity, 2);
		assertTrue(((DataFavoriteNews) list.getItemAtPosition(4)).getIsRemove());
		select(activity, 2);
		assertFalse(((DataFavoriteNews) list.getItemAtPosition(4)).getIsRemove());
		select(activity, 2);
		// Removing every shown read article deletes a6 to a2 from the store.
		select(activity, 3);
		// The emptied list is at its end, so the rest of the store comes in.
		assertEquals("a1 a0", links(list));
		assertNull(ManagerNews.dataAccess.getExistsFavoriteNews("a6"));
		assertEquals(2, ManagerNews.dataAccess.getAllLstFavoriteNews(0, 10).size());
	}

	@Test
	public void aRecycledRowWithoutAnImageShowsNone() {
		ListView list = open(0).getListView();
		((DataFavoriteNews) list.getItemAtPosition(0)).setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		View row = list.getAdapter().getView(0, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
		// Reusing the first row's view for a row without a bitmap must clear the image.
		row = list.getAdapter().getView(1, row, list);
		assertNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void aTapOpensTheArticleWithItsStoredValues() {
		ListView list = open(0).getListView();
		NewsActivityTest.click(list, 1);
		Intent article = NewsActivityTest.nextStarted();
		assertEquals("a4", article.getStringExtra("link"));
		assertEquals("Tin 4", article.getStringExtra("title"));
		assertEquals("Thời sự", article.getStringExtra("category"));
		NewsActivityTest.resolve(article, DetailNewsActivity.class).setup();
		// Still seven rows, since the article was found by link.
		assertEquals(7, ManagerNews.dataAccess.getAllLstFavoriteNews(0, 10).size());
	}
}
