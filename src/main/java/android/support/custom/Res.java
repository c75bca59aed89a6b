package android.support.custom;

/**
 * Accent colours of the framework's screens.
 */
public class Res {
    public static final int DeepRed = 0xFFE53935;
    public static final int DeepGreen = 0xFF2E7D32;
    public static final int DeepYellow = 0xFFF9A825;
    public static final int LightRed = 0xFFFF6B6B;
}
