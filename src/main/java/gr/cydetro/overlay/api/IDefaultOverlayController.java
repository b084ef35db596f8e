/*
 * Minimal controller contract: remove overlays by id and hide every bubble.
 */
package gr.cydetro.overlay.api;

import java.util.List;

public interface IDefaultOverlayController {
    public void removeOverlays(List<Long> overlayIds);
    public void hideAllBubbles();
}
