/*
 * httpmime's StringBody under the obfuscated name the app calls.
 */
package a.a.a.a.a.a;

import org.apache.http.entity.mime.content.StringBody;

import java.io.UnsupportedEncodingException;

public class b extends StringBody {
    public b(String text) throws UnsupportedEncodingException {
        super(text);
    }
}
