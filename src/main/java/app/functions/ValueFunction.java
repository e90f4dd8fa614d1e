package app.functions;

/** Takes one value and gives back another. */
public interface ValueFunction {
    Object apply(Object obj);
}
