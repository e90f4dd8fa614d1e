/*
 * Immutable holder of two classes and a converter factory; without equals or hashCode, instances
 * compare by identity.
 */
package app.registry;

import converters.ConverterFactory;

public final class TypeKey {
    public final Class first;
    public final Class second;
    public final ConverterFactory third;

    public TypeKey(Class cls, Class cls2, ConverterFactory converterFactory) {
        this.first = cls;
        this.second = cls2;
        this.third = converterFactory;
    }
}
