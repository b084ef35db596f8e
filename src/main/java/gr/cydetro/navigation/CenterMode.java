/*
 * Three center targets: destination, next turn or the user.
 */
package gr.cydetro.navigation;

public enum CenterMode {
    DESTINATION,

    NEXT_TURN,

    USER
}
