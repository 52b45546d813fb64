/*
 * Mutable wrapper carrying one KsEntryElement into NativeAdAdapter.setAdSource.
 */
package com.garvira.ui.view.adapter;

import com.kwad.sdk.api.KsEntryElement;

public class EntryHolder {
    public KsEntryElement entryElement;
}
