/*
 * Cuts image URLs and description text out of news feed descriptions, and loads saved news images
 * as bitmaps from files under Database.DATABASE_PATH. Each per-source method only picks a start
 * and an end marker for UpdateSplitString, and some add a site host in front of the result.
 * UpdateSplitString never throws; when a cut fails, it returns a fixed placeholder text.
 */
package melralia.app.docbaoonline.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import melralia.app.docbaoonline.database.Database;
import melralia.app.docbaoonline.log.MyLog;

import java.io.File;

public class UtilAccess {
	//get Bitmap picture about News
	public static Bitmap getBitmapFromPath(String path){
		Bitmap bm = null;
		File file = new File(Database.DATABASE_PATH+path);
		if(file.exists()){
			try {
				// decodeFile returns null rather than throwing when the file cannot be decoded, so
				// bm can still be null here.
				bm =  BitmapFactory.decodeFile(Database.DATABASE_PATH+path);
				MyLog.LogInfo("\ufffd?ã tạo được hình ảnh News: "+path);
			} catch (Exception e) {
				MyLog.LogErr("Hình ảnh News: "+path+" chưa tạo được");
				
			}
		}else{
			
			MyLog.LogErr("Hình ảnh News: "+path+" chưa tạo được");
		}
		// Null when the file is missing or could not be decoded.
		return bm;
	}
	
	//Get image url of News VNEXPRESS after filter text
	public static String UrlImage_VnExpress(String description){
		return UpdateSplitString("src=\"", "\" ></a>",description);
	}
	
	public static String UrlImage_KhoaHoc(String description){
		
		return "http://www.khoahoc.com.vn"+UpdateSplitString("src=\"", "\"  width",description);
	}
	
	public static String UrlImage_24H(String description){
		return UpdateSplitString("src=\"", "\" width",description);
	}
	
	public static String UrlImage_ThanhNien(String description){
	return "http://www.thanhnien.com.vn"+UpdateSplitString("src=\"", "\" />",description);
	}

	
	public static String UrlImage_DanTri(String description){
		return UpdateSplitString("src=\"", "\" />",description);
		}
	
	//Get description of News VNEXPRESS after filter text
	public static String getDescription_VnExpress(String description){
		
		return UpdateSplitString("</br>", "]]>",description);
	}
	
	public static String getDescription_KhoaHoc(String description){
		
		// With an empty end marker, the result is everything after the start marker.
		return UpdateSplitString("border=\"0\"/>", "",description);
	}
	
	public static String getDescription_VietNamNet(String description){
		
		// An empty start marker matches at index 0, so this keeps the text up to the first '.',
		// for example "Ab. Cd." gives "Ab", or the whole text if there is no '.'.
		return UpdateSplitString("", ".",description);
	}
	
	public static String getDescription_24H(String description){
		
		return UpdateSplitString("</td><td>", "</td></tr></table>",description);
	}
	
	//Split string!
	public static String UpdateSplitString(String str_start,String str_end,String description){
		int j=0,i=0;
		String temp="Thông tin chưa xác định ...";
		
		try {
			i = description.indexOf(str_start);
			// The end marker is searched from the start of the text, not after i; if it comes
			// before the start marker, substring throws, and the placeholder is kept.
			j = description.indexOf(str_end);
			// Without the start marker the default text is returned.
			if(i == -1)
				return temp;
			
			// An empty end marker takes the rest of the text.
			if(j!=-1&&!str_end.isEmpty())
			{
				// Example: for "<img src=\"a.jpg\" ></a>" with the VnExpress markers, i=5, the cut
				// starts at 10 and j=15, which gives "a.jpg".
				temp = description.substring(i+str_start.length(),j);
			}
			else
			{
				temp = description.substring(i+str_start.length());
			}
		} catch (Exception e) {}
		return temp;
	}
	
}
