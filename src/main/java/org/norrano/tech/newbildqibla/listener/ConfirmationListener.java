/*
 * Two-way callback for a yes or no answer, each passing an arbitrary object.
 */
package org.norrano.tech.newbildqibla.listener;

public interface ConfirmationListener {

    abstract void onYesClick(Object obj);

    abstract void onNoClick(Object obj);

}
