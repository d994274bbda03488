package state;

/**
 * An empty final class that ControlCallback passes and returns.
 */
public final class Priority {
}
