// Stand-in for the JMessage IM SDK (not served by any registry): a message body of named values.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {
    private final Map<String, Boolean> booleanValues = new HashMap<>();

    public CustomContent() {
        super(ContentType.custom);
    }

    public void setBooleanValue(String key, Boolean value) {
        booleanValues.put(key, value);
    }

    public Boolean getBooleanValue(String key) {
        return booleanValues.get(key);
    }
}
