package config;

/**
 * An empty final class that ControlCallback.configure receives.
 */
public final class ConfigBuilder {
}
