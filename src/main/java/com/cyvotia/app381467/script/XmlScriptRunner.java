/*
 * Loads the statement XML from an Android asset named at construction, parses it with a
 * namespace-aware SAX reader into a statement set, then runs the statements through the inherited
 * runner. Any failure while opening or parsing is wrapped in an application failure and no
 * statement runs. The asset stream is closed before execution starts, so database work never
 * overlaps the open stream.
 */
package com.cyvotia.app381467.script;

import android.content.Context;

import com.cyvotia.app381467.error.AppFailure;
import com.cyvotia.app381467.error.ErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public abstract class XmlScriptRunner extends ScriptRunner
{
	private String assetName;
	public XmlScriptRunner(String assetName)
	{
		this.assetName = assetName;
	}
	
	public final int runFromAssets(Context context) throws AppFailure
	{
		InputStream scriptStream = null;
		StatementSet statementSet;
		try
		{
			scriptStream = context.getAssets().open(assetName);
			StatementXmlHandler xmlHandler = new StatementXmlHandler();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
	        SAXParser parser = spf.newSAXParser();
	        XMLReader xmlReader = parser.getXMLReader();
	        xmlReader.setContentHandler(xmlHandler);
	        // external entities are never loaded
	        xmlReader.setEntityResolver(new EntityResolver()
	        {
	        	public InputSource resolveEntity(String publicId, String systemId)
	        	{
	        		// Any entity reference, including a DTD, resolves to empty input and adds no
	        		// text to the parse.
	        		return new InputSource(new StringReader(""));
	        	}
	        });
	        xmlReader.parse(new InputSource(scriptStream));	        
	        statementSet = new StatementSet();
	        statementSet.setStatements(xmlHandler.getStatements());
		}
		catch (Exception e)
		{
			// Parse and open errors alike surface as one failure type, so callers handle a single
			// exception.
			throw new AppFailure(e);
		}
		finally
		{
			try
			{
				if (scriptStream != null)
					scriptStream.close();
			}
			catch (IOException e)
			{
				// a failed close is only reported
				ErrorReporter.report(e);
			}
		}
		// Individual statement failures are logged and left out of the count rather than thrown.
		return runStatements(statementSet.getStatements());
	}
	
}
