package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model;

/**
 * A file shown in a list: its title (a file name) and its absolute path.
 */
public class Songs {
    String title;
    String path;

    public Songs(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
