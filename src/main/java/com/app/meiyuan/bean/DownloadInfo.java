package com.app.meiyuan.bean;

/**
 * 下载信息. DownloadManager declares a map of these but keeps every download's state on
 * VideoInfo, so nothing is stored here.
 */
public class DownloadInfo {
}
