/*
 * Holds one album's id, name and last-modified date as plain mutable fields.
 * GalleryFragment.create copies the id and name into the fragment's arguments.
 */
package com.fenlerel.msgsreg.home;

import java.util.Date;

/**
 * One image bucket (album) of the media store.
 */
public class BucketItem {

	private int id;
	private String name;
	private Date lastModified;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
}
