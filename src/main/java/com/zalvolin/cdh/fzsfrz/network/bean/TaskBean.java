package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * type 0 is a recharge task, any other type a game task.
 */
public class TaskBean {
    private int icon;
    private String title;
    private String intro;
    /**
     * 0 means a recharge task. Every other value means a game task.
     */
    private int type;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public int getType() {
        return type;
    }
}
