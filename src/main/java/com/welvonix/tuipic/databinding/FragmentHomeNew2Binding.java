/*
 * Binds the fragment_home_new2 layout to typed, final references to its views, so callers reach
 * them without their own findViewById calls. The inflate overloads build the view tree from that
 * layout and pass it to bind. bind looks up each required child id in a fixed order. It either
 * builds one binding holding all of the views or throws, naming the first id it could not find.
 * Three included sections are wrapped in their own ItemHomeBinding objects, made by passing each
 * found view to ItemHomeBinding.bind. Once built, the binding keeps no other state and its final
 * references never change.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.widget.HViewPager;
import com.welvonix.tuipic.widget.MCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evletor.sdk.widget.tab.TabLayout;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot. Every public
 * field is set once in the constructor and is non-null when the binding is built, because bind
 * returns only after each lookup succeeded.
 */
public final class FragmentHomeNew2Binding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to RelativeLayout, so a root of
     * any other type fails there with ClassCastException and never reaches this field.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MCoordinatorLayout cl;

    @NonNull
    public final CollapsingToolbarLayout ctl;

    @NonNull
    public final FrameLayout flTab;

    @NonNull
    public final ImageView ivMake;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final LinearLayout llDot;

    @NonNull
    public final LinearLayout llFunc;

    @NonNull
    public final LinearLayout llH1;

    @NonNull
    public final LinearLayout llH2;

    @NonNull
    public final LinearLayout llTab;

    @NonNull
    public final LinearLayout llTemplate;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RecyclerView rlTools;

    @NonNull
    public final TabLayout tabHbj;

    @NonNull
    public final TabLayout tabSc;

    @NonNull
    public final TabLayout tabZpwf;

    /**
     * These are bindings for the three included sections, not raw views. bind finds each section's
     * root by its id and hands it to ItemHomeBinding.bind, so the section's inner views are
     * reached through these objects.
     */
    @NonNull
    public final ItemHomeBinding templateBg;

    @NonNull
    public final ItemHomeBinding templateHead;

    @NonNull
    public final ItemHomeBinding templatePoster;

    @NonNull
    public final TextView tvH2Xcb;

    @NonNull
    public final TextView tvH2Yjmy;

    @NonNull
    public final TextView tvH2Zjz;

    @NonNull
    public final TextView tvH2Zpxh;

    @NonNull
    public final TextView tvHbj;

    @NonNull
    public final TextView tvRxkt;

    @NonNull
    public final TextView tvSc;

    @NonNull
    public final TextView tvTpbj;

    @NonNull
    public final TextView tvZpwf;

    @NonNull
    public final View vDot;

    @NonNull
    public final HViewPager vpFunc;

    @NonNull
    public final ViewPager vpHbj;

    @NonNull
    public final ViewPager vpSc;

    @NonNull
    public final ViewPager vpZpwf;

    /**
     * Private, so instances come only from bind, which passes every argument only after its lookup
     * returned non-null. The parameter order must match the constructor call at the end of bind,
     * since several neighbouring parameters share a type and a swap would still compile.
     */
    private FragmentHomeNew2Binding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull MCoordinatorLayout cl, @NonNull CollapsingToolbarLayout ctl,
            @NonNull FrameLayout flTab, @NonNull ImageView ivMake, @NonNull ImageView ivVip,
            @NonNull LinearLayout llDot, @NonNull LinearLayout llFunc, @NonNull LinearLayout llH1,
            @NonNull LinearLayout llH2, @NonNull LinearLayout llTab, @NonNull LinearLayout llTemplate,
            @NonNull LinearLayout llTop, @NonNull RecyclerView rlTools, @NonNull TabLayout tabHbj,
            @NonNull TabLayout tabSc, @NonNull TabLayout tabZpwf, @NonNull ItemHomeBinding templateBg,
            @NonNull ItemHomeBinding templateHead, @NonNull ItemHomeBinding templatePoster, @NonNull TextView tvH2Xcb,
            @NonNull TextView tvH2Yjmy, @NonNull TextView tvH2Zjz, @NonNull TextView tvH2Zpxh,
            @NonNull TextView tvHbj, @NonNull TextView tvRxkt, @NonNull TextView tvSc, @NonNull TextView tvTpbj,
            @NonNull TextView tvZpwf, @NonNull View vDot, @NonNull HViewPager vpFunc, @NonNull ViewPager vpHbj,
            @NonNull ViewPager vpSc, @NonNull ViewPager vpZpwf) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.cl = cl;
        this.ctl = ctl;
        this.flTab = flTab;
        this.ivMake = ivMake;
        this.ivVip = ivVip;
        this.llDot = llDot;
        this.llFunc = llFunc;
        this.llH1 = llH1;
        this.llH2 = llH2;
        this.llTab = llTab;
        this.llTemplate = llTemplate;
        this.llTop = llTop;
        this.rlTools = rlTools;
        this.tabHbj = tabHbj;
        this.tabSc = tabSc;
        this.tabZpwf = tabZpwf;
        this.templateBg = templateBg;
        this.templateHead = templateHead;
        this.templatePoster = templatePoster;
        this.tvH2Xcb = tvH2Xcb;
        this.tvH2Yjmy = tvH2Yjmy;
        this.tvH2Zjz = tvH2Zjz;
        this.tvH2Zpxh = tvH2Zpxh;
        this.tvHbj = tvHbj;
        this.tvRxkt = tvRxkt;
        this.tvSc = tvSc;
        this.tvTpbj = tvTpbj;
        this.tvZpwf = tvZpwf;
        this.vDot = vDot;
        this.vpFunc = vpFunc;
        this.vpHbj = vpHbj;
        this.vpSc = vpSc;
        this.vpZpwf = vpZpwf;
    }

    /**
     * Returns the view that bind received, already typed as RelativeLayout because bind cast it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and never attaches, so the root's layout params are not generated
     * against any parent container.
     */
    @NonNull
    public static FragmentHomeNew2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Gives the parent to the inflater but always passes false for attaching, then adds the root
     * itself when asked. Passing the parent lets the inflater build layout params for the root
     * from it. Attaching by hand keeps root as the layout's own root, because LayoutInflater
     * returns the parent instead when it attaches. When attachToParent is true, parent must be
     * non-null because addView is called on it.
     */
    @NonNull
    public static FragmentHomeNew2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_new2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built after attaching, so if a view is missing, bind throws while the
        // root is already inside the parent.
        return bind(root);
    }

    /**
     * Resolves every required id below rootView and returns a full binding, or throws
     * NullPointerException naming the first id that was not found. A partial binding is never
     * returned.
     */
    @NonNull
    public static FragmentHomeNew2Binding bind(@NonNull View rootView) {
        // Look up each child view in turn; the first one missing is reported by its resource name.
        int id;
        // The labeled block is the single exit for failures. Each break leaves the block with id
        // still holding the id just tried, skipping the return and falling through to the throw
        // below. For example, if appBar and cl are found but ctl is not, the third break leaves id
        // set to R.id.ctl and the message names ctl.
        missingId: {
            // Each id is stored in the shared variable before its lookup, so the error message can
            // be built from the last id tried, whichever lookup fails.
            id = R.id.appBar;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself. Its generic result takes the type of the local variable, so a view of the
            // wrong class with this id fails with ClassCastException at the assignment rather than
            // returning null.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.cl;
            MCoordinatorLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.ctl;
            CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
            if (ctl == null) {
                break missingId;
            }

            id = R.id.fl_tab;
            FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
            if (flTab == null) {
                break missingId;
            }

            id = R.id.iv_make;
            ImageView ivMake = ViewBindings.findChildViewById(rootView, id);
            if (ivMake == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.ll_dot;
            LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
            if (llDot == null) {
                break missingId;
            }

            id = R.id.ll_func;
            LinearLayout llFunc = ViewBindings.findChildViewById(rootView, id);
            if (llFunc == null) {
                break missingId;
            }

            id = R.id.ll_h1;
            LinearLayout llH1 = ViewBindings.findChildViewById(rootView, id);
            if (llH1 == null) {
                break missingId;
            }

            id = R.id.ll_h2;
            LinearLayout llH2 = ViewBindings.findChildViewById(rootView, id);
            if (llH2 == null) {
                break missingId;
            }

            id = R.id.ll_tab;
            LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
            if (llTab == null) {
                break missingId;
            }

            id = R.id.ll_template;
            LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
            if (llTemplate == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.rlTools;
            RecyclerView rlTools = ViewBindings.findChildViewById(rootView, id);
            if (rlTools == null) {
                break missingId;
            }

            id = R.id.tab_hbj;
            TabLayout tabHbj = ViewBindings.findChildViewById(rootView, id);
            if (tabHbj == null) {
                break missingId;
            }

            id = R.id.tab_sc;
            TabLayout tabSc = ViewBindings.findChildViewById(rootView, id);
            if (tabSc == null) {
                break missingId;
            }

            id = R.id.tab_zpwf;
            TabLayout tabZpwf = ViewBindings.findChildViewById(rootView, id);
            if (tabZpwf == null) {
                break missingId;
            }

            // Found as a plain View because only its presence is checked here. The section's own
            // inner views are left to the nested binding built next.
            id = R.id.template_bg;
            View templateBg = ViewBindings.findChildViewById(rootView, id);
            if (templateBg == null) {
                break missingId;
            }
            // Built right after the null check, and any exception inside ItemHomeBinding.bind
            // propagates straight from this call rather than through the labeled break. The
            // resulting binding, not the raw view, goes to the constructor.
            ItemHomeBinding binding_templateBg = ItemHomeBinding.bind(templateBg);

            id = R.id.template_head;
            View templateHead = ViewBindings.findChildViewById(rootView, id);
            if (templateHead == null) {
                break missingId;
            }
            ItemHomeBinding binding_templateHead = ItemHomeBinding.bind(templateHead);

            id = R.id.template_poster;
            View templatePoster = ViewBindings.findChildViewById(rootView, id);
            if (templatePoster == null) {
                break missingId;
            }
            ItemHomeBinding binding_templatePoster = ItemHomeBinding.bind(templatePoster);

            id = R.id.tv_h2_xcb;
            TextView tvH2Xcb = ViewBindings.findChildViewById(rootView, id);
            if (tvH2Xcb == null) {
                break missingId;
            }

            id = R.id.tv_h2_yjmy;
            TextView tvH2Yjmy = ViewBindings.findChildViewById(rootView, id);
            if (tvH2Yjmy == null) {
                break missingId;
            }

            id = R.id.tv_h2_zjz;
            TextView tvH2Zjz = ViewBindings.findChildViewById(rootView, id);
            if (tvH2Zjz == null) {
                break missingId;
            }

            id = R.id.tv_h2_zpxh;
            TextView tvH2Zpxh = ViewBindings.findChildViewById(rootView, id);
            if (tvH2Zpxh == null) {
                break missingId;
            }

            id = R.id.tv_hbj;
            TextView tvHbj = ViewBindings.findChildViewById(rootView, id);
            if (tvHbj == null) {
                break missingId;
            }

            id = R.id.tv_rxkt;
            TextView tvRxkt = ViewBindings.findChildViewById(rootView, id);
            if (tvRxkt == null) {
                break missingId;
            }

            id = R.id.tv_sc;
            TextView tvSc = ViewBindings.findChildViewById(rootView, id);
            if (tvSc == null) {
                break missingId;
            }

            id = R.id.tv_tpbj;
            TextView tvTpbj = ViewBindings.findChildViewById(rootView, id);
            if (tvTpbj == null) {
                break missingId;
            }

            id = R.id.tv_zpwf;
            TextView tvZpwf = ViewBindings.findChildViewById(rootView, id);
            if (tvZpwf == null) {
                break missingId;
            }

            // Held as a plain View, so any view class with this id is accepted.
            id = R.id.v_dot;
            View vDot = ViewBindings.findChildViewById(rootView, id);
            if (vDot == null) {
                break missingId;
            }

            // This lookup requires an HViewPager, while the three pagers after it only need to be
            // ViewPager instances.
            id = R.id.vp_func;
            HViewPager vpFunc = ViewBindings.findChildViewById(rootView, id);
            if (vpFunc == null) {
                break missingId;
            }

            id = R.id.vp_hbj;
            ViewPager vpHbj = ViewBindings.findChildViewById(rootView, id);
            if (vpHbj == null) {
                break missingId;
            }

            id = R.id.vp_sc;
            ViewPager vpSc = ViewBindings.findChildViewById(rootView, id);
            if (vpSc == null) {
                break missingId;
            }

            id = R.id.vp_zpwf;
            ViewPager vpZpwf = ViewBindings.findChildViewById(rootView, id);
            if (vpZpwf == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the layout root to be a
            // RelativeLayout, matching the return type of getRoot.
            return new FragmentHomeNew2Binding((RelativeLayout) rootView, appBar, cl, ctl,
                    flTab, ivMake, ivVip, llDot, llFunc, llH1, llH2, llTab, llTemplate, llTop, rlTools, tabHbj, tabSc,
                    tabZpwf, binding_templateBg, binding_templateHead, binding_templatePoster, tvH2Xcb, tvH2Yjmy,
                    tvH2Zjz, tvH2Zpxh, tvHbj, tvRxkt, tvSc, tvTpbj, tvZpwf, vDot, vpFunc, vpHbj, vpSc, vpZpwf);
        }
        // getResourceName turns the numeric id into its full name, in the form package:type/entry,
        // so the message shows the layout's id rather than a number. It throws
        // Resources.NotFoundException instead if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail at bind time, rather than
        // later when code reads one of the non-null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
