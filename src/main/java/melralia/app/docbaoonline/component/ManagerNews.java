/*
 * Static state shared across the app: a news list, one DataAccess instance, flags, and the
 * encoding and MIME type for HTML text.
 */
package melralia.app.docbaoonline.component;

import melralia.app.docbaoonline.database.DataAccess;

import java.util.List;

public class ManagerNews {
    public static List<DataNews> arrNews;

    public static DataAccess dataAccess;

    public static boolean isLoadImage;

    public static String Encoding = "UTF-8";
    public static String MimeType = "text/html";

    public static boolean isNewMember;

}
