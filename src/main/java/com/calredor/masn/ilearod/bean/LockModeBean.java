package com.calredor.masn.ilearod.bean;

import org.json.JSONObject;

/**
 * The lock mode config {"mode":N}; empty or malformed text gives mode 0.
 */
public class LockModeBean {
    public int mode;

    public LockModeBean(String value) {
        try {
            mode = new JSONObject(value).optInt("mode");
        } catch (Exception e) {
            mode = 0;
        }
    }
}
