/*
 * Downloads a URL fully into memory and stores the flags the downloader returns on a result from
 * createResult. The subclass's parse runs on the bytes only when those flags pass a bit test. A
 * parse failure replaces the flags with a fixed value per exception type, while a download failure
 * propagates to the caller.
 */
package com.cyvotia.app381467.transfer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.download.Downloader;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;

public abstract class Fetcher
{
  private Downloader connection;

  public Fetcher( Downloader downloader)
  {
    this.connection = downloader;
  }

  public final Flagged fetch(Request request, ResultCallback callback)
  {
    Flagged result = this.createResult();

    String url = request.getUrl();
    InputStream stream = null;

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] data;
    try
    {
      StoreModule.getStore().info("Writing data to memory buffer");
      result.setFlags(this.connection.download(url, buffer, callback));
      // The whole body is held in memory and re-read from this array for parsing.
      data = buffer.toByteArray();
      StoreModule.getStore().info("Data written to memory buffer");
    }
    finally
    {
      try
      {
        buffer.close();
      }
      catch (IOException e)
      {
        ErrorReporter.report(e);
      }
    }

    // Parsing needs the 0x01000000 bit set and the 0x10000000 bit clear: 0x01000000 passes, while
    // 0x10000000, the ResultBase default, and 0x11000000 do not.
    if ((result.getFlags() & 0x11000000) == 0x01000000)
    {
      try
      {
        stream = new ByteArrayInputStream(data);
        this.parse(result, request, stream);
      }
      catch (SAXException e)
      {
        result.setFlags(0x10000111);
        ErrorReporter.report(e);
      }
      catch (DOMException e)
      {
        result.setFlags(0x10000111);
        ErrorReporter.report(e);
      }
      catch (ParserConfigurationException e)
      {
        result.setFlags(0x10001011);
        ErrorReporter.report(e);
      }
      catch (Exception e)
      {
        // Any other exception is logged with the URL instead of reported, and gets its own flag
        // value.
        ErrorReporter.logError("Connection failure " + request.getUrl(), e);
        result.setFlags(0x10000011);
      }
      finally
      {
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            ErrorReporter.report(e);
          }
        }
      }
    }

    return result;
  }

  public abstract void parse(Flagged result, Request request, InputStream stream) throws SAXException, ParserConfigurationException, IOException;

  public abstract Flagged createResult();
}
