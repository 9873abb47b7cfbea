/*
 * Result holder whose int flags Fetcher sets from the download and parse outcome.
 */
package com.cyvotia.app381467.transfer;

public interface Flagged
{
  void setFlags(int flags);

  int getFlags();
}
