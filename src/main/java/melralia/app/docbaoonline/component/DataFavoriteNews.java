/*
 * Holds one saved article as a row of the Details table. DataAccess fills these objects field by
 * field from a cursor and writes them back in insertFavoriteNews. Of the fields, only the eight
 * text columns and the favorite flag reach the database. The id is assigned by the database and
 * read back, and the bitmap and remove flag stay in memory only.
 */
package melralia.app.docbaoonline.component;

import android.graphics.Bitmap;

public class DataFavoriteNews {
    /**
     * Row id from the Details column, which autoincrements. It stays 0 until the object is read
     * back from the table, because insertFavoriteNews returns the new id instead of setting it
     * here.
     */
    private int id;
    private String newsTitle;
    private String category;
    private String title;
    private String content;
    private String date_Upload;
    private String link;
    private String urlImage;
    /**
     * Never read from or written to the database by DataAccess, so it is null on every object that
     * DataAccess builds.
     */
    private Bitmap imageBitmap;
    /**
     * Set to true by getLstFavoriteNews and to the stored 1/0 column by the other readers.
     */
    private boolean isFavorite = false;
    /**
     * Held only in memory; no DataAccess method stores or reads it.
     */
    private boolean isRemove = false;

    public void setIsRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean getIsRemove() {
        return isRemove;
    }

    public int getId() {
        return id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getCategory() {
        return category;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_Upload() {
        return date_Upload;
    }

    public void setDate_Upload(String date_Upload) {
        this.date_Upload = date_Upload;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
