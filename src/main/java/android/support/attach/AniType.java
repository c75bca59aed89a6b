package android.support.attach;

/**
 * How a PopupDialog enters and leaves the screen; without one it fades.
 */
public enum AniType {
    FROMBOTTOM
}
