/*
 * Manages the app's SQLite file through SQLiteOpenHelper. On first use it copies a prebuilt
 * database and a folder of logo images from assets into the databases folder. It also creates the
 * Details table, which the asset file is not relied on to contain. The constructor must run first,
 * because it sets the static DATABASE_PATH that CreateDB, CheckDB and CopyDB build every file path
 * from. DataAccess calls the constructor, then CreateDB, then opens the database and calls
 * onCreate, in that order.
 */
package melralia.app.docbaoonline.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import melralia.app.docbaoonline.log.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Database extends SQLiteOpenHelper {
    // The folder where the helper opens its database, set by the constructor from getDatabasePath.
    public static String DATABASE_PATH;
    // Table News
    public static final String TABLE_NEWS = "news";
    public static final String COL_NEWS_ID = "_id";
    public static final String COL_NEWS_NAME = "_name";
    public static final String COL_NEWS_IMAGE = "_image";
    // Table Menu_News
    public static final String TABLE_NAME = "NewsVietNam";
    /**
     * DataAccess reads this table by column position; COL_NEWS is the only name it uses, in the
     * filter.
     */
    public static final String COL_ID = "_id";
    public static final String COL_TITLE = "_title";
    public static final String COL_URL_RSS = "_linkRSS";
    public static final String COL_NEWS = "_news";
    // Table Detail
    public static final String TABLE_DETAIL = "Details";
    /**
     * The only table built in code, by onCreate. The news and NewsVietNam tables come only from
     * the copied asset file.
     */
    public static final String COL_DETAIL_ID = "id";
    public static final String COL_DETAIL_CATEGORY = "category";
    public static final String COL_DETAIL_CONTENT = "content";
    public static final String COL_DETAIL_ISFAVORITE = "isfavorite";
    public static final String COL_DETAIL_LINK = "link";
    public static final String COL_DETAIL_NEWSTITLE = "newstitle";
    public static final String COL_DETAIL_TIME = "time";
    public static final String COL_DETAIL_TITLE = "title";
    public static final String COL_DETAIL_URLIMAGE = "urlimage";
    /**
     * onUpgrade does nothing, so raising this number changes no schema.
     */
    private static final int DATABASE_VERSION = 1;


    // Database Name
    private static final String DATABASE_NAME = "NewsManagers";

    // Context used by constructor and the methods

    private Context context;

    // Creating a Database, by at first checking does it exist, if not, copy it from Main project's Assets folder
    public void CreateDB() {
        // True means no database file exists yet at DATABASE_PATH + DATABASE_NAME.
        boolean dbMissing = CheckDB();
        if (dbMissing) {
            try {
                // Opening the database first makes the helper create the databases directory so
                // the copy has somewhere to write; the copied file then overwrites the empty
                // database it made, so the helper is closed first and opens the copy afresh.
                this.getWritableDatabase();
                this.close();
                CopyDB();
            } catch (IOException e) {
                MyLog.LogInfo("Kh\u00c3\u00b4ng th\u00e1\u00ba\u00a5y d\u00e1\u00bb\u00af li\u00e1\u00bb\u2021u copy trong Asset");
            }
        }
        // Runs on every call, whether or not a copy happened, so the html folder under the
        // databases folder exists after CreateDB.
        try {
            File sd_html = new File(DATABASE_PATH + "html/");
            if (!sd_html.exists()) {
                sd_html.mkdirs();
            }
        } catch (Exception e) {
            MyLog.LogInfo("Có lỗi trong việc tạo thư mục html");
        }


    }

    // Returns true when there is no copy of the database in System Path
    private boolean CheckDB() {
        File file = null;
        try {
            final String CHECKDB_PATH = DATABASE_PATH + DATABASE_NAME;
            file = new File(CHECKDB_PATH);
            MyLog.LogInfo("\ufffd?\u00e3 c\u00f3 d\u1eef li\u1ec7u cho \u1ee9ng d\u1ee5ng");
        } catch (SQLException e) {
            MyLog.LogInfo("Chưa có dữ liệu trong DATA");
        }
        // Returns true when the file is absent, which is why the caller treats true as missing.
        return !file.exists();
    }

    // Copy Database from Main project's Assets folder to Android's System Path
    private void CopyDB() throws IOException {
        try {
            // The asset file has the same name as the database.
            InputStream input = context.getResources().getAssets()
                    .open(DATABASE_NAME);
            final String OUTPUT_FILE = DATABASE_PATH + DATABASE_NAME;
            OutputStream output = new FileOutputStream(OUTPUT_FILE);
            // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            input.close();
            // Create logos directory

            File sd_logos = new File(DATABASE_PATH + "logos/");
            if (!sd_logos.exists()) {
                sd_logos.mkdirs();
            }
            // Copy Image to Path.
            String[] arr_file = context.getAssets().list("logos");
            for (int i = 0; i < arr_file.length; i++) {
                InputStream input_image = context.getResources().getAssets()
                        .open("logos/" + arr_file[i]);
                OutputStream output_image = new FileOutputStream(
                        DATABASE_PATH + "logos/" + arr_file[i]);
                byte[] buffer_image = new byte[1024];
                int length_image;
                while ((length_image = input_image.read(buffer_image)) > 0) {
                    output_image.write(buffer_image, 0, length_image);
                }

                output_image.flush();
                output_image.close();
                input_image.close();
            }
            MyLog.LogInfo("\ufffd?\u00e3 t\u1ea1o xong D\u1eef li\u1ec7u");
        } catch (IOException e) {
            MyLog.LogErr("Có lỗi trong quá trình tạo dữ liệu");
            e.printStackTrace();
        }
    }

    // Constructor
    public Database(Context context) {
        // The helper opens DATABASE_NAME at version 1 with the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The path ends with "/" so that appending a file name forms a full path. Being static, it
        // is overwritten by each new instance.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    /**
     * Creates Details if it is absent; failures are logged, not thrown. SQLite gives the BOOL
     * column numeric affinity, so it holds the 1/0 values DataAccess writes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        MyLog.LogInfo("DATABASE CREATE");

        try {
            String rawQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_DETAIL
                    + " ("
                    + COL_DETAIL_ID
                    + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                    + COL_DETAIL_ISFAVORITE
                    + " BOOL, "
                    + COL_DETAIL_CONTENT
                    + " TEXT, "
                    + COL_DETAIL_TITLE
                    + " TEXT, "
                    + COL_DETAIL_TIME
                    + " TEXT, "
                    + COL_DETAIL_NEWSTITLE
                    + " TEXT, "
                    + COL_DETAIL_CATEGORY
                    + " TEXT, "
                    + COL_DETAIL_URLIMAGE
                    + " TEXT, "
                    + COL_DETAIL_LINK
                    + " TEXT)";
            db.execSQL(rawQuery);
            MyLog.LogInfo("\ufffd?\u00e3 t\u1ea1o th\u00e0nh c\u00f4ng b\u1ea3ng Details m\u1edbi cho CSDL");
        } catch (Exception e) {
            MyLog.LogErr("Lỗi trong việc tạo Table details: " + e);
        }
    }

    /**
     * Left empty, so a version change keeps the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
