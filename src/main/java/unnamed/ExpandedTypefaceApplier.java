/*
 * Font callback target that installs each typeface delivered by a CancelableFontCallback as the
 * expanded-state typeface of the CollapsingTextHelper it was built with, replacing the one set
 * before.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.CancelableFontCallback;

public final class ExpandedTypefaceApplier implements CancelableFontCallback.ApplyFont
{
    public final CollapsingTextHelper textHelper;

    public ExpandedTypefaceApplier(CollapsingTextHelper collapsingTextHelper)
    {
        this.textHelper = collapsingTextHelper;
    }

    @Override
    public final void apply(Typeface typeface)
    {
        this.textHelper.setExpandedTypeface(typeface);
    }
}
