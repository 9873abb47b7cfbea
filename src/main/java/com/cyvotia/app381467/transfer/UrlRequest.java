/*
 * Request that simply returns the URL given to its constructor.
 */
package com.cyvotia.app381467.transfer;

final public class UrlRequest implements Request
{
  private String url;

  public UrlRequest(String url)
  {
    this.url = url;
  }

  final public String getUrl()
  {
    return this.url;
  }
}
