/*
 * Search entry row for a preference screen: a bold 18sp title in the theme text color over the
 * preference background, with a search icon at the title's end and a click listener on the title.
 * The resource proxy and manager are built once per instance and left package-visible, and
 * SearchPreferenceLayout reads them for its hint string and clear icon.
 */
package com.daltelin.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;

import unnamed.ClickActionListener;

public class SearchPreference extends Preference {
    final IResourceProxy resourceProxy;
    final ResourceManager resourceManager;

    public SearchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        view.setBackgroundColor(DisplayUtils.getPreferenceBackgroundColor());
        TextView tv = (TextView) view.findViewById(android.R.id.title);
        // The end drawable gets the same text color that the next line gives the title, so the
        // icon and the text match.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, resourceManager.getDrawable(ResourceProxy.svg.ic_search, DisplayUtils.getTextColor()), null);
        tv.setTextColor(DisplayUtils.getTextColor());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        // Widening the title to the full row lets the clickable title cover the whole width, with
        // the icon pinned at the far end.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tv.setLayoutParams(params);
        tv.setOnClickListener(new ClickActionListener(17, this));
    }
}
