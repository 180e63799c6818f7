package zalvotia.net.toothbrush;

/**
 * A tab of the main screen's bottom bar: its title and icon.
 */
public class TabLayoutBean {
    private String title;
    private int img;

    public TabLayoutBean(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
