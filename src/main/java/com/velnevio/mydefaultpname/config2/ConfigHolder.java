/*
 * Wraps one ConfigInfo given at construction and returns it unchanged; no method replaces it
 * afterwards.
 */
package com.velnevio.mydefaultpname.config2;

import com.velnevio.mydefaultpname.dataset.ConfigInfo;

public final class ConfigHolder {

    private ConfigInfo configInfo = null;

    public ConfigHolder(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public final ConfigInfo getConfigInfo() {
        return configInfo;
    }

}
