/*
 * Only getters: the fields take their values from the reply keys of the same names, so renaming a
 * field stops it matching its key.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * versioninfo/androidUpdate: state "force" makes the update compulsory.
 */
public class AppVersion {
    private int versionCode;
    private String state;
    private String url;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
