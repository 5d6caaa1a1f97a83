package com.green.weaop.some.message;

public class UsageRecord {
    private String key;

    private long time;

    private int count;

    public String getPackageName() {
        return key;
    }

    public void setPackageName(String key) {
        this.key = key;
    }

    public long getLastTime() {
        return time;
    }

    public void setLastTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
