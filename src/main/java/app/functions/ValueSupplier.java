package app.functions;

/** An action that gives back a value when run. */
public interface ValueSupplier {
    Object supply();
}
