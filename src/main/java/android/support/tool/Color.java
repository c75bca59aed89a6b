package android.support.tool;

/**
 * The framework's named colours and small colour helpers.
 */
public class Color {
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    /** Text. */
    public static final int FONT = 0xFF333333;
    /** Secondary text. */
    public static final int GRAY = 0xFF999999;
    /** Page background. */
    public static final int BACK = 0xFFF5F6F8;
    /** Light fill behind tags and buttons. */
    public static final int MEMO = 0xFFEEF0F3;
    /** Ripple and pressed overlay. */
    public static final int PRESS = 0x22000000;

    /** Same colour with alpha 0..255. */
    public static int setAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** Same colour with alpha given as a fraction 0..1. */
    public static int setAlpha(int color, float alpha) {
        return setAlpha(color, Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }
}
