/*
 * Robolectric tests of the SQL script classes. One parses a statement XML through a
 * namespace-aware SAX reader and checks that StatementXmlHandler yields the whole statement text
 * with its entity decoded. The other runs a hand-built map of statements on an in-memory SQLite
 * database and checks which tables exist afterwards.
 */
package com.cyvotia.app381467.script;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    /**
     * Builds a Statement, stores it in the map under its id and returns it so a test can set its
     * dependency fields afterwards; a repeated id replaces the earlier entry in the map.
     */
    private static Statement statement(Map statements, String id, String mode, String sql) {
        Statement stmt = new Statement();
        stmt.setId(id);
        stmt.setMode(mode);
        stmt.setSql(sql);
        statements.put(id, stmt);
        return stmt;
    }

    @Test
    public void aStatementBodyIsReadWholeWhereTheParserSplitsIt() throws Exception {
        // The parser hands the text around an entity reference over in pieces.
        String xml = "<statements><statement id=\"salt\" mode=\"insert\">"
            + "INSERT INTO Spice VALUES ('salt &amp; pepper')</statement></statements>";
        StatementXmlHandler handler = new StatementXmlHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
        // A handler that kept only the last piece of text would fail here; the expected string
        // also shows &amp; arriving as a plain ampersand.
        assertEquals("INSERT INTO Spice VALUES ('salt & pepper')", ((Statement) handler.getStatements().get("salt")).getSql());
    }

    @Test
    public void aDependencyOfUnknownTypeSkipsItsStatementAndTheRestRun() {
        // create(null) gives an in-memory database, so each run starts with no tables.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // A LinkedHashMap keeps check, guarded and plain in the order they are added.
        Map statements = new LinkedHashMap();
        Statement check = statement(statements, "check", "select", "SELECT 1");
        check.setDependent(true);
        // check is a dependent select compared as type number, equal to 1; guarded names it
        // through setDependsOn, while plain has no dependency at all.
        check.setType("number");
        check.setCondition("equal");
        check.setResult("1");
        statement(statements, "guarded", "update", "CREATE TABLE Guarded (x)").setDependsOn("check");
        statement(statements, "plain", "update", "CREATE TABLE Plain (x)");

        assertEquals(1, new SqliteScriptRunner(db, "none.xml").runStatements(statements));
        // Each sqlite_master query counts 0 or 1 rows for one table name: Guarded must be missing
        // and Plain present, so the skip stops only the statement that depends on check.
        assertEquals(0, db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] { "Guarded" }).getCount());
        assertEquals(1, db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] { "Plain" }).getCount());
    }
}
