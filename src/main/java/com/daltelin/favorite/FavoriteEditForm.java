/*
 * Builds a vertical form of labelled single-line fields for one Favorite: name, description and
 * website, each prefilled from the favorite. The edit fields are public final so the edited text
 * can be read from the form; the form itself never writes anything back to the Favorite. When the
 * favorite's group has block set, only the name row is shown.
 */
package com.daltelin.favorite;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;

import unnamed.LayoutParamsFactory;
import unnamed.UiUtils;

public final class FavoriteEditForm extends LinearLayout {

    public final EditText descriptionEdit;
    public final EditText nameEdit;
    public final EditText websiteEdit;

    public FavoriteEditForm(FavoritesManager owner, Favorite favorite) {
        // The owner's activity, obtained through its reference, is the context for this form and
        // every child view.
        super((Context) owner.activityRef.get());

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // 10 dp is converted to pixels for the current density, e.g. 20 px at density 2.0; the
        // bottom edge gets no padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);

        // Name
        TextView nameLabel = new TextView(getContext());
        UiUtils.applyTextStyle(owner.resourceProxy, BaseProxy.string.name, nameLabel, TypedValue.COMPLEX_UNIT_SP, 16);
        addView(nameLabel, LayoutParamsFactory.createLayoutParams(nameLabel, Typeface.DEFAULT_BOLD, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameEdit = new EditText(getContext());
        // Keeps the editor inline instead of switching to the full-screen extract editor that
        // landscape keyboards otherwise use.
        nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        nameEdit.setSingleLine();
        nameEdit.setText(favorite.name);
        // Focusing a field selects its whole text, so typing replaces the old value rather than
        // appending to it.
        nameEdit.setSelectAllOnFocus(true);
        addView(nameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Description
        TextView descriptionLabel = new TextView(getContext());
        UiUtils.applyTextStyle(owner.resourceProxy, BaseProxy.string.description, descriptionLabel, TypedValue.COMPLEX_UNIT_SP, 16);
        descriptionLabel.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams descriptionLandParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One 20 dp top margin separates the description and website rows from the row above them.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        descriptionLandParams.setMargins(0, margin, 0, 0);
        // GONE rather than INVISIBLE, so the hidden description and website rows take no space and
        // the name field stands alone for block groups.
        descriptionLabel.setVisibility(favorite.group.block ? GONE : VISIBLE);
        addView(descriptionLabel, descriptionLandParams);
        descriptionEdit = new EditText(getContext());
        descriptionEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        descriptionEdit.setSingleLine();
        descriptionEdit.setText(favorite.description);
        descriptionEdit.setSelectAllOnFocus(true);
        descriptionEdit.setVisibility(favorite.group.block ? GONE : VISIBLE);
        addView(descriptionEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Website
        TextView websiteLabel = new TextView(getContext());
        // The website row mirrors the description row: same margin, bold label and visibility
        // rule.
        UiUtils.applyTextStyle(owner.resourceProxy, BaseProxy.string.website, websiteLabel, TypedValue.COMPLEX_UNIT_SP, 16);
        websiteLabel.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams websiteLandParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        websiteLandParams.setMargins(0, margin, 0, 0);
        websiteLabel.setVisibility(favorite.group.block ? GONE : VISIBLE);
        addView(websiteLabel, websiteLandParams);
        websiteEdit = new EditText(getContext());
        websiteEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        websiteEdit.setSingleLine();
        websiteEdit.setText(favorite.website);
        websiteEdit.setSelectAllOnFocus(true);
        websiteEdit.setVisibility(favorite.group.block ? GONE : VISIBLE);
        addView(websiteEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
