/*
 * Serializable bean describing a watch face by id and name, with background and foreground image
 * ids and URLs, set and read through plain accessors. The name and both URLs start as empty
 * strings, so they are non-null unless a setter is given null.
 */
package com.zalvelio.sport.ui.entity;

import java.io.Serializable;

public class WatchSetInfo implements Serializable {
	private int watchID;
	private String watchName = "";
	private int bgID;
	private int fgID;
	private String urlBg = "";
	private String urlFg = "";

	public int getBgID() {
		return bgID;
	}

	public int getFgID() {
		return fgID;
	}

	public String getUrlBg() {
		return urlBg;
	}

	public String getUrlFg() {
		return urlFg;
	}

	public int getWatchID() {
		return watchID;
	}

	public String getWatchName() {
		return watchName;
	}

	public void setBgID(int bgID) {
		this.bgID = bgID;
	}

	public void setFgID(int fgID) {
		this.fgID = fgID;
	}

	public void setUrlBg(String urlBg) {
		this.urlBg = urlBg;
	}

	public void setUrlFg(String urlFg) {
		this.urlFg = urlFg;
	}

	public void setWatchID(int watchID) {
		this.watchID = watchID;
	}

	public void setWatchName(String watchName) {
		this.watchName = watchName;
	}

}
