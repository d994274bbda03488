package clicks;

/**
 * A single no-argument callback, so Kotlin callers can write it as a lambda.
 */
public interface ClickListener {
    void onClick();
}
