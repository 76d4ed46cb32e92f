/*
 * Carries an int type, an extra int and any object, all public and mutable.
 */
package com.zalvolin.cdh.projectbase.entity;

/**
 * EventBus event; subscribers switch on type.
 */
public class MessageEvent {

    public int type;

    public int arg;

    public Object obj;

    public MessageEvent(int type, int arg, Object obj) {
        this.type = type;
        this.arg = arg;
        this.obj = obj;
    }
}
