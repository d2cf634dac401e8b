package com.valdelin.chaokaixiang.bean;

/**
 * A rules or agreement page: its title and HTML content.
 */
public class RoleResult {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
