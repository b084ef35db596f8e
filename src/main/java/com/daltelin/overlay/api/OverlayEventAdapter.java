/*
 * Every callback returns false, including the Object overload of onLongPress, which has no tap
 * counterpart. Because of the declaring-class check, a subclass must override the exact overload
 * it handles; overriding a similar-looking one leaves this default in place, and it is still
 * reported as not overridden.
 */
package com.daltelin.overlay.api;

/**
 * Overlay event adapter: no event is consumed unless a subclass says so. Callers check whether
 * a callback is overridden by looking for this class as its declaring class.
 */
public abstract class OverlayEventAdapter implements OverlayEventListener {

    @Override
    public boolean onLongPress(ExtendedOverlayItem item, double latitude, double longitude) {
        return false;
    }

    @Override
    public boolean onLongPress(long overlayId, double latitude, double longitude) {
        return false;
    }

    @Override
    public boolean onLongPress(Object object) {
        return false;
    }

    @Override
    public boolean onTap(ExtendedOverlayItem item, double latitude, double longitude) {
        return false;
    }

    @Override
    public boolean onTap(long overlayId, double latitude, double longitude) {
        return false;
    }
}
