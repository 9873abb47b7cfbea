package com.cyvotia.app381467.cache.store;

/**
 * Base class for objects whose state is persisted and restored through a {@link MapPersistable} map.
 *
 *
 */
public abstract class AbstractPersistable implements MapPersistable {
}
