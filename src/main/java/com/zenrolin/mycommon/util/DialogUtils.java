/*
 * Builds and shows three kinds of dialog. The first is a one-button notice and the second a
 * two-button reminder that passes its type code back to a listener. The third is a colour picker
 * docked to the bottom of the screen that reports every colour change. Each call creates a new
 * Dialog from a layout, wires its buttons and shows it at once, so the passed Context must be able
 * to host a dialog.
 */
package com.zenrolin.mycommon.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrolin.mycommon.R;
import com.zenrolin.mycommon.selectColor.ColorPicker1View;

public class DialogUtils {
    public static  void onLimitDialog(Context mContext,String msg){
        Dialog mDialog=new Dialog(mContext, R.style.SimpleDialog);
        mDialog.setContentView(R.layout.layout_img_limit);
        TextView tvContent=mDialog.findViewById(R.id.tvContent);
        View tvKnew=mDialog.findViewById(R.id.tvKnew);
        tvKnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // A null or empty msg keeps whatever text the layout itself gives tvContent.
        if (!TextUtils.isEmpty(msg)){
            tvContent.setText(msg);
        }
        mDialog.show();
    }


    public interface OnReminListener {
        void onClicked(int type);
    }


    /**
     * type is never read here; it is only handed back unchanged to the listener when the go-to
     * button is pressed, so one listener can serve several callers.
     */
    public static  void onReminDialog(Context mContext, String msg, int type, OnReminListener mReminListener){
        Dialog mDialog=new Dialog(mContext, R.style.SimpleDialog);
        mDialog.setContentView(R.layout.layout_remin_size);
        TextView tvRemind=mDialog.findViewById(R.id.tvRemind);
        View tvNo=mDialog.findViewById(R.id.tvNo);
        View tvGoto=mDialog.findViewById(R.id.tvGoto);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog is dismissed either way, after the listener
                // has run.
                if(null!=mReminListener){
                    mReminListener.onClicked(type);
                }
                mDialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(msg)){
            tvRemind.setText(msg);
        }
        mDialog.show();
    }

    public  static  void  colorPickerDialog(Context mContext,int oldColor,int newColor,OnColorPickerListener mListener){
        Dialog mDialog=new Dialog(mContext,R.style.colorPickerStyle);
        mDialog.setContentView(R.layout.dialog_color_picker);
        ColorPicker1View colorPickerView=mDialog.findViewById(R.id.color_picker_view);
        TextView tv_cancel=mDialog.findViewById(R.id.tv_cancel);
        // newColor is passed first and oldColor second, the reverse of this method's own parameter
        // order.
        colorPickerView.setColor(newColor,oldColor,false);
        colorPickerView.setOnColorChangedListener(new ColorPicker1View.OnColorChangedListener() {
            @Override
            public void onColorChanged(int previousColor, int pickedColor) {
                // Every change is forwarded at once with the picked colour first; the dialog stays
                // open and only the cancel button closes it.
                mListener.onClicked(pickedColor,previousColor);
            }
        });
        tv_cancel.setOnClickListener(view -> mDialog.dismiss());
        Window window=mDialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        // Docking to the bottom with full width and wrapped height, plus zero padding on the decor
        // view, lets the picker span the screen edge to edge.
        lp.gravity= Gravity.BOTTOM;
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().getDecorView().setPadding(0,0,0,0);
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
    }
    public interface OnColorPickerListener{
        void onClicked(int newColor,int oldColor);
    }

}
