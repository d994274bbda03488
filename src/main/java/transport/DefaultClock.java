package transport;

/**
 * Holds one int kind, set once at construction.
 */
public final class DefaultClock {
    public final int kind;

    public DefaultClock(int kind) {
        this.kind = kind;
    }
}
