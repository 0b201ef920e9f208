package com.peldevik.audioclip.bean;

import java.io.Serializable;

/**
 * One entry of the customer-service centre: a question and its answer.
 */
public class KefuInfo implements Serializable {
    private String title;
    private String content;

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
}
