/*
 * Immutable pair of a name and a description string.
 */
package app.model;

public final class NamedItem {
    public final String name;
    public final String description;

    public NamedItem(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
