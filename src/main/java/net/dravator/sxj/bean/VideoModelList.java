/*
 * Holds a video list reply: its status text and the list of videos, exposed through getters only.
 */
package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of video/Getvideolist.
 */
public class VideoModelList {
	/** 2002 means success */
	private String status;
	private List<VideoModel> data;

	public String getStatus() {
		return status;
	}

	public List<VideoModel> getData() {
		return data;
	}
}
