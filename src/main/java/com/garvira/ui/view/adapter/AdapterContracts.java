/*
 * Declares Callback, an empty nested interface with no methods.
 */
package com.garvira.ui.view.adapter;

public class AdapterContracts {

    public interface Callback {

    }

}
