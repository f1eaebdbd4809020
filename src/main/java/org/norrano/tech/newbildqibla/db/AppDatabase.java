/*
 * Abstract database whose one accessor returns the data access object for ad items.
 */
package org.norrano.tech.newbildqibla.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract DaoAdItem daoAdItemAccess();
}
