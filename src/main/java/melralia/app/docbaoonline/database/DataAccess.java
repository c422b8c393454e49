/*
 * Opens the app's SQLite database once and maps its rows to the component classes. Reads go
 * through the single handle `data`, using query or rawQuery. Each read walks its cursor from
 * moveToFirst until isAfterLast, then closes it. Favorites live in the Details table, where a row
 * can stay stored while its isfavorite flag is switched between 1 and 0. The news and NewsVietNam
 * tables are only read.
 */
package melralia.app.docbaoonline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import melralia.app.docbaoonline.component.DataFavoriteNews;
import melralia.app.docbaoonline.component.DataMenuNews;
import melralia.app.docbaoonline.component.DataNews;
import melralia.app.docbaoonline.log.MyLog;
import melralia.app.docbaoonline.util.UtilAccess;

import java.util.ArrayList;
import java.util.List;

public class DataAccess {
	/**
	 * A writable handle opened in the constructor. Every method uses it, and nothing here closes
	 * it.
	 */
	SQLiteDatabase data;

	/**
	 * The order matters: CreateDB copies the asset database into place before getWritableDatabase
	 * opens it. onCreate is then called directly so the Details table exists whether or not the
	 * helper ran onCreate itself. Its CREATE TABLE IF NOT EXISTS makes a repeat call harmless.
	 */
	public DataAccess(Context context) {
		Database mDatabase = new Database(context);
		mDatabase.CreateDB();
		data = mDatabase.getWritableDatabase();
		mDatabase.onCreate(data);
	}

	/**
	 * Returns every row of the news table. Each row's image is decoded from its stored path, so
	 * the cost grows with the number of rows.
	 */
	public List<DataNews> getLstNews() {
		List<DataNews> arr = new ArrayList<DataNews>();

		Cursor cur = data.query(Database.TABLE_NEWS, null, null, null, null,
				null, null);

		// On an empty result, isAfterLast is already true after moveToFirst, so the loop is
		// skipped and an empty list is returned.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			DataNews value = new DataNews();
			value.setId(cur.getInt(cur.getColumnIndex(Database.COL_NEWS_ID)));
			value.setLinkImage(cur.getString(cur
					.getColumnIndex(Database.COL_NEWS_IMAGE)));
			value.setName(cur.getString(cur
					.getColumnIndex(Database.COL_NEWS_NAME)));
			value.setImage(UtilAccess.getBitmapFromPath(value.getLinkImage()));
			arr.add(value);
			cur.moveToNext();
		}
		cur.close();
		return arr;
	}

	/**
	 * Returns the NewsVietNam rows whose _news column matches id. Columns are read by position (0,
	 * 2, 3), so this depends on the table's column order; position 1 is not read.
	 */
	public List<DataMenuNews> getLstMenuNews(int id) {
		List<DataMenuNews> arr = new ArrayList<DataMenuNews>();
		Cursor cur;

		cur = data.query(Database.TABLE_NAME, null, Database.COL_NEWS + " = '"
				+ id + "'", null, null, null, null);

		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			DataMenuNews value = new DataMenuNews();
			value.setId(cur.getInt(0));
			value.setName(cur.getString(2));
			value.setLinkRSS(cur.getString(3));
			arr.add(value);
			cur.moveToNext();
		}
		cur.close();
		return arr;
	}

	/**
	 * Returns one page of flagged favorites, newest id first: index is the offset and count the
	 * page size. For example, index 20 and count 10 give "limit 20,10", which is the 21st to 30th
	 * matching rows.
	 */
	public List<DataFavoriteNews> getLstFavoriteNews(int index, int count) {
		List<DataFavoriteNews> arr = new ArrayList<DataFavoriteNews>();
		String rawQuery = "select * from " + Database.TABLE_DETAIL + " where "
				+ Database.COL_DETAIL_ISFAVORITE + " = 1 " + " order by "
				+ Database.COL_DETAIL_ID + " desc limit " + index + ","
				+ count;
		Cursor cur = data.rawQuery(rawQuery, null);

		cur.moveToFirst();
		while (!cur.isAfterLast()) {

			MyLog.LogInfo("OK");

			DataFavoriteNews value = new DataFavoriteNews();
			value.setCategory(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_CATEGORY)));
			value.setContent(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_CONTENT)));
			value.setDate_Upload(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_TIME)));
			value.setId(cur.getInt(cur.getColumnIndex(Database.COL_DETAIL_ID)));
			value.setLink(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_LINK)));
			value.setNewsTitle(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_NEWSTITLE)));
			value.setTitle(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_TITLE)));
			value.setUrlImage(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_URLIMAGE)));
			// Every row here matched isfavorite = 1, so the flag is set without reading the
			// column.
			value.setIsFavorite(true);
			arr.add(value);
			cur.moveToNext();
		}
		cur.close();
		return arr;
	}

	/**
	 * Same paging as getLstFavoriteNews but over all Details rows whatever their flag, so the flag
	 * is read from each row.
	 */
	public List<DataFavoriteNews> getAllLstFavoriteNews(int index, int count) {
		List<DataFavoriteNews> arr = new ArrayList<DataFavoriteNews>();
		String rawQuery = "select * from " + Database.TABLE_DETAIL
				+ " order by " + Database.COL_DETAIL_ID + " desc limit "
				+ index + "," + count;
		Cursor cur = data.rawQuery(rawQuery, null);

		cur.moveToFirst();
		while (!cur.isAfterLast()) {

			DataFavoriteNews value = new DataFavoriteNews();
			value.setCategory(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_CATEGORY)));
			value.setContent(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_CONTENT)));
			value.setDate_Upload(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_TIME)));
			value.setId(cur.getInt(cur.getColumnIndex(Database.COL_DETAIL_ID)));
			value.setLink(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_LINK)));
			value.setNewsTitle(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_NEWSTITLE)));
			value.setTitle(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_TITLE)));
			value.setUrlImage(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_URLIMAGE)));
			// The column holds 1 or 0; any value other than 1 gives false.
			value.setIsFavorite(1 == cur.getInt(cur
					.getColumnIndex(Database.COL_DETAIL_ISFAVORITE)));
			arr.add(value);
			cur.moveToNext();
		}
		cur.close();
		return arr;
	}

	/**
	 * Looks up a Details row by its link through a bound argument. It returns the first match, or
	 * null when no row has that link.
	 */
	public DataFavoriteNews getExistsFavoriteNews(String link) {
		Cursor cur = data.query(Database.TABLE_DETAIL, null,
				Database.COL_DETAIL_LINK + " = ?",
				new String[]{String.valueOf(link)}, null, null, null);
		cur.moveToFirst();
		DataFavoriteNews value = null;
		if (!cur.isAfterLast()) {
			value = new DataFavoriteNews();
			value.setCategory(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_CATEGORY)));
			value.setContent(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_CONTENT)));
			value.setDate_Upload(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_TIME)));
			value.setId(cur.getInt(cur.getColumnIndex(Database.COL_DETAIL_ID)));
			value.setLink(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_LINK)));
			value.setNewsTitle(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_NEWSTITLE)));
			value.setTitle(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_TITLE)));
			value.setUrlImage(cur.getString(cur
					.getColumnIndex(Database.COL_DETAIL_URLIMAGE)));
			value.setIsFavorite(1 == cur.getInt(cur
					.getColumnIndex(Database.COL_DETAIL_ISFAVORITE)));
		}
		cur.close();
		return value;
	}

	/**
	 * Inserts every field except id and bitmap and returns the new row id. It returns 0 if an
	 * exception is thrown, and SQLiteDatabase.insert itself returns -1 when the insert fails
	 * without throwing.
	 */
	public int insertFavoriteNews(DataFavoriteNews value) {
		int index = 0;
		try {
			ContentValues conValue = new ContentValues();
			conValue.put(Database.COL_DETAIL_CATEGORY, value.getCategory());
			conValue.put(Database.COL_DETAIL_CONTENT, value.getContent());
			// A boolean in ContentValues is stored as 1 or 0, which is what the readers compare
			// against.
			conValue.put(Database.COL_DETAIL_ISFAVORITE, value.getIsFavorite());
			conValue.put(Database.COL_DETAIL_LINK, value.getLink());
			conValue.put(Database.COL_DETAIL_NEWSTITLE, value.getNewsTitle());
			conValue.put(Database.COL_DETAIL_TIME, value.getDate_Upload());
			conValue.put(Database.COL_DETAIL_TITLE, value.getTitle());
			conValue.put(Database.COL_DETAIL_URLIMAGE, value.getUrlImage());
			// The long row id is narrowed to int.
			index = (int) data.insert(Database.TABLE_DETAIL, null, conValue);
		} catch (Exception e) {
		}

		return index;

	}

	/**
	 * Deletes the Details row with this id. A missing id deletes nothing but still logs the info
	 * message.
	 */
	public void removeFavoriteNews(int id) {
		try {
			data.delete(Database.TABLE_DETAIL, Database.COL_DETAIL_ID + " = "
					+ id, null);
			MyLog.LogInfo("Xóa thành công rồi.");
		} catch (Exception e) {
			MyLog.LogErr("Xóa thất bại");
		}
	}

	/**
	 * Changes only the flag and keeps the row. A row set to false still appears in
	 * getAllLstFavoriteNews and getExistsFavoriteNews but drops out of getLstFavoriteNews.
	 */
	public void setIsFavoriteDetail(int id, boolean isFavorite) {
		try {
			ContentValues conValue = new ContentValues();
			conValue.put(Database.COL_DETAIL_ISFAVORITE, isFavorite ? 1 : 0);
			data.update(Database.TABLE_DETAIL, conValue, Database.COL_DETAIL_ID
					+ " = " + id, null);
		} catch (Exception e) {
			MyLog.LogErr("Không thể thiết lập thích Detail tại ID = " + id);
		}
	}


}
