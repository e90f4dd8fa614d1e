/*
 * Holds a collection of items with one selection flag for the whole group.
 */
package app.model;

import java.util.AbstractCollection;

public final class ItemGroup {
    public boolean selected;
    public final AbstractCollection items;

    public ItemGroup(AbstractCollection ac) {
        this.items = ac;
    }
}
