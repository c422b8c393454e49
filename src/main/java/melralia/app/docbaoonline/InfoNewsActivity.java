/*
 * Downloads one RSS feed on a background thread, parses it into a DOM list of item elements, and
 * fills a ListView with those items a page at a time. onCreate reads the feed link and a source id
 * from the launching Intent, sets up the banner ad and the adapter, and calls RunLoadingInfoNews.
 * When the parse yields items, that loader posts the first page load to the main thread. Each page
 * thread advances the shared LoadIndex, builds one DataInfoNews per item and posts it to the
 * adapter through the handler; separate threads then fetch the images. Later pages start from
 * onScroll once isOk is set and the last row is visible, and isStop, set in onDestroy, ends a page
 * early.
 */
package melralia.app.docbaoonline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import melralia.app.docbaoonline.adapter.InfoNewsAdapter;
import melralia.app.docbaoonline.component.DataInfoNews;
import melralia.app.docbaoonline.component.ManagerNews;
import melralia.app.docbaoonline.log.MyLog;
import melralia.app.docbaoonline.util.UtilAccess;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shows one RSS feed as a list that grows in pages of CountLoad items as the user scrolls to the
 * bottom. idNews picks the per-source parsing rules; 4 uses its own loader.
 */
public class InfoNewsActivity extends SherlockActivity {
	/**
	 * Built while the activity is constructed on the main thread, so each Runnable posted here
	 * runs on the UI thread; every adapter and view change made from a worker thread goes through
	 * it.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Chooses both the page loader and the per-source parsing; onCreate overwrites it with a
	 * default of 1 when the extra is missing.
	 */
	int idNews = 0;
	/**
	 * Page loops check this after every item and stop adding rows once it is true.
	 */
	boolean isStop = false;
	InfoNewsAdapter adapter;
	TextView txtLoading;
	LinearLayout layoutloading;
	/**
	 * LoadIndex is the index of the next unread item. With 12 items the pages cover 0-4, 5-9 and
	 * 10-11; after that st and LoadIndex are both 12 and the loop adds nothing.
	 */
	int CountLoad = 5;
	int LoadIndex = 0;
	/**
	 * Set only when the parsed feed has at least one item; until then onScroll never starts a
	 * page.
	 */
	boolean isOk = false;
	/**
	 * Acts as a busy flag. onScroll clears it before starting a page thread, which sets it at end,
	 * so repeated onScroll calls at the bottom start only one load at a time.
	 */
	boolean isLoadMore = false;
	String category = "";
	String newsName ="";
	int idCategory = 0;
	
	private String linkRSS;
	/**
	 * Stays null when the server answers with anything other than HTTP 200, which the posted check
	 * in RunLoadingInfoNews reports as a failed source.
	 */
	private NodeList nodeLi;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infonews);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		final ListView lv = (ListView)findViewById(R.id.lvItem);
		txtLoading = (TextView)findViewById(R.id.txtInfoNews_Loading);
		layoutloading = (LinearLayout)findViewById(R.id.layoutloading);
		RelativeLayout adViewLayout = (RelativeLayout)findViewById(R.id.adViewLayout);
		
		// The banner is built in code, added to adViewLayout below, and released in onDestroy.
		adView = new AdView(this);
    	adView.setAdSize(AdSize.BANNER);
    	adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
    	
    	// Marks the emulator as a test device so that ads requested there are test ads.
    	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
    	adView.loadAd(adRequest);
    	adView.setAdListener(new AdListener() {
    		@Override
    		public void onAdClosed() {
    			super.onAdClosed();
    		}
    		
    		@Override
    		public void onAdLoaded() {
    			super.onAdLoaded();
    			// The black background is applied only after an ad has actually loaded.
    			adView.setBackgroundColor(Color.BLACK);
    			MyLog.LogInfo("AD LOADED");
    		}
    	});
    	
    	adViewLayout.addView(adView);
		
		// Shared by the item-click listener and both page loaders; items are added only from
		// Runnables posted to handler.
		adapter = new InfoNewsAdapter(getApplicationContext(), R.layout.item_infonews);
		lv.setAdapter(adapter);
		Intent intent = this.getIntent();
		if(intent != null)
		{
			isStop = false;
			newsName = intent.getStringExtra("name");
			linkRSS = intent.getStringExtra("linkRSS");
			category = intent.getStringExtra("category");
			this.idCategory = intent.getIntExtra("idCategory",0);
			// Defaults to 1, so a missing extra is parsed with the rules of case 1.
			idNews = intent.getIntExtra("idNews",1);
			MyLog.LogInfo(linkRSS + " ID News: " + idNews);
			 setTitle(newsName);
			RunLoadingInfoNews();
		}else
		{
			Toast.makeText(getApplicationContext(), "Có lỗi trong quá trình xử lý.", Toast.LENGTH_SHORT).show();
		}
		
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(isOk)
				{
					// For example, first visible row 3 with 5 rows visible gives 8; if the list
					// holds 8 rows, the last one is on screen and the next page is requested.
					int ch = firstVisibleItem + visibleItemCount;
					if(ch == totalItemCount && isLoadMore)
					{
						// Cleared before the thread starts, so further onScroll calls at the
						// bottom do not start a second page until the running one sets it back to
						// true.
						isLoadMore = false;
						if(idNews == 4)
						{
							LoadInfoNews_Thread_ZingNew();
						}else
							LoadInfoNews_Thread();
					}
				}
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) 
			{
				try
				{
					DataInfoNews val = adapter.getItem(pos);
					MyLog.LogInfo("Chuyển hướng về trang: " + val.getLink());
					// Opens the detail screen through an implicit Intent with a custom action
					// string, passing the item's fields and this screen's category and source
					// name.
					Intent intent = new Intent("melralia.app.docbaoonline.intent.action.DETAILNEWSEXPRESS");
					intent.putExtra("link", val.getLink());
					intent.putExtra("category", category);
					intent.putExtra("pubdate",val.getDate_Upload());
					intent.putExtra("newstitle",newsName);
					// Title and content are stored as spanned CharSequences from Html.fromHtml, so
					// toString passes only their plain text.
					intent.putExtra("title",val.getTitle().toString());
					intent.putExtra("content", val.getContent().toString());
					intent.putExtra("urlimage", val.getUrlImage());
					MyLog.LogInfo("title: " + val.getTitle() + " | content: " + val.getContent());
					startActivity(intent);
				}catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Không thể chuyển trang.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Shows the category as an action-bar item; selecting it falls to the default branch and
		// does nothing.
		menu.add(category).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle Action Bar item click here
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate closes this screen.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}

		return true;
	}
	
	public void LoadInfoNews_Thread_ZingNew()
	{
		new Thread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() 
			{
				// Reserves the next CountLoad items by moving the shared LoadIndex, clamped to the
				// item count.
				int st = LoadIndex;
				LoadIndex += CountLoad;
				if(LoadIndex > nodeLi.getLength())
					LoadIndex = nodeLi.getLength();
				
				isLoadMore = false;
				for(int i = st ; i < LoadIndex ; i++)
				{
					try
					{
						Element element = (Element) nodeLi.item(i);
						Element title = (Element) element.getElementsByTagName("title").item(0);
						// This source takes the article link from feedburner:origLink and the
						// image from the url attribute of enclosure.
						Element link = (Element) element.getElementsByTagName("feedburner:origLink").item(0);
						Element description = (Element) element.getElementsByTagName("description").item(0);
						Element pubDate = (Element) element.getElementsByTagName("pubDate").item(0);
						Element img = (Element)element.getElementsByTagName("enclosure").item(0);
						
						// A missing element makes one of these calls throw; the empty catch below
						// then drops that item with no log.
						final String nameTitle = title.getFirstChild().getNodeValue();
						final String URLLink = link.getFirstChild().getNodeValue();
						final String date = pubDate.getFirstChild().getNodeValue();
						final String maincontent = description.getTextContent().trim();
						final String urlImage = img.getAttribute("url");
						
						final DataInfoNews value = new DataInfoNews();
						CharSequence desc = Html.fromHtml(maincontent);
						CharSequence charTitle = Html.fromHtml(nameTitle);
						value.setDate_Upload(date);
						value.setLink(URLLink);
						value.setTitle(charTitle);
						value.setContent(desc);
						value.setUrlImage(urlImage);
						
						// The adapter is changed only on the UI thread, so the finished value is
						// posted instead of added here.
						handler.post(new Runnable() {
							@Override
							public void run() {
								adapter.add(value);
								adapter.notifyDataSetChanged();
								// Images are fetched only while ManagerNews.isLoadImage is true,
								// whereas the other loader fetches whenever the image URL is
								// non-empty.
								if(ManagerNews.isLoadImage)
								{
									new Thread(new Runnable() {
										@Override
										public void run() 
										{
											try
											{
												URL Newurl = new URL(urlImage);
												HttpURLConnection Newconnection = (HttpURLConnection) Newurl.openConnection();
												InputStream Newinput = Newconnection.getInputStream();
												Bitmap bm = BitmapFactory.decodeStream(Newinput);
												Newinput.close();
												// The bitmap is stored on an item that is already in
												// the adapter; no notifyDataSetChanged follows this
												// call.
												value.setImageBitmap(bm);
											}catch (Exception e) 
											{
												MyLog.LogErr("Không tìm thấy thông tin hình ảnh");
											}
										}
									}).start();
								}
							}
						});
					}catch (Exception e) 
					{
					}
					
					// Checked after each item, so at most the current item is still added once the
					// activity is destroyed.
					if(isStop)
						break;
				}
				
				// Lets onScroll request the next page.
				isLoadMore = true;
			}
		}).start();
	}
	
	/**
	 * Same paging as the source-4 loader, but link, date, text and image are picked per source by
	 * idNews. A missing element throws, and that item is logged and skipped.
	 */
	public void LoadInfoNews_Thread()
	{
		new Thread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() 
			{
				int st = LoadIndex;
				LoadIndex += CountLoad;
				if(LoadIndex > nodeLi.getLength())
					LoadIndex = nodeLi.getLength();
				
				isLoadMore = false;
				MyLog.LogInfo("Hiển thị dữ liệu bài báo");
				
				for(int i = st ; i < LoadIndex ; i++)
				{
					try
					{
						Element element = (Element) nodeLi.item(i);
						Element title = (Element) element.getElementsByTagName("title").item(0);
						String URLLink = "";
						// Source 6 takes its link from guid; every other source uses link.
						if(idNews != 6)
						{
							Element link = (Element) element.getElementsByTagName("link").item(0);
							URLLink = link.getFirstChild().getNodeValue();
						}else
						{
							Element link = (Element) element.getElementsByTagName("guid").item(0);
							URLLink = link.getFirstChild().getTextContent();
						}
					
						Element description = (Element) element.getElementsByTagName("description").item(0);
						
						String date = "";
						// Source 9 uses the current time as the item date.
						if(idNews == 9)
							date = new Date().toString();
						else
						{
							Element pubDate = (Element) element.getElementsByTagName("pubDate").item(0);
							date = pubDate.getFirstChild().getNodeValue();
						}
						String nameTitle = title.getFirstChild().getNodeValue();
						String maincontent = description.getTextContent().trim();
						
						String urlImage = "";
						String textContent = "";
						MyLog.LogInfo("Link News:" + URLLink);
						// Sources 1, 3, 6 and 9 take the image URL from the description HTML
						// through UtilAccess; 2, 8 and 14 read it from a dedicated element; 5, 7
						// and 13 keep no image. Any id not listed leaves both text and image
						// empty.
						switch (idNews) {
						case 1: // VNEXPRESS
							urlImage = UtilAccess.UrlImage_VnExpress(maincontent);
							textContent = UtilAccess.getDescription_VnExpress(maincontent);
							break;
						case 2: // VIETNAMNET
							Element img = (Element) element.getElementsByTagName("image").item(0);
							urlImage = img.getFirstChild().getNodeValue();
							textContent = UtilAccess.getDescription_VietNamNet(maincontent);
							break;
						case 3: // KHOA HỌC
							urlImage = UtilAccess.UrlImage_KhoaHoc(maincontent);
							textContent = UtilAccess.getDescription_KhoaHoc(maincontent);
							break;
						case 5:
							textContent = maincontent;
							break;
						case 6: // Dân Trí
							textContent = maincontent;
							urlImage = UtilAccess.UrlImage_DanTri(maincontent);
							break;
						case 7:
							textContent = maincontent;
							break;
						case 8:
							Element img8 = (Element) element.getElementsByTagName("enclosure").item(0);
							urlImage = img8.getAttribute("url");
							textContent = maincontent;
							break;
						case 9: // Thanh Niên
							textContent = maincontent;
							urlImage = UtilAccess.UrlImage_ThanhNien(textContent);
							break;
						case 13:
							textContent = maincontent;
							break;
						case 14:
							Element img14 = (Element) element.getElementsByTagName("summaryImg").item(0);
							// The element holds a relative path, so a fixed host is prefixed to
							// make it a full URL.
							urlImage = "http://www.24h.com.vn" + img14.getFirstChild().getNodeValue();
							textContent = maincontent;
							break;
						}
						
						MyLog.LogInfo("Link Image: " + urlImage);
						
						final DataInfoNews value = new DataInfoNews();
						CharSequence desc = Html.fromHtml(textContent);
						CharSequence charTitle = Html.fromHtml(nameTitle);
						value.setDate_Upload(date);
						value.setLink(URLLink);
						value.setTitle(charTitle);
						value.setContent(desc);
						value.setUrlImage(urlImage);
						final String fUrlImage = urlImage;
						
						handler.post(new Runnable() {
							@Override
							public void run() 
							{
								adapter.add(value);
								adapter.notifyDataSetChanged();
								// An empty URL means no image for this item, so no download thread
								// is started.
								if(!"".equals(fUrlImage))
								{
									new Thread(new Runnable() {
										@Override
										public void run() 
										{
											try
											{
												URL Newurl = new URL(fUrlImage);
												HttpURLConnection Newconnection = (HttpURLConnection) Newurl.openConnection();
												InputStream Newinput = Newconnection.getInputStream();
												Bitmap bm = BitmapFactory.decodeStream(Newinput);
												Newinput.close();
												value.setImageBitmap(bm);
											}catch (Exception e) 
											{
												MyLog.LogErr("Không tìm thấy thông tin hình ảnh");
											}
										}
									}).start();
								}
							}
						});
					}catch(Exception ex)
					{
						MyLog.LogErr("Có một sự lỗi nhẹ !! ");
					}
					
					if(isStop)
						break;
				}
				
				isLoadMore = true;
			}
		}).start();
	}
	
	public void RunLoadingInfoNews()
	{
		// Made visible on the calling thread before the network work starts; each posted result
		// path hides it again.
		layoutloading.setVisibility(View.VISIBLE);
		
		new Thread(new Runnable() {
			@Override
			public void run() 
			{
				try
				{
					handler.post(new Runnable() {
						@Override
						public void run() {
							txtLoading.setText("Bắt đầu nhận nguồn tin...");
						}
					});
					
					URL url = null;
					
					// URL-encode the part of the link after "Channel="
					if(idNews == 9 && linkRSS.indexOf("Channel") > -1)
					{
						String splt = UtilAccess.UpdateSplitString("Channel=", "", linkRSS);
						// For example, a link ending in "Channel=a b" is rebuilt as the part
						// before "Channel=" plus "Channel=a+b", since URLEncoder turns spaces into
						// plus signs.
						splt = UtilAccess.UpdateSplitString("", "Channel=", linkRSS) + "Channel=" + URLEncoder.encode(splt,"utf-8");
						url = new URL(splt);
						MyLog.LogInfo("New Link RSS: " + splt);
					}else
						url = new URL(linkRSS);
					
					HttpURLConnection httpconnection = (HttpURLConnection) url.openConnection();
					// Every feed request goes out with this fixed User-Agent header.
					httpconnection.setRequestProperty ( "User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2" );
					
					// Only a 200 response is parsed; any other code leaves nodeLi null.
					if(httpconnection.getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						MyLog.LogInfo("\ufffd?ã xác nhận nguồn tin.");
						
						handler.post(new Runnable() {
							@Override
							public void run() {
								txtLoading.setText("Đang tải dữ liệu...");
							}
						});
						
						InputStream input = httpconnection.getInputStream();
						DocumentBuilderFactory inputFactory = DocumentBuilderFactory.newInstance();
						// Entity references stay as nodes in the DOM rather than being replaced by
						// their text.
						inputFactory.setExpandEntityReferences(false);
						DocumentBuilder inputBuilder = inputFactory.newDocumentBuilder();
						Document xmldoc = inputBuilder.parse(input);
						input.close();
						Element root = xmldoc.getDocumentElement();
						// Collects every item element below the root at any depth, in document
						// order.
						nodeLi = root.getElementsByTagName("item");
						MyLog.LogInfo("Length: " + nodeLi.getLength());
					}
					
					// Posted whatever the response code was; the null and length check decides
					// between loading the first page and showing an error.
					handler.post(new Runnable() {
						@Override
						public void run() 
						{
							layoutloading.setVisibility(View.GONE);
							// Only here does isOk become true, which is what lets scrolling load
							// later pages.
							if(nodeLi != null && nodeLi.getLength() !=0)
							{
								isOk = true;
								if(idNews != 4)
								{
									LoadInfoNews_Thread();
								}else
								{
									LoadInfoNews_Thread_ZingNew();
								}
								
								MyLog.LogInfo("Tải thông tin dữ liệu rất OK");
							}else
							{
								MyLog.LogErr("Có lỗi nhẹ, không có NodeLi");
								Toast.makeText(getApplicationContext(), "Không thể tải được nguồn tin này !", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}catch(Exception ex)
				{
					// Any failure in fetching or parsing lands here; isOk stays false, so
					// scrolling never loads pages.
					handler.post(new Runnable() {
						@Override
						public void run() 
						{
							Toast.makeText(InfoNewsActivity.this, "Có lỗi trong quá trình xử lý !", Toast.LENGTH_SHORT).show();
							layoutloading.setVisibility(View.GONE);
						}
					});
				}
			}
		}).start();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Running page threads see this flag after their current item and stop.
		isStop = true;
		adView.destroy();
		try
		{
			Thread.sleep(500);
		}catch(Exception ex){}
	}
}
