/*
 * User push message that adds a title, content and type text to UniMessageInfo. Title and content
 * have getters, while type is only set.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

public class UniUserPushMessageInfo extends UniMessageInfo {
    private String title;
    private String content;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }
}
