// Stand-in for the JMessage IM SDK (not served by any registry): a picture message body that keeps the local file.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

public class ImageContent extends MessageContent {
    private final String localPath;

    public ImageContent(File file) throws FileNotFoundException {
        super(ContentType.image);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        localPath = file.getAbsolutePath();
    }

    public String getLocalPath() {
        return localPath;
    }
}
