/*
 * Plain in-memory pair of a title and its content text, both set by the single constructor.
 */
package nl.melneria.vdakkerapp.models;

public class ContentGroup {

    public String title = "";
    public String content = "";

    public ContentGroup (String title, String content) {
        this.title = title;
        this.content = content;
    }

}
