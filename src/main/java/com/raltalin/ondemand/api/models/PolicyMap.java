package com.raltalin.ondemand.api.models;

/**
 * One policy as listed by the policy endpoints: its id, title and content. Each is null until set.
 */
public class PolicyMap {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
}
