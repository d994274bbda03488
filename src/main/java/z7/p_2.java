package z7;

/** The subscription document that MainActivity.fetchSubscription parses. */
public class p_2 {
}
