/*
 * httpmime's FileBody under the obfuscated name the app calls.
 */
package a.a.a.a.a.a;

import org.apache.http.entity.mime.content.FileBody;

import java.io.File;

public class e extends FileBody {
    public e(File file) {
        super(file);
    }
}
