package com.cyvotia.app381467.cache.store;

import java.util.Map;

/**
 * This interface describes objects that can be persisted and restored from a {@link java.util.Map}.  The map persistable
 * object should contain all the information necessary in order to recreate the object from scratch using the
 * restore method.  This object should implement an empty constructor in order for the restore method to work properly
 * and the return value for {@link MapPersistable#toMap()} should contain everything needed to put that class back
 *
 */
public interface MapPersistable {

    /**
     * This method allows the persister to restore the map state of this object
     * @param map
     */
    void restore(java.util.Map map);

    /*
     * This method defines all of the information necessary when the restore method is invoked
     * @return
     */
    Map toMap();

}
