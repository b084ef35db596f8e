/*
 * Lists language codes, each constant named by its two-letter code.
 */
package com.daltelin.core;

public enum Language {
    ar,
    bg,
    ca,
    cs,
    da,
    de,
    el,
    en,
    es,
    fr,
    hu,
    it,
    ja,
    ko,
    nl,
    pl,
    pt,
    sv,
    tr,
    vi,
    zh
}
