package outcome;

import result.Outcome;

/**
 * Gives an Outcome and a further value typed only as Object.
 */
public interface OutcomeSource {
    Outcome outcome();

    Object get();
}
