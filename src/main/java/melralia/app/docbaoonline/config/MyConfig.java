/*
 * Holds one static path prefix string for app data.
 */
package melralia.app.docbaoonline.config;

public class MyConfig {
    public static String PATH_DATA = "data/data/com.sampledev.soft.newsexpress/";
}
