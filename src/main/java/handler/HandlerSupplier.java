package handler;

/**
 * Hands out one value per call, typed only as Object.
 */
public interface HandlerSupplier {
    Object supply();
}
