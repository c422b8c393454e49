/*
 * Holds one row of the news table: the id, the name, an image path, and the bitmap that getLstNews
 * decodes from that path.
 */
package melralia.app.docbaoonline.component;

import android.graphics.Bitmap;

public class DataNews {
    private int _id;
    private String _name;
    private String _linkImage;
    /**
     * Filled by getLstNews through UtilAccess.getBitmapFromPath, right after the path is set.
     */
    private Bitmap bmp;

    public int getId(){
        return _id;
    }

    public String getName(){
        return _name;
    }

    public String getLinkImage() {
        return _linkImage;
    }

    public Bitmap getImage() {
        return bmp;
    }

    public void setId(int id) {
        _id = id;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setLinkImage(String link) {
        _linkImage = link;
    }

    public void setImage(Bitmap bm) {
        bmp = bm;
    }

}
