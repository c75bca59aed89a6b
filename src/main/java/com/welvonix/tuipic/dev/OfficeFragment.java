/*
 * Returns, as this fragment's view, a DocumentLayout built on the host activity after calling its
 * back method with Color.BACK.
 */
package com.welvonix.tuipic.dev;

import android.os.Bundle;
import android.support.tool.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilaria.library.DocumentLayout;

public class OfficeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity() supplies the context here, so the fragment must be attached when its view
        // is created.
        DocumentLayout documentLayout = new DocumentLayout(getActivity());
        return documentLayout.back(Color.BACK);
    }
}
