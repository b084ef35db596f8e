/*
 * Keeps a card's rounded-rect background drawable and the card's own padding in step. setPadding
 * copies the padding, the compat-padding flag and the corner-overlap flag into the drawable,
 * rebuilds the drawable only when one of them changed, and then calls updatePadding in every case.
 * updatePadding sets the padding to zero when compat padding is off. Otherwise it derives
 * horizontal and vertical insets from the drawable's stored padding and its field a.
 */
package unnamed;

import androidx.cardview.widget.CardView;

public final class CardViewDelegateImpl implements CardShadowImpl {
    public final void setPadding(CardDelegate cardDelegate, float padding) {
        androidx.cardview.widget.a delegate = (androidx.cardview.widget.a) cardDelegate;
        RoundRectDrawable roundRectDrawable = delegate.a;
        boolean useCompatPadding = delegate.b.getUseCompatPadding();
        boolean preventCornerOverlap = ((androidx.cardview.widget.a) cardDelegate).b.getPreventCornerOverlap();
        // Skips the rebuild and invalidate when all three values already match, so repeated calls
        // with the same settings do no drawing work.
        if (padding != roundRectDrawable.e || roundRectDrawable.f != useCompatPadding || roundRectDrawable.g != preventCornerOverlap) {
            roundRectDrawable.e = padding;
            roundRectDrawable.f = useCompatPadding;
            roundRectDrawable.g = preventCornerOverlap;
            roundRectDrawable.b(null);
            roundRectDrawable.invalidateSelf();
        }
        updatePadding(cardDelegate);
    }

    public final void updatePadding(CardDelegate cardDelegate) {
        if (!((androidx.cardview.widget.a) cardDelegate).b.getUseCompatPadding()) {
            ((androidx.cardview.widget.a) cardDelegate).a(0, 0, 0, 0);
            return;
        }
        RoundRectDrawable roundRectDrawable = ((androidx.cardview.widget.a) cardDelegate).a;
        float f = roundRectDrawable.e;
        float f2 = roundRectDrawable.a;
        CardView cardView = ((androidx.cardview.widget.a) cardDelegate).b;
        // The horizontal inset is the stored padding, and the vertical inset is 1.5 times it; each
        // adds (1 - cos45) times field a when corner overlap is prevented, and each is rounded up.
        // Example without overlap prevention: padding 4 gives 4 left and right, and ceil(6) = 6
        // top and bottom.
        int ceil = (int) Math.ceil(cardView.getPreventCornerOverlap() ? (float) ((1.0 - ShadowGeometry.cos45) * f2 + f) : f);
        int ceil2 = (int) Math.ceil(cardView.getPreventCornerOverlap() ? (float) ((1.0 - ShadowGeometry.cos45) * f2 + f * 1.5f) : f * 1.5f);
        ((androidx.cardview.widget.a) cardDelegate).a(ceil, ceil2, ceil, ceil2);
    }
}
