/*
 * Holds one tutorial step: a title, a text and a duration in seconds, all set only in the
 * constructor.
 */
package com.solretro.ailink.modulefasciagun.bean;

/**
 * 教程的一步: 标题, 说明, 时长 (秒)
 */
public class TutorialStepBean {
    private String title;
    private String text;
    private int time;

    public TutorialStepBean(String title, String text, int time) {
        this.title = title;
        this.text = text;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }
}
