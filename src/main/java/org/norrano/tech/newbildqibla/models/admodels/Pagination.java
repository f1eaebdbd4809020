package org.norrano.tech.newbildqibla.models.admodels;

/**
 * The "pagination" object of the ad list reply. Nothing reads its members, so none are mapped.
 */
public class Pagination {
}
