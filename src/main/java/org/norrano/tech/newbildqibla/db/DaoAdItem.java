/*
 * Declares what callers can do with stored ad items: insert a list or one item, list all, look one
 * up by id, update, delete one, or delete all.
 */
package org.norrano.tech.newbildqibla.db;

import java.util.List;

import org.norrano.tech.newbildqibla.models.admodels.AdItem;

public interface DaoAdItem {
    void insertAdItemsList(List<AdItem> adItem);

    void insertAdItem(AdItem adItem);

    List<AdItem> getAllAdItems();

    AdItem findAdItem(String uniqueId);

    void deleteAllAdItems();

    void updateAdItem(AdItem adItem);

    void deleteAdItem(AdItem adItem);

}
