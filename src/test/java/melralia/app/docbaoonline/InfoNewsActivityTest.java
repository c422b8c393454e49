/*
 * Robolectric tests of the feed list and article screens against a local HTTP server. Each test
 * sets feed before opening the activity. The server answers /rss with that feed, /img.png with a
 * logo from the assets, and any other path with 404. Feed loading and image downloads run on other
 * threads, so waitFor polls while draining the main looper. The last test checks the UtilAccess
 * text-splitting helpers.
 */
package melralia.app.docbaoonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import melralia.app.docbaoonline.component.DataFavoriteNews;
import melralia.app.docbaoonline.component.DataInfoNews;
import melralia.app.docbaoonline.component.ManagerNews;
import melralia.app.docbaoonline.util.UtilAccess;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class InfoNewsActivityTest {
	HttpServer server;
	String base;
	/**
	 * Read by the handler at request time, so a test must set it before the activity fetches.
	 */
	String feed;

	@Before
	public void serve() throws Exception {
		// Port 0 takes any free port; base is built from the one actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] logo = Files.readAllBytes(Paths.get("src/main/assets/logos/vnexpress.png"));
		server.createContext("/", exchange -> {
			boolean rss = exchange.getRequestURI().getPath().equals("/rss");
			byte[] body = rss ? feed.getBytes(StandardCharsets.UTF_8) : logo;
			// Every path except /rss and /img.png gets 404, though the logo bytes are still sent
			// as the body.
			exchange.sendResponseHeaders(rss || exchange.getRequestURI().getPath().equals("/img.png") ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Starting the launcher creates the store and preferences that both activities use.
		NewsActivityTest.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Up to 500 tries 10 ms apart, about five seconds, idling the main looper so posted UI updates
	 * run; the final assert fails on timeout.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Repeats the item count times with # replaced by its index; the feedburner namespace is
	 * declared so origLink tags parse.
	 */
	static String items(int count, String item) {
		StringBuilder rss = new StringBuilder("<rss xmlns:feedburner=\"http://rssnamespace.org/feedburner/ext/1.0\"><channel>");
		for (int i = 0; i < count; i++) {
			rss.append(item.replace("#", String.valueOf(i)));
		}
		return rss.append("</channel></rss>").toString();
	}

	/**
	 * Builds the extras InfoNewsActivity reads; the tests pass idNews 4 for a feed whose link
	 * comes from origLink and 6 for one whose link comes from guid.
	 */
	InfoNewsActivity open(int idNews, String path) {
		Intent intent = new Intent().putExtra("linkRSS", base + path).putExtra("idNews", idNews)
				.putExtra("name", "VnExpress").putExtra("category", "Thời sự").putExtra("idCategory", 2);
		return Robolectric.buildActivity(InfoNewsActivity.class, intent).setup().get();
	}

	/** Lays the list out at the given height: a tall one shows its last row, as scrolling to the end does. */
	static void scrollToEnd(ListView list, int height) {
		// Exact measure and layout at 480 wide and the given height, as the list would get on
		// screen.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
	}

	/**
	 * # becomes the index and IMG the image URL; the description's HTML yields both the image URL
	 * and the text "Nội dung #".
	 */
	static final String VNEXPRESS = "<item><title>Tin #</title><link>http://a/#</link><pubDate>Mon, 0# Dec 2026</pubDate>"
			+ "<description><![CDATA[<a href=\"x\"><img src=\"IMG\" ></a></br>Nội dung #]]></description></item>";

	@Test
	public void aCategoryListsItsFeedInPagesOfFiveAndOpensAnArticle() throws Exception {
		// Twelve items come in pages of 5, 5 and 2.
		feed = items(12, VNEXPRESS.replace("IMG", base + "/img.png"));
		// The category row of the main screen sends the intent; the feed is served here.
		ListView categories = (ListView) NewsActivityTest.start().findViewById(R.id.lvMenuNews);
		NewsActivityTest.click(categories, 1);
		Intent picked = NewsActivityTest.nextStarted();
		assertEquals(InfoNewsActivity.class.getName(), picked.getComponent().getClassName());
		assertEquals("Thời sự", picked.getStringExtra("category"));
		// The feed address from the store is replaced by the local server's.
		picked.putExtra("linkRSS", base + "/rss");
		InfoNewsActivity activity = Robolectric.buildActivity(InfoNewsActivity.class, picked).setup().get();
		assertEquals("VnExpress", activity.getTitle().toString());
		ListView list = (ListView) activity.findViewById(R.id.lvItem);
		// Waits for the first page of five and for the activity to be ready for more.
		waitFor(() -> list.getCount() == 5 && activity.isLoadMore);
		DataInfoNews first = (DataInfoNews) list.getItemAtPosition(0);
		assertEquals("http://a/0", first.getLink());
		assertEquals("Nội dung 0", first.getContent().toString());
		assertEquals(base + "/img.png", first.getUrlImage());
		waitFor(() -> first.getImageBitmap() != null);
		// A 60-pixel list does not reach its last row, so no page is asked for and the count stays
		// 5.
		scrollToEnd(list, 60);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, list.getCount());
		// Each tall layout reaches the end and loads a page: 10 rows, then 12.
		scrollToEnd(list, 5000);
		waitFor(() -> list.getCount() == 10 && activity.isLoadMore);
		scrollToEnd(list, 5000);
		waitFor(() -> list.getCount() == 12 && activity.isLoadMore);

		NewsActivityTest.click(list, 0);
		Intent article = NewsActivityTest.nextStarted();
		assertEquals("Tin 0", article.getStringExtra("title"));
		assertEquals("VnExpress", article.getStringExtra("newstitle"));
		assertEquals("Thời sự", article.getStringExtra("category"));
		DetailNewsActivity detail = NewsActivityTest.resolve(article, DetailNewsActivity.class).setup().get();
		WebView web = (WebView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("text/html", page.mimeType);
		// The page carries the escaped title, the image and the link back to the article.
		assertTrue(page.data.contains("<h3>Tin 0</h3>") && page.data.contains("src=\"" + base + "/img.png\"")
				&& page.data.contains("href=\"http://a/0\""));
		// Opening the same article again must not add a second row.
		NewsActivityTest.resolve(article, DetailNewsActivity.class).setup();
		List<DataFavoriteNews> read = ManagerNews.dataAccess.getAllLstFavoriteNews(0, 10);
		assertEquals(1, read.size());
		assertEquals("Tin 0", read.get(0).getTitle());
		assertEquals("Nội dung 0", read.get(0).getContent());
		// Reading an article does not make it a favourite.
		assertFalse(read.get(0).getIsFavorite());
	}

	@Test
	public void favouriteIsMarkedAndUnmarked() {
		// Only the link is given, so the other fields start empty.
		Intent article = new Intent("melralia.app.docbaoonline.intent.action.DETAILNEWSEXPRESS").putExtra("link", "http://a/9");
		DetailNewsActivity detail = NewsActivityTest.resolve(article, DetailNewsActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(detail);
		detail.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// Id 1 is the star item.
		android.view.MenuItem star = menu.findItem(1);
		assertFalse(star.isChecked());
		detail.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, star);
		assertTrue(star.isChecked());
		assertEquals("http://a/9", ManagerNews.dataAccess.getLstFavoriteNews(0, 10).get(0).getLink());
		detail.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, star);
		assertFalse(star.isChecked());
		assertTrue(ManagerNews.dataAccess.getLstFavoriteNews(0, 10).isEmpty());
		// Unmarking keeps the article among the read ones.
		assertEquals(1, ManagerNews.dataAccess.getAllLstFavoriteNews(0, 10).size());
	}

	/** The first item lacks its link and is skipped; only the second item's image is served. */
	@Test
	public void zingNewsTakesTheOriginalLinkAndTheEnclosure() throws Exception {
		// The replacements drop item 0's origLink and point item 1's enclosure at /img.png; item
		// 2's image path gets 404.
		feed = items(3, "<item><title>Z#</title><link>http://feedburner/#</link><feedburner:origLink>http://zing/#</feedburner:origLink>"
				+ "<pubDate>d#</pubDate><description>Mô tả #</description><enclosure url=\"" + base + "/img#.png\"/></item>")
				.replace("<feedburner:origLink>http://zing/0</feedburner:origLink>", "").replace("/img1.png", "/img.png");
		InfoNewsActivity activity = open(4, "/rss");
		ListView list = (ListView) activity.findViewById(R.id.lvItem);
		// Three items give two rows.
		waitFor(() -> activity.isLoadMore && list.getCount() == 2);
		DataInfoNews first = (DataInfoNews) list.getItemAtPosition(0);
		assertEquals("http://zing/1", first.getLink());
		assertEquals("Mô tả 1", first.getContent().toString());
		waitFor(() -> first.getImageBitmap() != null);
		// A row recycled for the item without an image shows none.
		View row = list.getAdapter().getView(0, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
		row = list.getAdapter().getView(1, row, list);
		assertNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void danTriTakesTheLinkFromGuid() throws Exception {
		// The description is escaped HTML with an img tag, and the guid is taken over the link.
		feed = items(3, "<item><title>D#</title><link>http://other/#</link><guid>http://dantri/#</guid><pubDate>d#</pubDate>"
				+ "<description>&lt;img src=\"http://i/#.jpg\" /&gt;Bài #</description></item>");
		InfoNewsActivity activity = open(6, "/rss");
		ListView list = (ListView) activity.findViewById(R.id.lvItem);
		waitFor(() -> activity.isLoadMore && list.getCount() == 3);
		DataInfoNews first = (DataInfoNews) list.getItemAtPosition(0);
		assertEquals("http://dantri/0", first.getLink());
		assertEquals("http://i/0.jpg", first.getUrlImage());
	}

	@Test
	public void aFeedThatIsNotFoundShowsItsToast() throws Exception {
		// The path is not served, so the feed fails to load.
		InfoNewsActivity activity = open(1, "/missing");
		waitFor(() -> "Không thể tải được nguồn tin này !".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the loading view is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.layoutloading).getVisibility());
	}

	@Test
	public void splittingRules() {
		// The text between the markers; an empty or missing end marker takes the rest, and null
		// gives the placeholder text.
		assertEquals("b", UtilAccess.UpdateSplitString("[", "]", "a[b]c"));
		assertEquals("bc", UtilAccess.UpdateSplitString("[", "", "a[bc"));
		assertEquals("bc", UtilAccess.UpdateSplitString("[", "]", "a[bc"));
		assertEquals("Thông tin chưa xác định ...", UtilAccess.UpdateSplitString("[", "]", null));
		// Keeps the text before the first full stop.
		assertEquals("Câu một", UtilAccess.getDescription_VietNamNet("Câu một. Câu hai."));
		// A relative src gets the site's host prefixed; the description is what follows the img
		// tag, leading space included.
		assertEquals("http://www.khoahoc.com.vn/a.jpg", UtilAccess.UrlImage_KhoaHoc("<img src=\"/a.jpg\"  width=\"1\" border=\"0\"/>"));
		assertEquals(" Chữ", UtilAccess.getDescription_KhoaHoc("<img src=\"/a.jpg\"  width=\"1\" border=\"0\"/> Chữ"));
	}
}
