package melralia.app.docbaoonline.component;

/**
 * One category row of the NewsVietNam table: its id, its title and the address of its RSS feed.
 */
public class DataMenuNews {
    private int id;
    private String name;
    /**
     * The feed address the article list downloads for this category.
     */
    private String linkRSS;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkRSS() {
        return linkRSS;
    }

    public void setLinkRSS(String linkRSS) {
        this.linkRSS = linkRSS;
    }
}
