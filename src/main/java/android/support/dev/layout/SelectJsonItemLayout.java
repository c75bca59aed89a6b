/*
 * Shows a pickable list of Json items, with each row's label read from the "name" field. A row is
 * preselected when its "id" field equals selectId. showAsPopupDialog places the list in a popup
 * that slides up from the bottom, with a title and cancel and OK buttons.
 */
package android.support.dev.layout;

import android.content.Context;
import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.FullConfirmLayout;
import android.support.custom.SelectItemLayout;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Json;
import android.support.ui.PopupDialog;
import android.support.ui.Pos;

public class SelectJsonItemLayout extends SelectItemLayout<Json> {

    public SelectJsonItemLayout( Context context,int selectId) {
        super(context);
        onText(json-> json.s(getNameFieldName()));
        // Compares the integer value of the id field to selectId.
        onDefault(json -> json.i(getIdFieldName()) == selectId);
        padding(dp(10),0,dp(10),0);
        onIcon()
                .onItemView(item->{
                    item.padding(dp(15));
                    item.text.size(sp(12));
                });
    }

    public String getNameFieldName() { return "name"; }

    public String getIdFieldName() { return "id"; }

    public PopupDialog showAsPopupDialog(Activity activity, ArrayList<Json> list , Call<Json> onClick, String title){
        PopupDialog dialog = new PopupDialog(activity).aniType(AniType.FROMBOTTOM);
        // Tapping an item dismisses the dialog, and the item is passed to onClick only after the
        // dismissal finishes.
        onSelect((json,i)-> dialog.onDismissFinish((d)-> onClick.run(json)).dismiss()).setList(list);
        // Cancel passes null to onClick after dismissal, while OK only dismisses. The bottom
        // padding keeps content clear of the navigation bar.
        dialog.contentView(new FullConfirmLayout(activity).title(title).cancelClick(v-> dialog.onDismissFinish(d-> onClick.run(null)).dismiss()).
                okClick(v-> dialog.dismiss()).setContent(this).padding(0,0,0,activity.getNavigationHeight()),new Pos(Pos.MATCH,Pos.CONTENT).toBottom()).show();
        return dialog;
    }
}
