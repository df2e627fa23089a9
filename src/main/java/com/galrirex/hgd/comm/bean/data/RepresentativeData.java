/*
 * Holds two strings, pas and personalitytype, which can be set together through the two-argument
 * constructor or one at a time through the setters.
 */
package com.galrirex.hgd.comm.bean.data;

public class RepresentativeData {
	private String pas;// "pas":"稳健型",
	private String personalitytype;// "personalitytype":"主动型"

	public RepresentativeData() {
		super();
	}

	public RepresentativeData(String pas, String personalitytype) {
		super();
		this.pas = pas;
		this.personalitytype = personalitytype;
	}

	public String getPas() {
		return pas;
	}

	public void setPas(String pas) {
		this.pas = pas;
	}

	public String getPersonalitytype() {
		return personalitytype;
	}

	public void setPersonalitytype(String personalitytype) {
		this.personalitytype = personalitytype;
	}

}
