/*
 * Builds statements from a SAX parse of the script XML, keyed by id attribute in document order.
 * startElement creates and registers a statement at once, characters appends body text to the
 * current one, and endElement trims that text and closes the statement. The map is read through
 * getStatements after parsing ends.
 */
package com.cyvotia.app381467.script;

import com.cyvotia.app381467.util.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class StatementXmlHandler extends DefaultHandler
{
	private final Map statements = new LinkedHashMap();
	private Statement currentStmt = null;
	
	public final void startElement(String namespaceURI, String localName, String qName, Attributes attr)
	{
        // The local name is compared ignoring case, which relies on namespace-aware parsing to
        // fill it.
        if (localName.equalsIgnoreCase("statement"))
        {
        	currentStmt = new Statement();
        	currentStmt.setId(attr.getValue("id"));
        	currentStmt.setDependsOn(attr.getValue("depends"));
        	currentStmt.setResult(attr.getValue("result"));
        	currentStmt.setType(attr.getValue("type"));
        	currentStmt.setCondition(attr.getValue("condition"));
        	currentStmt.setMode(attr.getValue("mode"));
        	currentStmt.setRunAt(attr.getValue("runat"));
        	// Empty column_name or dependent attributes are skipped, so dependent keeps its false
        	// default; "TRUE" parses as true but "yes" parses as false.
        	if (!Strings.isEmpty(attr.getValue("column_name")))
        		currentStmt.setColumnName(attr.getValue("column_name"));
        	if (!Strings.isEmpty(attr.getValue("dependent")))
        		currentStmt.setDependent(Boolean.parseBoolean(attr.getValue("dependent")));

        	// A repeated id replaces the earlier statement while keeping its original position in
        	// the map; a missing id is stored under a null key.
        	statements.put(currentStmt.getId(), currentStmt);
        }
     }
	
	public final void characters(char ch[], int start, int length)
	{
		// Text outside a statement is ignored, but text from elements nested inside one is added
		// to its SQL.
		if (currentStmt != null)
		{
       		// SAX may split body text into several calls, so the pieces are joined as they come
       		// and the whole body is trimmed when the statement ends.
       		String sql = new String(ch, start, length);
        	if (currentStmt.getSql() == null)
        		currentStmt.setSql(sql);
        	else
        		currentStmt.setSql(currentStmt.getSql() + sql);
		}
	 }

	public final void endElement(String namespaceURI, String localName, String qName)
	{
		if (currentStmt != null && localName.equalsIgnoreCase("statement"))
		{
			// A body that is only whitespace becomes a null SQL rather than an empty string.
			String sql = currentStmt.getSql() == null ? "" : currentStmt.getSql().trim();
			currentStmt.setSql(sql.length() > 0 ? sql : null);
			currentStmt = null;
		}
	}
	
	/**
	 * Returns the handler's own map, not a copy.
	 */
	public final Map getStatements()
	{
		return statements;
	}
}
