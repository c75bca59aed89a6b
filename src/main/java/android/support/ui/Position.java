package android.support.ui;

/**
 * Where an icon sits beside its label.
 */
public enum Position {
    LEFT, TOP, RIGHT, BOTTOM
}
