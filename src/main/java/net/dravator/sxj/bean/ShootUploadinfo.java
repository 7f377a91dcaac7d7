/*
 * Write-only holder that callers fill through setters before it is sent as JSON. It carries the
 * server id, the author's nickname and user id, the title, the text and the list of uploaded
 * pictures.
 */
package net.dravator.sxj.bean;

import java.util.List;

/**
 * Upload post, sent as JSON in atlas/SaveAtlas.
 */
public class ShootUploadinfo {
	private int serverId;
	private String nickName;
	private int userId;
	private String title;
	private String content;
	private List<Img> img;

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(List<Img> img) {
		this.img = img;
	}
}
