/*
 * Request descriptors for RequestBuilder.sendRequest; the single constant game_gpd is the game
 * data-package request, with model game, action gpd and version 5.7.1.
 */
package com.melrevan.up7723.sdk.obb.utils;

import vellador.ServiceInterface;

public enum ServiceImpl implements ServiceInterface {
    game_gpd("game", "gpd", "游戏获取数据包接口", "5.7.1");

    private final String action;
    private final String desc;
    private final String model;
    private final String version;

    @Override
    public String getAction() {
        return this.action;
    }

    public String getDesc() {
        return this.desc;
    }

    @Override
    public String getModel() {
        return this.model;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    /**
     * Parameters run model, action, desc, version, unlike the field order, so new constants must
     * follow this order.
     */
    private ServiceImpl(String model, String action, String desc, String version) {
        this.model = model;
        this.action = action;
        this.desc = desc;
        this.version = version;
    }
}
