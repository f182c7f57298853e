/*
 * Serializable record of one game data package: its number, primary and backup URLs, path,
 * version, MD5 and game id, held behind plain getters and setters. Packages order by data_num, so
 * sorting a list of them puts the packages in ascending number order.
 */
package com.melrevan.up7723.sdk.obb.bean;

import java.io.Serializable;

public class ObbBean implements Serializable , Comparable<ObbBean> {

    private int data_num;
    /**
     * The URL and MD5 strings start empty, so their getters return null only if a setter stored
     * null; data_path has no default and stays null until set.
     */
    private String data_url="";
    private String backup_url="";
    private String data_path;
    private int data_version;
    private String data_md5="";
    private int game_id;

    /**
     * Integer.compare avoids the overflow that subtracting two ints could hit; data_num 2 sorts
     * before 5.
     */
    @Override
    public int compareTo(ObbBean obbBean) {
        return Integer.compare(this.data_num,obbBean.data_num);
    }

    public String getBackup_url() {
        return backup_url;
    }

    public String getData_md5() {
        return data_md5;
    }

    public int getData_num() {
        return data_num;
    }

    public String getData_path() {
        return data_path;
    }

    public String getData_url() {
        return data_url;
    }

    public int getData_version() {
        return data_version;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setBackup_url(String backup_url) {
        this.backup_url = backup_url;
    }

    public void setData_md5(String data_md5) {
        this.data_md5 = data_md5;
    }

    public void setData_num(int data_num) {
        this.data_num = data_num;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }
}
