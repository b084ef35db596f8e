package com.daltelin.search;

import com.daltelin.rest.model.Address;

/**
 * Receives search events; register through SearchLibrary.addSearchListener.
 */
public interface SearchListener {

    /**
     * On search back pressed.
     */
    void onBackPressed();

    /**
     * On search result selected.
     */
    void onResultSelect(Address address, boolean center);
}
