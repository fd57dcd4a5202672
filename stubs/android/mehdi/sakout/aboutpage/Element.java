/*
 * Stand-in for android-about-page (served only for AndroidX): one row of the page.
 */
package mehdi.sakout.aboutpage;

public class Element {

    private String title;

    public Element setTitle(String title) {
        this.title = title;
        return this;
    }

    String getTitle() {
        return title;
    }
}
