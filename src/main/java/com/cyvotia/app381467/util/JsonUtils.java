/*
 * Reads a whole stream as UTF-8 through StreamUtils and parses it as one JSON object.
 */
package com.cyvotia.app381467.util;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils
{

    public JsonUtils()
    {
    }

    public static final JSONObject readJson(InputStream in)
        throws IOException, JSONException
    {
        // A null stream yields an empty string, which the JSONObject constructor rejects with a
        // JSONException.
        String text = StreamUtils.readText(in, "UTF-8");
        return new JSONObject(text);
    }
}
