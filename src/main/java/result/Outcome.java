package result;

/**
 * An empty final class that OutcomeSource.outcome returns.
 */
public final class Outcome {
}
