/*
 * A centred placeholder image with two states: normal shows the image alone, and orderNotLogin
 * shows it fainter and larger with a login prompt beneath.
 */
package com.welvonix.tuipic.haibao;

import android.content.Context;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.TextView;

import com.welvonix.tuipic.R;

public class HaibaoEmptyView extends RelativeLayout {
    public ImageView image;
    public TextView text;

    public HaibaoEmptyView(Context context) {
        super(context);
        add(image=new ImageView(context).res(R.mipmap.img_enpty).alpha(0.8f),new Pos(dp(120),dp(110)).toCenter());
    }

    public void normal(){
        // Restores the constructor's size, alpha and padding and drops the prompt, so the two
        // states can alternate.
        image.res(R.mipmap.img_enpty).alpha(0.8f).padding(0).pos(new Pos(dp(120),dp(110)).toCenter());
        if (text!=null){
            removeView(text);
            text=null;
        }
    }
    public void orderNotLogin(){
        image.res(R.mipmap.img_enpty).alpha(0.3f).padding(0,0,0,dp(100)).pos(new Pos(dp(200),dp(257)).toCenter());
        // The prompt is added only once, and repeated calls reuse it.
        if (text==null) add(text=new TextView(context).txt("您还未登录，请登录后查看。").alpha(0.6f).padding(0,dp(100),0,0),new Pos().toCenter());
    }
}
