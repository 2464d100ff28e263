/*
 * Pairs the available point balance with the list of history entries; the balance is stored as
 * given, not summed from the entries, and setHistory keeps the caller's list by reference.
 */
package com.belrelia.tunhuoji.model;

import java.util.List;

/**
 * 积分明细
 */
public class PointDetailModel {
    // 可用积分
    private int point;
    private List<PointDetailHistoryModel> history;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public List<PointDetailHistoryModel> getHistory() {
        return history;
    }

    public void setHistory(List<PointDetailHistoryModel> history) {
        this.history = history;
    }
}
