/*
 * Stand-in for the date picker library cn.aigestudio.datepicker, which Maven Central does not
 * serve: the pick mode of DatePicker. Only the mode this app uses.
 */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
	/** One date is picked at a time and handed to DatePicker.OnDatePickedListener. */
	SINGLE
}
