/*
 * Gives empty bodies for both SearchListener callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.daltelin.search;

import com.daltelin.rest.model.Address;

public abstract class SearchAdapter implements SearchListener {

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResultSelect(Address address, boolean center) {
    }
}
