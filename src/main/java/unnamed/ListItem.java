/*
 * Plain enum with no fields; its ordinals are ANY 0, NODE 1, WAY 2.
 */
package unnamed;

/**
 * The map element a render rule matches: any element, a node or a way.
 */
public enum ListItem {
    ANY,
    NODE,
    WAY
}
