/*
 * Callbacks an adapter uses to report a tapped item with its position, or an object alone.
 */
package com.galrirex.hgd.business.stockmessage.activity;

public interface OnItemChildClickListener {
    void onIntent(Object object, int position);

    void onChildIntent(Object object);
}
