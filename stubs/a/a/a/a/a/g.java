/*
 * The multipart entity under the obfuscated name the app calls: a thin subclass of httpmime's
 * MultipartEntity, so the message POST is real.
 */
package a.a.a.a.a;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

public class g extends MultipartEntity {
    public void a(String name, ContentBody body) {
        addPart(name, body);
    }
}
