/*
 * An empty interface: it declares no methods or constants.
 */
package com.scoreloop.client.android.core.model;

public interface Marker {
}
