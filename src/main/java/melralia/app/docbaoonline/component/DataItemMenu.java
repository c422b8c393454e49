/*
 * Pairs a drawable resource id with a title string for one menu entry.
 */
package melralia.app.docbaoonline.component;

public class DataItemMenu {
    private String title;
    private int idDrawable;

    /**
     * The drawable id comes first and the title second, the reverse of the field order.
     */
    public DataItemMenu(int id, String _title) {
        this.idDrawable = id;
        this.title = _title;
    }

    public String getTitle() {
        return title;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public void setTitle(String _title) {
        this.title = _title;
    }

    public void setIdDrawable(int _id) {
        this.idDrawable = _id;
    }

}
