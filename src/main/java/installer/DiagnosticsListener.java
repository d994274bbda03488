/*
 * Two callbacks: a result code with optional extra info, and a compression notice.
 */
package installer;

/** Told the results of a profile install. */
public interface DiagnosticsListener {
    void onResultReceived(int resultCode, Object additionalResultInfo);

    void onProfileCompressed();
}
