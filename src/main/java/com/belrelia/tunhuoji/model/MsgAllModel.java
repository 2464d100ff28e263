/*
 * Holds two lists, notification types and system messages. Each getter returns a new empty list
 * when its field is null, so callers can iterate without null checks. Items added to that returned
 * list are not stored in the model.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MsgAllModel extends BaseModel {
    private List<MsgSystemListModel> notificationTypeData;
    private List<MsgThjModel> systemMsgData;

    public List<MsgSystemListModel> getNotificationTypeData() {
        return notificationTypeData == null ? new ArrayList<MsgSystemListModel>() : notificationTypeData;
    }

    public void setNotificationTypeData(List<MsgSystemListModel> notificationTypeData) {
        this.notificationTypeData = notificationTypeData;
    }

    public List<MsgThjModel> getSystemMsgData() {
        return systemMsgData == null ? new ArrayList<MsgThjModel>() : systemMsgData;
    }

    public void setSystemMsgData(List<MsgThjModel> systemMsgData) {
        this.systemMsgData = systemMsgData;
    }
}
