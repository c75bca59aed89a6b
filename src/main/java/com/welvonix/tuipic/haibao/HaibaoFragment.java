/*
 * Inflates fragment_haibao, sizes its layout_state view to the status bar height, and fills
 * layout_root with a HaibaoLayout built from the host activity's application.
 */
package com.welvonix.tuipic.haibao;

import android.os.Bundle;
import android.support.tool.Activity;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.base.MApplication;

public class HaibaoFragment extends Fragment {
    public LinearLayout layoutRoot;

    public HaibaoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.fragment_haibao, null);
        layoutRoot = root.findViewById(R.id.layout_root);
        // The spacer's height equals the status bar so content starts below it.
        root.findViewById(R.id.layout_state).setLayoutParams(new Poi(Pos.MATCH, Activity.getStatusBarHeight(getContext())));
        // The cast requires the host's application object to be an MApplication, or a
        // ClassCastException is thrown.
        layoutRoot.add(new HaibaoLayout((MApplication)getActivity().getApplication()),new Poi(Pos.MATCH,Pos.MATCH));
        return root;
    }
}
