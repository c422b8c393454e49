package melralia.app.docbaoonline.component;

import android.graphics.Bitmap;

/**
 * One article of an RSS feed as the article list shows it; title and content are already turned
 * from HTML into styled text.
 */
public class DataInfoNews {
    /**
     * The address the article opens with, and the link it is looked up by once read.
     */
    private String link;
    private String date_Upload;
    /**
     * Title and content are CharSequence so the styling from the HTML survives; toString() drops
     * it.
     */
    private CharSequence title;
    private CharSequence content;
    private String urlImage;
    /**
     * Downloaded after the row is added, so it stays null until the image has arrived.
     */
    private Bitmap imageBitmap;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate_Upload() {
        return date_Upload;
    }

    public void setDate_Upload(String date_Upload) {
        this.date_Upload = date_Upload;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
