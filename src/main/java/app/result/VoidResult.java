package app.result;

/** The result of a call that has nothing to give back. */
public enum VoidResult {
    INSTANCE
}
