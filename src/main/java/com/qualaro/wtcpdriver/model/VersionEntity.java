/*
 * Holds one app version entry: an int id, the app name, an intro, a name, an upload date, a URL
 * and a float version. It has getters, setters and a toString that lists each field. It implements
 * Serializable directly rather than extending the base model, so it has no filter text or table
 * name.
 */
package com.qualaro.wtcpdriver.model;

import java.io.Serializable;

public class VersionEntity implements Serializable {

	private int id;

	private String appname="";

	private String intro="";

	private String name="";

	private String uploaddate="";

	private String url="";

	/**
	 * Stored as a float, so 1.10 and 1.1 are the same value. Decimal steps such as 1.3 are also
	 * held only approximately.
	 */
	private float verision;

	public String getAppname() {
		return appname;
	}

	public int getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public String getName() {
		return name;
	}

	public String getUploaddate() {
		return uploaddate;
	}

	public String getUrl() {
		return url;
	}

	public float getVerision() {
		return verision;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUploaddate(String uploaddate) {
		this.uploaddate = uploaddate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVerision(float verision) {
		this.verision = verision;
	}

	/**
	 * String fields appear inside single quotes, so a field set to null prints as 'null'.
	 */
	@Override
	public String toString() {
		return "VersionEntity{" +
				"appname='" + appname + '\'' +
				", intro='" + intro + '\'' +
				", name='" + name + '\'' +
				", uploaddate='" + uploaddate + '\'' +
				", url='" + url + '\'' +
				", id=" + id +
				", verision=" + verision +
				'}';
	}
}
