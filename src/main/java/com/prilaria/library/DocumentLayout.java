/*
 * Builds a vertical screen of document-conversion shortcuts: a centred title bar on top, then a
 * CollapsingLayout whose header holds a banner image and whose scrolling body (box) stacks one
 * white card per source format. Each card is a ToolLayout showing its ToolViews in a four-column
 * grid. Tapping a ToolView opens DocumentConvertActivity with the chosen source and target format
 * keys as extras. Scroll progress reported by the CollapsingLayout drives two effects at once: the
 * banner fades out while the title bar's white background fades in. The constructor fills listPDF,
 * listWord, listExcel and listPPT and adds their cards to box in that order.
 */
package com.prilaria.library;

import android.app.Activity;
import android.content.Intent;
import android.support.custom.CollapsingLayout;
import android.support.custom.NestedScrollBox;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.GridView;
import android.support.ui.IconView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.view.View;

//智能办公
public class DocumentLayout extends LinearLayout{

    public CollapsingLayout collapsingLayout;
    public RelativeLayout collapsingView;
    public NestedScrollBox box;
    public ImageView imageTopView;
    public TextView textTitle;//标题文字

    public ArrayList<ToolView> listPDF = new ArrayList<>();//PDF转换工具类表
    public ArrayList<ToolView> listWord = new ArrayList<>();//Word转换工具类表
    public ArrayList<ToolView> listExcel = new ArrayList<>();//Excel转换工具类表
    public ArrayList<ToolView> listPPT = new ArrayList<>();//PPT转换工具类表
    public ArrayList<ToolView> listImage = new ArrayList<>();//Image转换工具类表
    public ArrayList<ToolView> listOther = new ArrayList<>();//Other转换工具类表

    /**
     * 工具项
     */
    public class ToolView extends IconView{
        /**
         * The label joins the display names AliyunConfig gives for both formats around "转": from
         * "PDF" and to "Word" give getName("PDF") + "转" + getName("Word"). The icon is drawn 50dp
         * wide with 5dp between it and the text.
         */
        public ToolView(final String from,final String to,int icon){
            super(DocumentLayout.this.context);
            padding(0,dp(10),0,dp(10));
            position(Position.TOP)
                    .text(AliyunConfig.getName(from) + "转" + AliyunConfig.getName(to))
                    .textSize(sp(12))
                    .icon(icon).iconPadding(dp(5)).iconWidth(dp(50));
            back(new StyleRipple(Color.PRESS))
                    .onClick(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
                                    // context is not an Activity. The raw from and to keys, not
                                    // their display names, are what the conversion screen
                                    // receives.
                                    context.startActivity(
                                            new Intent(context,DocumentConvertActivity.class)
                                                    .putExtra("from",from)
                                                    .putExtra("to",to)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }
                    );
        }
    }

    /**
     * 转换工具类
     */
    public class ToolLayout extends LinearLayout{
        /**
         * One category card: a white card with 10dp corners, a bold 16sp title padded 15dp from
         * the left, and a grid set to autosize that fills the card's width.
         */
        public ToolLayout(String title,ArrayList<ToolView> list){
            super(DocumentLayout.this.context);
            vertical().back(new Style(Color.WHITE).radius(dp(10)));
            add(new TextView(context).txt(title).size(sp(16)).padding(dp(15),dp(15),0,dp(10)).paintFakeBold());
            add(gridView = new GridView(context).autosize(true), new Poi(Poi.MATCH,Poi.CONTENT));
            // The adapter returns the prebuilt ToolView at index i instead of creating a view, so
            // the grid cells are the same objects held in list. With four columns, a list of four
            // fills one row exactly, and a list of three leaves the fourth cell of its row empty.
            gridView.columns(4)
                    .onGetArrayListView((i, items, group) -> items.get(i));
            gridView.setContent(list);
        }
        public GridView<ToolView> gridView;
    }

    public DocumentLayout(Activity activity){
        super(activity);
        vertical();

        // textTitle starts with no background; the onScroll handler below gives it a white one
        // whose alpha follows the collapse progress.
        add(textTitle = new TextView(context).txt("智能转换").size(sp(18))
                        .padding(dp(10),dp(10),dp(10),dp(10)).paintFakeBold().toCenter()
                ,new Poi(Pos.MATCH, Pos.CONTENT));

        collapsingView = new RelativeLayout(context)
                .add(imageTopView = new ImageView(context).res(R.mipmap.img_tool_top).scaleStretch(), new Pos(Pos.MATCH,dp(128)).margin(dp(15),dp(10),dp(15),dp(15)));

        // box is captured here because every category card below is added to it, not to this
        // layout, so the cards scroll inside the CollapsingLayout body.
        add(collapsingLayout = new CollapsingLayout(activity, collapsingView, new Panel(context), box = new NestedScrollBox(context), true), new Poi(Pos.MATCH,Pos.MATCH));

        collapsingLayout.onScroll(
                new CollapsingLayout.OnCoordinatorScroll() {
                    @Override
                    public void onScroll(View header, View title, View body, float percent) {
                        // Both fades are driven by the same percent. At percent 0 the banner alpha
                        // is 1 and Color.setAlpha gets 0 for the title background. At percent 1
                        // the banner alpha is 0 while the title background takes the full percent.
                        imageTopView.alpha(1f - percent);
                        textTitle.back(Color.setAlpha(Color.WHITE,percent));
                    }
                }
        );

        // Insertion order is grid order, so PDF to Word lands in the card's first cell.
        listPDF.add(new ToolView("PDF","Word",R.mipmap.icon_tool_11));
        listPDF.add(new ToolView("PDF","Excel",R.mipmap.icon_tool_14));
        listPDF.add(new ToolView("PDF","Text",R.mipmap.icon_tool_13));
        listPDF.add(new ToolView("PDF","Image",R.mipmap.icon_tool_27));
        // The first card has no top margin, while the later cards use 8dp above and below, so
        // neighbouring cards end up 16dp apart.
        box.add(new ToolLayout("PDF转换",listPDF),
                new Poi(Poi.MATCH, Poi.CONTENT)
                        .margin(dp(15),0,dp(15),dp(8)));

        listWord.add(new ToolView("Word","PDF",R.mipmap.icon_tool_16));
        listWord.add(new ToolView("Word","Image",R.mipmap.icon_tool_26));
        listWord.add(new ToolView("Word","Text",R.mipmap.icon_tool_43));
        // HTML to PDF sits on the Word card, so this card holds one entry whose source is not
        // Word.
        listWord.add(new ToolView("HTML","PDF",R.mipmap.icon_tool_44));
        box.add(new ToolLayout("Word转换",listWord),
                new Poi(Poi.MATCH, Poi.CONTENT)
                        .margin(dp(15),dp(8),dp(15),dp(8)));

        listExcel.add(new ToolView("Excel","PDF",R.mipmap.icon_tool_17));
        listExcel.add(new ToolView("Excel","Image",R.mipmap.icon_tool_25));
        listExcel.add(new ToolView("Excel","Text",R.mipmap.icon_tool_42));
        box.add(new ToolLayout("Excel转换",listExcel),
                new Poi(Poi.MATCH, Poi.CONTENT)
                        .margin(dp(15),dp(8),dp(15),dp(8)));

        listPPT.add(new ToolView("PPT","PDF",R.mipmap.icon_tool_15));
        listPPT.add(new ToolView("PPT","Image",R.mipmap.icon_tool_28));
        listPPT.add(new ToolView("PPT","Text",R.mipmap.icon_tool_41));
        box.add(new ToolLayout("PPT转换",listPPT),
                new Poi(Poi.MATCH, Poi.CONTENT)
                        .margin(dp(15),dp(8),dp(15),dp(8)));
    }
}
