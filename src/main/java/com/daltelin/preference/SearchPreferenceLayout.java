/*
 * Horizontal row that holds the search input for a SearchPreference: an auto-complete field that
 * takes all spare width, then a small progress spinner and a clear icon. The spinner and the icon
 * both start hidden and are registered with the field. Suggestions come from an adapter over the
 * hosting PreferenceActivity. Text changes, item picks, focus changes and clear clicks go to
 * listener objects, each of which is given this layout. The public fields expose the field and the
 * clear button, plus a dialog slot that this constructor leaves unset.
 */
package com.daltelin.preference;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.DelayAutoCompleteTextView;
import com.daltelin.core.ResourceProxy;

import unnamed.ClickActionListener;
import unnamed.FocusChangeListener;
import unnamed.ItemClickDispatcher;
import unnamed.MessageRunnable;
import unnamed.SearchFilterWatcher;
import unnamed.SuggestionAdapter;

public final class SearchPreferenceLayout extends LinearLayout {
    public final ImageView clearButton;
    public AlertDialog dialog;
    public final DelayAutoCompleteTextView searchField;
    public SearchPreferenceLayout(SearchPreference searchPreference) {
        // The preference's context must be a PreferenceActivity, because the adapter below casts
        // it; any other context throws ClassCastException.
        super(searchPreference.getContext());
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout layout = this;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Main search field
        searchField = new DelayAutoCompleteTextView(getContext());
        searchField.setAdapter(new SuggestionAdapter((PreferenceActivity) getContext(), searchField));
        // Posted to this view's queue, so the task runs later on the UI thread and not during
        // construction.
        this.post(new MessageRunnable(19, this));
        searchField.setHint(searchPreference.resourceProxy.getString(BaseProxy.string.search));
        searchField.setSingleLine();
        // Suggestions start only at three typed characters: "wi" shows none, "wif" does.
        searchField.setThreshold(3);
        searchField.setSelectAllOnFocus(true);
        // Width 0 with weight 1 lets the field take whatever space is left after the spinner and
        // clear icon measure at their wrapped sizes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        this.addView(searchField, params);
        // Progress indicator
        final int progressStyle = CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleSmallInverse : android.R.attr.progressBarStyleSmall;
        ProgressBar progressIndicator = new ProgressBar(getContext(), null, progressStyle);
        progressIndicator.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
        progressIndicator.setVisibility(View.GONE);
        searchField.setProgressIndicator(progressIndicator);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        this.addView(progressIndicator, params2);
        // Clear indicator
        clearButton = new ImageView(getContext());
        // The clear icon is tinted the same gray as the spinner.
        clearButton.setImageDrawable(searchPreference.resourceManager.getDrawable(ResourceProxy.svg.ic_clear, Color.GRAY));
        clearButton.setVisibility(View.GONE);
        searchField.setClearIndicator(clearButton);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_VERTICAL;
        this.addView(clearButton, params3);
        searchField.addTextChangedListener(new SearchFilterWatcher(this, 3));
        searchField.setOnItemClickListener(new ItemClickDispatcher(8, this));
        searchField.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        clearButton.setOnClickListener(new ClickActionListener(18, this));
    }
}
