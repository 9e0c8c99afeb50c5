/*
 * Wraps the dialog_media_infor layout in an object holding one typed reference per required view:
 * two divider views, a RecyclerView, a NestedScrollView and two TextViews. Both inflate overloads
 * end in bind, the only place the views are looked up, and bind can also be applied to a tree
 * inflated elsewhere. An instance is built only once every lookup succeeds; otherwise bind throws
 * with the resource name of the first view it could not find.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.album.R;

public final class DialogMediaInforBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View horizontalDivider;

    @NonNull
    public final RecyclerView rvInfor;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final View titleDivider;

    @NonNull
    public final TextView tvNegative;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind and each field is known to be non-null.
     */
    private DialogMediaInforBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull View horizontalDivider, @NonNull RecyclerView rvInfor,
                                    @NonNull NestedScrollView scroll, @NonNull View titleDivider,
                                    @NonNull TextView tvNegative, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.horizontalDivider = horizontalDivider;
        this.rvInfor = rvInfor;
        this.scroll = scroll;
        this.titleDivider = titleDivider;
        this.tvNegative = tvNegative;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMediaInforBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMediaInforBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so parent only supplies layout params and the returned view
        // is the layout root that bind expects; attaching happens by hand afterwards, and
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_media_infor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMediaInforBinding bind(@NonNull View rootView) {
        // Any lookup that fails leaves the block with the id of the missing view.
        int id;
        // id is assigned before each lookup, so a break leaves it holding the failed one: if
        // rv_infor is absent, horizontalDivider was found first, id equals R.id.rv_infor and the
        // error names that resource.
        missingId: {
            id = R.id.horizontalDivider;
            View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDivider == null) {
                break missingId;
            }

            id = R.id.rv_infor;
            RecyclerView rvInfor = ViewBindings.findChildViewById(rootView, id);
            if (rvInfor == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.titleDivider;
            View titleDivider = ViewBindings.findChildViewById(rootView, id);
            if (titleDivider == null) {
                break missingId;
            }

            id = R.id.tvNegative;
            TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvNegative == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException unless rootView is a ConstraintLayout, so it must be this
            // layout's root.
            return new DialogMediaInforBinding((ConstraintLayout) rootView, horizontalDivider,
                rvInfor, scroll, titleDivider, tvNegative, tvTitle);
        }
        // Turns the integer id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
