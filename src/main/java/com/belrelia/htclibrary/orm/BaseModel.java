package com.belrelia.htclibrary.orm;

import java.io.Serializable;

/**
 * Base of the models kept in the local database (DataManager, ListCache) and passed in intents:
 * it carries the row id, the table's "_id" column.
 */
public class BaseModel implements Serializable {

    /**
     * 0 until saved; save() treats only a positive value as an existing row.
     */
    private long ID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }
}
