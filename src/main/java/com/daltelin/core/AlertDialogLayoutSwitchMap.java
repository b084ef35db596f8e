/*
 * Builds a lookup table indexed by AlertDialogBuilder.Layout ordinal: Fill maps to 1,
 * FillHorizontal to 2, FillVertical to 3, and every other constant to 0. Each assignment catches
 * NoSuchFieldError, so a constant that is absent at run time leaves its slot at 0 instead of
 * failing class initialization.
 */
package com.daltelin.core;

/**
 * Maps {@link AlertDialogBuilder.Layout} constants to switch indices.
 */
public abstract class AlertDialogLayoutSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$core$AlertDialogBuilder$Layout = new int[AlertDialogBuilder.Layout.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$core$AlertDialogBuilder$Layout[AlertDialogBuilder.Layout.Fill.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$AlertDialogBuilder$Layout[AlertDialogBuilder.Layout.FillHorizontal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$AlertDialogBuilder$Layout[AlertDialogBuilder.Layout.FillVertical.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
