package android.support.ext;

/**
 * 重写R文件
 */

@SuppressWarnings("all")
public final class R {

    public static final class attr {

        public static final int arrow_height = 0x7f03003c;
        public static final int arrow_rotate = 0x7f03003d;
        public static final int arrow_width = 0x7f03003e;
        public static final int color = 0x7f0300fe;
        public static final int icon = 0x7f03024a;
        public static final int icon_width = 0x7f030252;
        public static final int position = 0x7f0303d9;
        public static final int srcPress = 0x7f03045d;
        public static final int style_color = 0x7f0304b7;
        public static final int style_gradient_color = 0x7f0304b8;
        public static final int style_gradient_orientation = 0x7f0304b9;
        public static final int style_press_color = 0x7f0304ba;
        public static final int style_press_gradient_color = 0x7f0304bb;
        public static final int style_press_stroke_color = 0x7f0304bc;
        public static final int style_radius = 0x7f0304bd;
        public static final int style_ripple_color = 0x7f0304be;
        public static final int style_stroke_color = 0x7f0304bf;
        public static final int style_stroke_dash = 0x7f0304c0;
        public static final int style_stroke_space = 0x7f0304c1;
        public static final int style_stroke_width = 0x7f0304c2;
        public static final int text = 0x7f0304f7;
        public static final int textColorPress = 0x7f030524;
        public static final int text_size = 0x7f030536;
        public static final int width = 0x7f0305a5;

        private attr() {}
    }

    public static final class id {
        public static final int BL_TR = 0x7f080003;
        public static final int BOTTOM = 0x7f080004;
        public static final int BOTTOM_TOP = 0x7f080007;
        public static final int BR_TL = 0x7f080008;
        public static final int LEFT = 0x7f08000e;
        public static final int LEFT_RIGHT = 0x7f08000f;
        public static final int RIGHT = 0x7f080013;
        public static final int RIGHT_LEFT = 0x7f080014;
        public static final int TL_BR = 0x7f08001c;
        public static final int TOP = 0x7f08001d;
        public static final int TOP_BOTTOM = 0x7f08001e;
        public static final int TR_BL = 0x7f080021;

        private id() {}
    }

    public static final class styleable {

        public static final int IconAllow_arrow_height = 0;
        public static final int IconAllow_arrow_rotate = 1;
        public static final int IconAllow_arrow_width = 2;
        public static final int[] IconAllow = {
            0x7f03003c, 0x7f03003d, 0x7f03003e
        };
        public static final int IconView_icon = 0;
        public static final int IconView_icon_width = 1;
        public static final int IconView_position = 2;
        public static final int IconView_text = 3;
        public static final int IconView_text_size = 4;
        public static final int[] IconView = {
            0x7f03024a, 0x7f030252, 0x7f0303d9, 0x7f0304f7, 0x7f030536
        };
        public static final int Icon_color = 0;
        public static final int Icon_width = 1;
        public static final int[] Icon = {
            0x7f0300fe, 0x7f0305a5
        };
        public static final int ImageView_srcPress = 0;
        public static final int ImageView_style_color = 1;
        public static final int ImageView_style_gradient_color = 2;
        public static final int ImageView_style_gradient_orientation = 3;
        public static final int ImageView_style_press_color = 4;
        public static final int ImageView_style_press_gradient_color = 5;
        public static final int ImageView_style_press_stroke_color = 6;
        public static final int ImageView_style_radius = 7;
        public static final int ImageView_style_ripple_color = 8;
        public static final int ImageView_style_stroke_color = 9;
        public static final int ImageView_style_stroke_dash = 10;
        public static final int ImageView_style_stroke_space = 11;
        public static final int ImageView_style_stroke_width = 12;
        public static final int[] ImageView = {
            0x7f03045d, 0x7f0304b7, 0x7f0304b8, 0x7f0304b9,
            0x7f0304ba, 0x7f0304bb, 0x7f0304bc, 0x7f0304bd,
            0x7f0304be, 0x7f0304bf, 0x7f0304c0, 0x7f0304c1,
            0x7f0304c2
        };
        public static final int LinearLayout_style_color = 0;
        public static final int LinearLayout_style_gradient_color = 1;
        public static final int LinearLayout_style_gradient_orientation = 2;
        public static final int LinearLayout_style_press_color = 3;
        public static final int LinearLayout_style_press_gradient_color = 4;
        public static final int LinearLayout_style_press_stroke_color = 5;
        public static final int LinearLayout_style_radius = 6;
        public static final int LinearLayout_style_ripple_color = 7;
        public static final int LinearLayout_style_stroke_color = 8;
        public static final int LinearLayout_style_stroke_dash = 9;
        public static final int LinearLayout_style_stroke_space = 10;
        public static final int LinearLayout_style_stroke_width = 11;
        public static final int[] LinearLayout = {
            0x7f0304b7, 0x7f0304b8, 0x7f0304b9, 0x7f0304ba,
            0x7f0304bb, 0x7f0304bc, 0x7f0304bd, 0x7f0304be,
            0x7f0304bf, 0x7f0304c0, 0x7f0304c1, 0x7f0304c2
        };
        public static final int Panel_style_color = 0;
        public static final int Panel_style_gradient_color = 1;
        public static final int Panel_style_gradient_orientation = 2;
        public static final int Panel_style_press_color = 3;
        public static final int Panel_style_press_gradient_color = 4;
        public static final int Panel_style_press_stroke_color = 5;
        public static final int Panel_style_radius = 6;
        public static final int Panel_style_ripple_color = 7;
        public static final int Panel_style_stroke_color = 8;
        public static final int Panel_style_stroke_dash = 9;
        public static final int Panel_style_stroke_space = 10;
        public static final int Panel_style_stroke_width = 11;
        public static final int[] Panel = {
            0x7f0304b7, 0x7f0304b8, 0x7f0304b9, 0x7f0304ba,
            0x7f0304bb, 0x7f0304bc, 0x7f0304bd, 0x7f0304be,
            0x7f0304bf, 0x7f0304c0, 0x7f0304c1, 0x7f0304c2
        };
        public static final int RelativeLayout_style_color = 0;
        public static final int RelativeLayout_style_gradient_color = 1;
        public static final int RelativeLayout_style_gradient_orientation = 2;
        public static final int RelativeLayout_style_press_color = 3;
        public static final int RelativeLayout_style_press_gradient_color = 4;
        public static final int RelativeLayout_style_press_stroke_color = 5;
        public static final int RelativeLayout_style_radius = 6;
        public static final int RelativeLayout_style_ripple_color = 7;
        public static final int RelativeLayout_style_stroke_color = 8;
        public static final int RelativeLayout_style_stroke_dash = 9;
        public static final int RelativeLayout_style_stroke_space = 10;
        public static final int RelativeLayout_style_stroke_width = 11;
        public static final int[] RelativeLayout = {
            0x7f0304b7, 0x7f0304b8, 0x7f0304b9, 0x7f0304ba,
            0x7f0304bb, 0x7f0304bc, 0x7f0304bd, 0x7f0304be,
            0x7f0304bf, 0x7f0304c0, 0x7f0304c1, 0x7f0304c2
        };
        public static final int TextView_style_color = 0;
        public static final int TextView_style_gradient_color = 1;
        public static final int TextView_style_gradient_orientation = 2;
        public static final int TextView_style_press_color = 3;
        public static final int TextView_style_press_gradient_color = 4;
        public static final int TextView_style_press_stroke_color = 5;
        public static final int TextView_style_radius = 6;
        public static final int TextView_style_ripple_color = 7;
        public static final int TextView_style_stroke_color = 8;
        public static final int TextView_style_stroke_dash = 9;
        public static final int TextView_style_stroke_space = 10;
        public static final int TextView_style_stroke_width = 11;
        public static final int TextView_textColorPress = 12;
        public static final int[] TextView = {
            0x7f0304b7, 0x7f0304b8, 0x7f0304b9, 0x7f0304ba,
            0x7f0304bb, 0x7f0304bc, 0x7f0304bd, 0x7f0304be,
            0x7f0304bf, 0x7f0304c0, 0x7f0304c1, 0x7f0304c2,
            0x7f030524
        };

        private styleable() {}
    }

    private R() {}
}
