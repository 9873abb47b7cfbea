/*
 * Stores flags in a plain field, starting at 0x10000000, a value that Fetcher's bit test rejects.
 */
package com.cyvotia.app381467.transfer;

public abstract class ResultBase implements Flagged
{
  private int flags = 0x10000000;

  @Override
  final public int getFlags()
  {
    return this.flags;
  }

  @Override
  final public void setFlags(int flags)
  {
    this.flags = flags;
  }
}
