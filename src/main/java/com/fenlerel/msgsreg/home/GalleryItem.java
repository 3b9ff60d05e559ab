/*
 * Carries one image's id, file location, modification date, pixel size, display name and
 * orientation as mutable fields set one by one. GalleryFragment's grid reads the display name for
 * each tile's title and passes the whole item on to load its thumbnail.
 */
package com.fenlerel.msgsreg.home;

import java.util.Date;

/**
 * One image of the media store.
 */
public class GalleryItem {

	private int id;
	private String dataUri;
	private Date dateModified;
	private int width;
	private int height;
	private String displayName;
	private int orientation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDataUri(String dataUri) {
		this.dataUri = dataUri;
	}

	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
