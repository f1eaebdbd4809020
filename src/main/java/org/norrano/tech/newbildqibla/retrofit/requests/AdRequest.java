/*
 * Declares an empty request type that has no fields or methods.
 */
package org.norrano.tech.newbildqibla.retrofit.requests;

public class AdRequest {
}
