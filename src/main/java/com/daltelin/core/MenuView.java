/*
 * Builds, once at construction, a full-screen vertical panel: a scrolling grid of menu buttons
 * above a bar that holds optional back and close buttons. The constructor stores the descriptors
 * and listeners, creates the resource helpers and then calls build, which creates every child
 * view. Nothing is rebuilt later, so a changed descriptor list or orientation needs a new
 * instance. The grid's column and row counts come from the item count and the current orientation,
 * and each button's height comes from the display size. getColumns reports the column count that
 * build chose.
 */
package com.daltelin.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class MenuView extends LinearLayout {

    /**
     * Set only by build, from the item count and orientation; it is not final because build
     * assigns it rather than the constructor.
     */
    private int columns;
    private final View.OnClickListener closeListener;
    private final View.OnClickListener backListener;
    /**
     * May be null, as the four-argument constructor passes; null or empty selects the arrow icon
     * back button instead of a text label.
     */
    private final String backText;
    /**
     * Read in list order: item n goes to row n / columns and column n % columns.
     */
    private final List<MenuDescriptor> menuDescriptors;
    private final IResourceProxy resourceProxy;
    private final ResourceManager resourceManager;

    /**
     * Delegates with a null back text, so a back button, when backListener is set, shows the arrow
     * icon.
     */
    public MenuView(final Context context, final List<MenuDescriptor> menuDescriptors, final OnClickListener closeListener, final OnClickListener backListener) {
        this(context, menuDescriptors, closeListener, backListener, null);
    }

    public MenuView(final Context context, final List<MenuDescriptor> menuDescriptors, final OnClickListener closeListener, final OnClickListener backListener, final String backText) {
        super(context);
        this.menuDescriptors = menuDescriptors;
        this.closeListener = closeListener;
        this.backListener = backListener;
        this.backText = backText;
        // Both helpers must exist before build runs, since build asks the resource manager for the
        // back and close icons.
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);
        build();
    }

    private void build() {
        // Linear layout
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // Converts 5 dp to pixels by the screen density, e.g. 10 px at density 2.0; the value
        // serves as the outer padding and as the gap between buttons and rows.
        int marginPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        setPadding(marginPixels, marginPixels, marginPixels, marginPixels);

        // Scroll view
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        // Zero height with weight 1 makes the scroll view take all the height left after the
        // button bar is measured, so the bar stays at the bottom however many rows there are.
        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        scrollViewLayoutParams.weight = 1;
        addView(scrollView, scrollViewLayoutParams);

        // Button bar below the scroll view
        LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the scroll view, so it sits below it; it has no children when both listeners
        // are null.
        addView(topLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A back button appears only with a listener. A non-empty backText gives a bold
        // single-line label cut with an ellipsis; otherwise an arrow icon tinted with the accent
        // color is shown.
        if (backListener != null) {
            // Back button
            if (!StringUtils.isEmpty(backText)) {
                TextView backButton = new TextView(getContext());
                backButton.setEllipsize(TextUtils.TruncateAt.END);
                backButton.setMaxLines(1);
                int paddingPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
                backButton.setPadding(0, paddingPixels, 0, paddingPixels);
                backButton.setText(backText);
                backButton.setTextColor(DisplayUtils.getTextColor());
                backButton.setTypeface(Typeface.DEFAULT_BOLD);

                RelativeLayout backLayout = new RelativeLayout(getContext());
                GradientDrawable backBackground = new GradientDrawable();
                backBackground.setColor(DisplayUtils.getButtonColor());
                backBackground.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getApplicationContext().getResources().getDisplayMetrics()));
                backLayout.setBackground(backBackground);
                backLayout.setOnClickListener(backListener);
                RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                backLayout.addView(backButton, backLayoutParams);
                // Width 0 with weight 1 lets the back and close buttons split the bar equally, or
                // lets one fill it alone; the top margin separates the bar from the grid.
                LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                backButtonLayoutParams.weight = 1;
                backButtonLayoutParams.setMargins(0, marginPixels, 0, 0);
                topLayout.addView(backLayout, backButtonLayoutParams);
            } else {
                ImageView backButton = new ImageView(getContext());
                backButton.setBackgroundColor(Color.TRANSPARENT);
                backButton.setImageDrawable(resourceManager.getDrawable(ResourceProxy.svg.ic_arrow_back, DisplayUtils.getAccentColor()));
                int paddingPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
                backButton.setPadding(0, paddingPixels, 0, paddingPixels);

                RelativeLayout backLayout = new RelativeLayout(getContext());
                GradientDrawable backBackground = new GradientDrawable();
                backBackground.setColor(DisplayUtils.getButtonColor());
                backBackground.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getApplicationContext().getResources().getDisplayMetrics()));
                backLayout.setBackground(backBackground);
                backLayout.setOnClickListener(backListener);
                RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                backLayout.addView(backButton, backLayoutParams);
                LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                backButtonLayoutParams.weight = 1;
                backButtonLayoutParams.setMargins(0, marginPixels, 0, 0);
                topLayout.addView(backLayout, backButtonLayoutParams);
            }
        }

        if (closeListener != null) {
            // Close button
            ImageView closeButton = new ImageView(getContext());
            closeButton.setBackgroundColor(Color.TRANSPARENT);
            closeButton.setImageDrawable(resourceManager.getDrawable(ResourceProxy.svg.ic_clear, DisplayUtils.getAccentColor()));
            int paddingPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
            closeButton.setPadding(0, paddingPixels, 0, paddingPixels);

            RelativeLayout closeLayout = new RelativeLayout(getContext());
            GradientDrawable closeBackground = new GradientDrawable();
            closeBackground.setColor(DisplayUtils.getButtonColor());
            closeBackground.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getApplicationContext().getResources().getDisplayMetrics()));
            closeLayout.setBackground(closeBackground);
            closeLayout.setOnClickListener(closeListener);
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            closeLayout.addView(closeButton, closeLayoutParams);
            LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            closeButtonLayoutParams.weight = 1;
            // The left gap is added only when a back button sits to the left; both back branches
            // add one whenever backListener is set, so this condition matches.
            closeButtonLayoutParams.setMargins(backListener != null ? marginPixels : 0, marginPixels, 0, 0);
            topLayout.addView(closeLayout, closeButtonLayoutParams);
        }

        // Menu items
        LinearLayout menuLinearLayout = new LinearLayout(getContext());
        menuLinearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(menuLinearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = menuDescriptors.size();
        // Column and row counts come from the item count. In landscape, 4 items give 2 x 2, and 5
        // or 6 give 3 columns over the default 2 rows. Any other count uses up to 4 columns and
        // ceil(size / 4) rows, e.g. 7 items give 4 columns and 2 rows, and 3 items give 3 columns
        // and 1 row.
        int rows = 2;
        if (ContextUtils.isOrientationLandscape(getContext())) {
            // Landscape
            if (size == 4) {
                columns = 2;
            } else if (size == 5 || size == 6) {
                columns = 3;
            } else {
                // With no items this gives 0 columns and one empty row.
                columns = Math.min(size, 4);
                rows = size > 4 ? (int) Math.ceil(size * .25) : 1;
            }
        } else {
            // Portrait
            columns = size > 1 ? 2 : 1;
            // Portrait uses 2 columns, or 1 for a single item, so 5 items give 3 rows; with no
            // items rows is 0 and no row is added.
            rows = (int) Math.ceil(size * .5);
        }
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Takes heightPixels in landscape and widthPixels otherwise, so both orientations size
        // buttons from the same side of the screen when the orientation check agrees with the
        // display.
        int screenHeightPixels = ContextUtils.isOrientationLandscape(getContext()) ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        // Button height is 37.5% of that side, cut by a further 25% on tablets and then by 10%,
        // and each compound assignment truncates to int. For 1080 px this gives 405, then 364 on a
        // phone, or 303 and then 272 on a tablet.
        int buttonHeight = (int) (screenHeightPixels * 0.75 * 0.5);
        if (ContextUtils.isTablet(getContext()))
            buttonHeight *= 0.75;
        buttonHeight *= 0.9;
        for (int i = 0; i < rows; i++) {
            // Menu row
            LinearLayout rowLinearLayout = new LinearLayout(getContext());
            rowLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Every row after the first gets the 5 dp gap above it, matching the gap between
            // columns.
            if (i > 0) {
                rowLayoutParams.setMargins(0, marginPixels, 0, 0);
            }
            menuLinearLayout.addView(rowLinearLayout, rowLayoutParams);
            for (int j = 0; j < columns; j++) {
                // Menu item
                int index = i * columns + j;
                if (index < size) {
                    MenuDescriptor menuDescriptor = menuDescriptors.get(index);
                    // state picks between the on and off icons, shown above the label.
                    Drawable drawable = menuDescriptor.state ? menuDescriptor.drawable : menuDescriptor.drawableOff;
                    TextView textView = new TextView(getContext());
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // With no off icon, only the label shows the difference, because it is enabled
                    // only when state is on; with an off icon the label stays enabled.
                    if (menuDescriptor.drawableOff == null)
                        textView.setEnabled(menuDescriptor.state);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setText(menuDescriptor.text);
                    // The accent color is used only when state is on and both icon fields hold the
                    // same object, where the icon cannot show the state; every other case uses the
                    // normal text color.
                    if (!menuDescriptor.state || menuDescriptor.drawable != menuDescriptor.drawableOff) {
                        textView.setTextColor(DisplayUtils.getTextColor());
                    } else {
                        textView.setTextColor(DisplayUtils.getAccentColor());
                    }
                    textView.setTypeface(Typeface.DEFAULT_BOLD);

                    RelativeLayout itemLayout = new RelativeLayout(getContext());
                    GradientDrawable itemBackground = new GradientDrawable();
                    itemBackground.setColor(DisplayUtils.getButtonColor());
                    itemBackground.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getApplicationContext().getResources().getDisplayMetrics()));
                    itemLayout.setBackground(itemBackground);
                    // The click listener sits on the rounded container rather than the label, so
                    // the whole button area responds.
                    itemLayout.setOnClickListener(menuDescriptor.clickListener);
                    RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    itemLayout.addView(textView, itemLayoutParams);
                    // Equal weights give every cell in a row the same width; the height is the
                    // fixed buttonHeight worked out above.
                    LinearLayout.LayoutParams menuItemLayoutParams = new LinearLayout.LayoutParams(0, buttonHeight);
                    menuItemLayoutParams.weight = 1;
                    if (j > 0) {
                        menuItemLayoutParams.setMargins(marginPixels, 0, 0, 0);
                    }
                    rowLinearLayout.addView(itemLayout, menuItemLayoutParams);
                } else {
                    // Reached only past the end of the list, which happens only in the last row.
                    // With the column counts above, the first row never runs short, so only later
                    // rows are padded.
                    if (i > 0) {
                        // Blank items fill the rest of the row
                        for (int k = j; k < columns; k++) {
                            View blankItem = new View(getContext());
                            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, buttonHeight);
                            itemLayoutParams.weight = 1;
                            if (j > 0) {
                                itemLayoutParams.setMargins(marginPixels, 0, 0, 0);
                            }
                            rowLinearLayout.addView(blankItem, itemLayoutParams);
                        }
                    }
                    // Ends the row at the first index past the list, after any padding, so no
                    // further cells are tried.
                    break;
                }
            }
        }
    }

    /**
     * Returns the count build chose at construction; it does not follow later orientation changes.
     */
    public int getColumns() {
        return columns;
    }
}
