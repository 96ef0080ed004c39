/*
 * System message of the message centre that adds a title, content, image URL and link URL to
 * UniMessageInfo. Title and content can be read back, while the image and link URL are only set
 * here.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

public class UniSystemMessageInfo extends UniMessageInfo {
    private String title;
    private String content;
    private String imgURL;
    private String uRL;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setURL(String uRL) {
        this.uRL = uRL;
    }
}
