/*
 * Maps an image type code from 0 to 10 to that type's limits. These are a byte-size cap, minimum
 * and maximum width and height, and two wordings of the limits for display. All five lookups use
 * the same codes, so a checker can read the numbers and a screen can show the matching text. Any
 * code outside 0–10 matches no case and gets the defaults, an empty string or 0.
 */
package com.zenrolin.mycommon.util;

public class ThirdPartyMag {
    /**
     * Each text breaks with a newline after the resolution label, so it shows as two lines; the
     * two-line form suits the reminder dialog.
     */
    public  static  String  getDialogRemindMsg(int type){
        String  msg="";
        switch (type){
            case 0:
                msg = "仅支持图像大小不超过3M，分辨率" + "\n" + "大于100×100像素，小于2000×2000像素。";
                break;
            case 1:
                msg="仅支持图像大小不超过3M，分辨率"+"\n"+"小于4000×4000像素。";
                break;
            case 2:
                msg = "仅支持图像大小不超过3M，分辨率"+"\n"+"大于32×32像素，小于1280×1280像素。";

                break;
            case 3:
                msg = "仅支持图像大小不超过3M，分辨率"+"\n"+"大于32×32像素，小于1920×1080像素。";

                break;
            case 4:
                msg = "仅支持图像大小不超过3M，分辨率"+"\n"+"大于32×32像素，小于2048×2048像素。";
                break;
            case 5:
                msg = "仅支持图像大小不超过3M，分辨率"+"\n"+"大于32×32像素，小于3000×3000像素。";

                break;
            case 6:
                msg = "仅支持图像大小不超过3M，分辨率"+"\n"+"大于32×32像素，小于2000×2000像素。";

                break;
            case 7:
                msg = "仅支持图像大小不超过3M，分辨率"+"\n"+"大于64x64像素，小于3840x3840像素。";
                break;
            case 8:
                msg = "仅支持图像大小不超过15M，分辨率"+"\n"+"小于等于4096*4096像素。";
                break;
            case 9:
                msg = "仅支持图像大小不超过10M，分辨率"+"\n"+"大于32×32像素，小于10000×10000像素。";
                break;
            case 10:
                msg = "仅支持图像大小不超过3M，分辨率"+"\n"+"小于2000×2000像素。";
                break;
        }
        return  msg;
    }
    /**
     * Returns bytes. Codes 0–7 and 10 give 3×1024×1024 = 3,145,728, code 8 gives 15,728,640 and
     * code 9 gives 10,485,760.
     */
    public  static  int  getSize(int type){
        int size=0;
        switch (type){
            case 0:
                size = 3*1024*1024;
                break;
            case 1:
                size=3*1024*1024;

                break;
            case 2:
                size=3*1024*1024;

                break;
            case 3:
                size=3*1024*1024;

                break;
            case 4:
                size=3*1024*1024;

                break;
            case 5:
                size=3*1024*1024;

                break;
            case 6:
                size=3*1024*1024;

                break;
            case 7:
                size=3*1024*1024;

                break;
            case 8:
                size=15*1024*1024;
                break;
            case 9:
                size=10*1024*1024;

                break;
            case 10:
                size=3*1024*1024;
                break;
        }
        return  size;
    }

    /**
     * isMin picks the lower bound, otherwise the upper. Codes 1 and 8 return a minimum of 0,
     * meaning no lower limit, and whether a bound is inclusive is left to the caller.
     */
    public  static  int  getWidth(int type,boolean isMin){
        int width=0;
        switch (type){
            case 0:
                width=isMin?100:2000;
                break;
            case 1:
                width=isMin?0:4000;

                break;
            case 2:
                width=isMin?32:1280;

                break;
            case 3:
                width=isMin?32:1920;

                break;
            case 4:
                width=isMin?32:2048;
                break;
            case 5:
                width=isMin?32:3000;

                break;
            case 6:
                width=isMin?32:2000;

                break;
            case 7:
                width=isMin?64:3840;
                break;
            case 8:
                width=isMin?0:4096;
                break;
            case 9:
                width=isMin?32:10000;

                break;
            case 10:
                width=isMin?32:2000;
                break;
        }
        return  width;
    }
    /**
     * Matches getWidth for every code except 3, whose maximum height is 1080 against a maximum
     * width of 1920.
     */
    public  static  int  getHeight(int type,boolean isMin){
        int height=0;
        switch (type){
            case 0:
                height=isMin?100:2000;
                break;
            case 1:
                height=isMin?0:4000;

                break;
            case 2:
                height=isMin?32:1280;

                break;
            case 3:
                height=isMin?32:1080;

                break;
            case 4:
                height=isMin?32:2048;
                break;
            case 5:
                height=isMin?32:3000;

                break;
            case 6:
                height=isMin?32:2000;

                break;
            case 7:
                height=isMin?64:3840;
                break;
            case 8:
                height=isMin?0:4096;
                break;
            case 9:
                height=isMin?32:10000;

                break;
            case 10:
                height=isMin?32:2000;
                break;
        }
        return  height;
    }

    /**
     * Longer wording of the same limits for display. Keep the numbers in step with getSize,
     * getWidth and getHeight.
     */
    public  static  String  getRemindMsg(int type){
        // Unlike getDialogRemindMsg, these texts have no newline and name both limits on one line.
        String  msg="";
        switch (type){
            case 0:
                msg = "图像大小：小于3M。 图像分辨率：大于100×100，小于2000×2000，人脸占比大于60×60。";
                break;
            case 1:
                msg="图片大小：小于3MB。 图片分辨率：小于4000×4000。";

                break;
            case 2:
                msg = "图片大小：小于3MB。 图片分辨率：分辨率大于32×32小于1280×1280。";

                break;
            case 3:
                msg = "图像大小：不超过3M。 图像分辨率：大于32×32，小于1920×1080。";

                break;
            case 4:
                msg = "图像大小：小于3M。 图像分辨率：大于32×32，小于2048×2048，人脸占比大于64×64。";

                break;
            case 5:
                msg = "图片大小：小于3MB。 图片分辨率：分辨率大于32×32小于3000×3000。";

                break;
            case 6:
                msg = "图片大小：小于3MB。 图片分辨率：大于32x32，小于2000×2000。";

                break;
            case 7:
                msg = "图片大小：小于3MB。 图片分辨率：分辨率大于64x64小于3840x3840。";

                break;
            case 8:
                msg = "图片大小：小于等于15MB。 图片分辨率：分辨率小于等于4096*4096。";

                break;
            case 9:
                msg = "图片大小：小于10MB。 图片分辨率：大于32x32，小于10000×10000。";

                break;
            case 10:
                msg = "图片大小：小于3MB。 图片分辨率：小于2000×2000。";

                break;
        }
        return  msg;
    }
}
