/*
 * Describes a fetch by the URL that Fetcher downloads and passes to parse.
 */
package com.cyvotia.app381467.transfer;

public interface Request
{
  String getUrl();
}
