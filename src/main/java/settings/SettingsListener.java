package settings;

/**
 * Two setters, one for visibility and one for the enabled state.
 */
public interface SettingsListener {
    void setVisible(boolean visible);

    void setEnabled(boolean enabled);
}
