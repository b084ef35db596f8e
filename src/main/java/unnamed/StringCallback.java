/*
 * Callback that receives a chosen string value or a back action.
 */
package unnamed;

/**
 * Result of the icon pickers: the chosen icon name, or the back button.
 */
public interface StringCallback {
    void onResult(String value);

    void onBackPressed();
}
