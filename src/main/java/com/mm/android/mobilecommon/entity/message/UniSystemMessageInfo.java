package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

public class UniSystemMessageInfo implements Serializable {
    private long id;
    private String title;
    private String content;
    private String imgURL;
    private String uRL;
    private String time;

    public void setId(long id) {
        this.id = id;
    }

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

    public String getTime() {
        return time;
    }
}
