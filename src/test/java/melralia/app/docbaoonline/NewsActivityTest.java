/*
 * Robolectric tests of the launcher, plus static helpers the other test classes share. The helpers
 * start the launcher, click a list row, take the next started intent and resolve an implicit
 * intent to its activity. The tests cover the first-run database copy, the sources and categories,
 * the side-menu toggle, the intro dialog, the settings dialog, and the help, about and exit rows.
 */
package melralia.app.docbaoonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import melralia.app.docbaoonline.component.DataFavoriteNews;
import melralia.app.docbaoonline.component.DataMenuNews;
import melralia.app.docbaoonline.component.ManagerNews;
import melralia.app.docbaoonline.database.DataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	/**
	 * Setup runs the full create-start-resume cycle, so each call makes a new DataAccess and
	 * rereads the sources.
	 */
	static NewsActivity start() {
		return Robolectric.buildActivity(NewsActivity.class).setup().get();
	}

	static void click(ListView list, int position) {
		// Builds a fresh row view and clicks it with the position as id, then idles the main
		// looper so fragment transactions and posted work finish.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted() {
		// Takes the next intent the application recorded as started, or null when there is none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity that the app's package resolves an implicit intent to, built with that intent. */
	static <T extends Activity> ActivityController<T> resolve(Intent intent, Class<T> expected) {
		// Asks the package manager which activity the manifest routes the intent to, and fails
		// unless it is the expected class.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		assertEquals(expected.getName(), name);
		return Robolectric.buildActivity(expected, intent);
	}

	@Test
	public void firstRunCopiesTheDatabaseAndShowsSourcesAndDefaultCategories() {
		NewsActivity activity = start();
		// The copied database is NewsManagers, with the logo folder beside it.
		File db = activity.getDatabasePath("NewsManagers");
		assertTrue(db.exists());
		assertTrue(new File(db.getParentFile(), "logos/vnexpress.png").exists());
		ListView sources = (ListView) activity.findViewById(R.id.lvNews);
		// Seven sources; the default source VnExpress shows five categories.
		assertEquals(7, sources.getCount());
		// Logos are read from the copied folder, not the placeholder.
		assertNotNull(ManagerNews.arrNews.get(0).getImage());
		assertEquals("VnExpress", ((TextView) activity.findViewById(R.id.txtTitleMenuNews)).getText().toString());
		ListView categories = (ListView) activity.findViewById(R.id.lvMenuNews);
		assertEquals(5, categories.getCount());
		assertEquals("Trang chủ", ((DataMenuNews) categories.getItemAtPosition(0)).getName());
	}

	@Test
	public void aSecondRunKeepsTheStoredArticles() {
		start();
		DataFavoriteNews news = new DataFavoriteNews();
		news.setLink("http://a/1");
		ManagerNews.dataAccess.insertFavoriteNews(news);
		// A second DataAccess on the same context must keep the stored rows rather than copy the
		// database again.
		DataAccess again = new DataAccess(RuntimeEnvironment.getApplication());
		assertNotNull(again.getExistsFavoriteNews("http://a/1"));
		assertEquals(7, again.getLstNews().size());
	}

	@Test
	public void pickingASourceShowsItsCategories() {
		NewsActivity activity = start();
		// Row 3 is Zing News, which has two categories.
		click((ListView) activity.findViewById(R.id.lvNews), 3);
		assertEquals("Zing News", ((TextView) activity.findViewById(R.id.txtTitleMenuNews)).getText().toString());
		ListView categories = (ListView) activity.findViewById(R.id.lvMenuNews);
		assertEquals(2, categories.getCount());
		assertEquals("Xã hội", ((DataMenuNews) categories.getItemAtPosition(1)).getName());
	}

	@Test
	public void homeShowsAndHidesTheSideMenu() {
		NewsActivity activity = start();
		View menu = activity.findViewById(R.id.frameMenu);
		// The side menu starts hidden, and home toggles it.
		assertEquals(View.GONE, menu.getVisibility());
		activity.onOptionsItemSelected(new com.actionbarsherlock.internal.view.menu.MenuItemWrapper(new RoboMenuItem(android.R.id.home)));
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Six side-menu rows; the tests use 0 favourites, 1 read, 2 settings, 3 help, 4 about and
		// 5 exit.
		assertEquals(6, ((ListView) activity.findViewById(R.id.lvMenu)).getCount());
		activity.onOptionsItemSelected(new com.actionbarsherlock.internal.view.menu.MenuItemWrapper(new RoboMenuItem(android.R.id.home)));
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void introOkClearsTheFlagAndOpensHelp() {
		NewsActivity activity = start();
		// The intro dialog appears on a first run.
		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro.isShowing());
		intro.findViewById(R.id.btnOk).performClick();
		assertFalse(intro.isShowing());
		// Both buttons clear the new-member preference.
		assertFalse(new MySharedPreference(activity).getIsNewMember());
		HelpNewsActivity help = resolve(nextStarted(), HelpNewsActivity.class).setup().get();
		help.onOptionsItemSelected(new com.actionbarsherlock.internal.view.menu.MenuItemWrapper(new RoboMenuItem(android.R.id.home)));
		assertTrue(help.isFinishing());
	}

	@Test
	public void introNoClearsTheFlagAndIsNotShownAgain() {
		NewsActivity activity = start();
		Dialog intro = ShadowDialog.getLatestDialog();
		intro.findViewById(R.id.btnNo).performClick();
		assertFalse(intro.isShowing());
		assertNull(nextStarted());
		// Clears the dialog record so that only a dialog from the second start would be found.
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void settingLoadImagesIsStored() {
		NewsActivity activity = start();
		click((ListView) activity.findViewById(R.id.lvMenu), 2);
		Dialog setting = ShadowDialog.getLatestDialog();
		CheckBox load = (CheckBox) setting.findViewById(R.id.chkLoadImage);
		// Loading images is on by default.
		assertTrue(load.isChecked());
		load.setChecked(false);
		setting.findViewById(R.id.btnOk).performClick();
		assertFalse(setting.isShowing());
		// OK updates the in-memory flag as well as the stored preference.
		assertFalse(ManagerNews.isLoadImage);
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(new MySharedPreference(context).getIsLoadImage());
	}

	@Test
	public void sideMenuOpensHelpAboutAndExits() {
		NewsActivity activity = start();
		ListView menu = (ListView) activity.findViewById(R.id.lvMenu);
		click(menu, 3);
		resolve(nextStarted(), HelpNewsActivity.class).setup();
		click(menu, 4);
		Dialog about = ShadowDialog.getLatestDialog();
		// The app name followed by the version name.
		assertEquals("Đọc Báo Online 1.0", ((TextView) about.findViewById(R.id.txtInfo)).getText().toString());
		about.findViewById(R.id.btnOk).performClick();
		assertFalse(about.isShowing());
		click(menu, 5);
		// The exit row finishes the launcher.
		assertTrue(activity.isFinishing());
	}
}
