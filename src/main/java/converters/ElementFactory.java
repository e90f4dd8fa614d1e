package converters;

/** Makes elements of a class; Binding only holds one. */
public interface ElementFactory {
}
