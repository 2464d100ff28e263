/*
 * Pairs an action name with an untyped payload. Both are set only by the constructor, since there
 * are no setters, and the payload object is held as passed, not copied.
 */
package com.belrelia.tunhuoji.model;

import java.io.Serializable;

/**
 * 事件总线消息：动作名和附带的数据
 */
public class EventBusModel implements Serializable {
    // 动作，如 "KEY_EVENT_ACTION_LIKE_SUCCESS"
    private String eventBusAction;
    // 附带数据
    private Object eventBusObject;

    public EventBusModel(String eventBusAction, Object eventBusObject) {
        this.eventBusAction = eventBusAction;
        this.eventBusObject = eventBusObject;
    }

    public String getEventBusAction() {
        return eventBusAction;
    }

    /**
     * Returns Object, so reading it needs a cast to whatever type was passed to the constructor.
     */
    public Object getEventBusObject() {
        return eventBusObject;
    }
}
