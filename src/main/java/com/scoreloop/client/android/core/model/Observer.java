/*
 * Empty interface; Session accepts an instance as its delegate.
 */
package com.scoreloop.client.android.core.model;

public interface Observer {
}
