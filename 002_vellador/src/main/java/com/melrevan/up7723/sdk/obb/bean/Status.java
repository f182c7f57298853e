/*
 * Lists the states a FileTask reports through getStatus.
 */
package com.melrevan.up7723.sdk.obb.bean;

public enum Status { PENDING, DOWNLOADING, DOWNLOADED, UNZIPPING, COMPLETED, FAILED }
