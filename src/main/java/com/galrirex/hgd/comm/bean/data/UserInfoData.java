/*
 * Holds a user's profile strings, service period strings and an int level as plain fields. They
 * are filled by the nine-argument constructor or by setters. Nothing is parsed or validated.
 */
package com.galrirex.hgd.comm.bean.data;

public class UserInfoData {

	private String username;
	private String adviserworkno;
	private String servicecall;
	/**
	 * servicestart and serviceend are kept as raw strings. Nothing here compares them or checks
	 * that the start precedes the end.
	 */
	private String servicestart;
	private String serviceend;
	private int level;
	private String pas;
	private String personalitytype;
	private String logo;

	public UserInfoData() {
	}

	/**
	 * The parameter order differs from the field order: level sits between servicestart and
	 * serviceend. Positional arguments must follow this list, not the field declarations.
	 */
	public UserInfoData(String username, String adviserworkno, String servicecall, String servicestart, int level,
			String serviceend, String pas, String personalitytype, String logo) {
		super();
		this.username = username;
		this.adviserworkno = adviserworkno;
		this.servicecall = servicecall;
		this.servicestart = servicestart;
		this.level = level;
		this.serviceend = serviceend;
		this.pas = pas;
		this.personalitytype = personalitytype;
		this.logo = logo;
	}

	public String getPersonalitytype() {
		return personalitytype;
	}

	public void setPersonalitytype(String personalitytype) {
		this.personalitytype = personalitytype;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAdviserworkno() {
		return adviserworkno;
	}

	public void setAdviserworkno(String adviserworkno) {
		this.adviserworkno = adviserworkno;
	}

	public String getServicecall() {
		return servicecall;
	}

	public void setServicecall(String servicecall) {
		this.servicecall = servicecall;
	}

	public String getServicestart() {
		return servicestart;
	}

	public void setServicestart(String servicestart) {
		this.servicestart = servicestart;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getServiceend() {
		return serviceend;
	}

	public void setServiceend(String serviceend) {
		this.serviceend = serviceend;
	}

	public String getPas() {
		return pas;
	}

	public void setPas(String pas) {
		this.pas = pas;
	}

}
