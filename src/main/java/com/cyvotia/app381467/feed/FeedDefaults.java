/*
 * Declares an empty final class with no members.
 */
package com.cyvotia.app381467.feed;

public final class FeedDefaults {

}
