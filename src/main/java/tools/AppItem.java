/*
 * The name and package of another app. toString returns the name, which is the text ArrayAdapter
 * shows in each row.
 */
package tools;

/** One of the maker's other apps, as the About list shows it. */
public class AppItem {
    public final String name;
    public final String packageName;

    public AppItem(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return name;
    }
}
