/*
 * Models a two-level payload in which data groups a Wlfeature pair of strings and a Bright pair of
 * strings. Each value is reached through getters that return null until its setter has run.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

public class RespStocktheme extends BaseRespond {
	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	/**
	 * The field declaration above compiles although the class and the field share the name data,
	 * because Java keeps type names and variable names apart. This class is non-static, so
	 * creating one needs an enclosing instance, for example outer.new data().
	 */
	public class data {
		private Wlfeature wlfeature;
		private Bright bright;

		public Wlfeature getWlfeature() {
			return wlfeature;
		}

		public void setWlfeature(Wlfeature wlfeature) {
			this.wlfeature = wlfeature;
		}

		public Bright getBright() {
			return bright;
		}

		public void setBright(Bright bright) {
			this.bright = bright;
		}

	}

	/**
	 * Declared beside data rather than inside it, so Wlfeature and Bright are members of
	 * RespStocktheme and, being non-static, likewise need a RespStocktheme instance to be created.
	 */
	public class Wlfeature {
		private String conseption;
		private String logic;

		public String getConseption() {
			return conseption;
		}

		public void setConseption(String conseption) {
			this.conseption = conseption;
		}

		public String getLogic() {
			return logic;
		}

		public void setLogic(String logic) {
			this.logic = logic;
		}

	}

	public class Bright {

		private String patternbright;
		private String zgbright;

		public String getPatternbright() {
			return patternbright;
		}

		public void setPatternbright(String patternbright) {
			this.patternbright = patternbright;
		}

		public String getZgbright() {
			return zgbright;
		}

		public void setZgbright(String zgbright) {
			this.zgbright = zgbright;
		}

	}
}
