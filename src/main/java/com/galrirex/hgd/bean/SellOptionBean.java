package com.galrirex.hgd.bean;

/**
 * Plain data holder. groupIndex defaults to 0 and the strings stay null until set.
 */
public class SellOptionBean {

	private int groupIndex;
	private String groupFlag;
	private String optionTitle;
	/**
	 * @return the groupIndex
	 */
	public int getGroupIndex() {
		return groupIndex;
	}
	/**
	 * @param groupIndex the groupIndex to set
	 */
	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}
	/**
	 * @return the optionTitle
	 */
	public String getOptionTitle() {
		return optionTitle;
	}
	/**
	 * @param optionTitle the optionTitle to set
	 */
	public void setOptionTitle(String optionTitle) {
		this.optionTitle = optionTitle;
	}
	
	/**
	 * @return the groupFlag
	 */
	public String getGroupFlag() {
		return groupFlag;
	}
	/**
	 * @param groupFlag the groupFlag to set
	 */
	public void setGroupFlag(String groupFlag) {
		this.groupFlag = groupFlag;
	}
	/**
	 * Lists all three fields. Add any new field here as well so the output stays complete.
	 */
	@Override
	public String toString() {
		return "SellOptionBean [groupIndex=" + groupIndex + ", groupFlag="
				+ groupFlag + ", optionTitle=" + optionTitle + "]";
	}

}
