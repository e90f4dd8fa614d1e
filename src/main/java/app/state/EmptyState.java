package app.state;

/** The state that stands in for a missing super state; it has none itself. */
public final class EmptyState extends StateHolder {
}
