/*
 * Holds a group index and flag, an option title and an int holdings count; toString prints all
 * four as name=value pairs.
 */
package com.galrirex.hgd.comm.bean.data;

public class SellOptionBean {
	private int groupIndex;
	private String groupFlag;
	private String optionTitle;
	private int holdings;

	public int getGroupIndex() {
		return groupIndex;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public String getOptionTitle() {
		return optionTitle;
	}

	public void setOptionTitle(String optionTitle) {
		this.optionTitle = optionTitle;
	}

	public String getGroupFlag() {
		return groupFlag;
	}

	public void setGroupFlag(String groupFlag) {
		this.groupFlag = groupFlag;
	}

	public int getHoldings() {
		return holdings;
	}

	public void setHoldings(int holdings) {
		this.holdings = holdings;
	}

	/**
	 * A null groupFlag or optionTitle prints as the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "SellOptionBean [groupIndex=" + groupIndex + ", groupFlag="
				+ groupFlag + ", optionTitle=" + optionTitle + ", holdings="
				+ holdings + "]";
	}

}
