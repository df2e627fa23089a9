package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

import java.util.List;

/**
 * 个股亮点详情 (710)
 */
public class RespBidetail extends BaseRespond {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private Concept concept;
		private String patternbright;
		private String zgbright;
		private String comments;
		private Hots hots;
		private List<Events> events;

		public Concept getConcept() {
			return concept;
		}

		public String getPatternbright() {
			return patternbright;
		}

		public String getZgbright() {
			return zgbright;
		}

		public String getComments() {
			return comments;
		}

		public Hots getHots() {
			return hots;
		}

		public List<Events> getEvents() {
			return events;
		}

		public static class Concept {
			private String text;
			private String logic;
			private int star;

			public String getText() {
				return text;
			}

			public String getLogic() {
				return logic;
			}

			public int getStar() {
				return star;
			}
		}

		public static class Hots {
			private String text;
			private String logic;
			private double dcr45;// 热点五日涨幅（小数）

			public String getText() {
				return text;
			}

			public String getLogic() {
				return logic;
			}

			public double getDcr45() {
				return dcr45;
			}
		}

		public static class Events {
			private String name;
			private String content;

			public String getName() {
				return name;
			}

			public String getContent() {
				return content;
			}
		}
	}
}
