/*
 * Immutable set of values, all assigned once in the constructor, that the icon picker reads.
 */
package unnamed;

/**
 * What an icon picker shows and whom it tells: the dialog title, the current icon name and color,
 * and the callback that gets the picked icon or the back button.
 */
public final class IconPickerRequest {
    public final ActionContext actionContext;
    public final String title;
    public final String iconName;
    /**
     * Packed ARGB colour int, stored as given.
     */
    public final int color;
    public final StringCallback callback;

    public IconPickerRequest(ActionContext actionContext, String title, String iconName, int color, StringCallback callback) {
        this.actionContext = actionContext;
        this.title = title;
        this.iconName = iconName;
        this.color = color;
        this.callback = callback;
    }
}
