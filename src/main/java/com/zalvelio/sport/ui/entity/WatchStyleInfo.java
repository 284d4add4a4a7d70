/*
 * Serializable bean for one watch style: a drawable resource id, a watch id, a name and a URL,
 * reached through plain getters and setters. The name and URL default to empty strings rather than
 * null.
 */
package com.zalvelio.sport.ui.entity;

import java.io.Serializable;

public class WatchStyleInfo implements Serializable {
	private int imgDrawable;
	private int watchID;
	private String watchName = "";
	private String url = "";

	public int getImgDrawable() {
		return imgDrawable;
	}

	public String getUrl() {
		return url;
	}

	public int getWatchID() {
		return watchID;
	}

	public String getWatchName() {
		return watchName;
	}

	public void setImgDrawable(int imgDrawable) {
		this.imgDrawable = imgDrawable;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWatchID(int watchID) {
		this.watchID = watchID;
	}

	public void setWatchName(String watchName) {
		this.watchName = watchName;
	}

}
