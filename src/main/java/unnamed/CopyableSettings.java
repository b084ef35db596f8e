/*
 * A BaseSettings subclass that adds no state; the second constructor forwards an existing instance
 * to the parent.
 */
package unnamed;

/**
 * Copyable settings.
 */
public final class CopyableSettings extends BaseSettings {

    public CopyableSettings() {
    }

    public CopyableSettings(BaseSettings settings) {
        super(settings);
    }
}
