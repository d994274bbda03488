package control;

import config.ConfigBuilder;
import state.Priority;

/**
 * Four queries about activity, priority and support, plus one configure step taking a
 * ConfigBuilder.
 */
public interface ControlCallback {
    boolean isActive();

    Priority currentPriority();

    boolean accepts(Priority priority);

    boolean isSupported();

    void configure(ConfigBuilder configBuilder);
}
