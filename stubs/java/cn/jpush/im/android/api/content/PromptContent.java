// Stand-in for the JMessage IM SDK (not served by any registry): a prompt line shown in a conversation.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {
    private final String promptText;

    public PromptContent(String promptText) {
        super(ContentType.prompt);
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }
}
