/*
 * Immutable pair holding a class and the element factory supplied with it.
 */
package app.registry;

import converters.ElementFactory;

public final class Binding {
    public final ElementFactory factory;
    public final Class type;

    public Binding(Class cls, ElementFactory elementFactory) {
        this.type = cls;
        this.factory = elementFactory;
    }
}
