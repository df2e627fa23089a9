/*
 * Stand-in for the blur dialog library fr.tvbarthel.lib.blurdialogfragment, which Maven Central
 * does not serve: a plain support-library DialogFragment. The blur behind the dialog is drawing
 * only and is not rebuilt, so the blur settings below are accepted and have no effect. Only the
 * members this app calls.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.support.v4.app.DialogFragment;

public class SupportBlurDialogFragment extends DialogFragment {

	/** No blur is drawn, so there is no blur state to log. */
	public void debug(boolean debugEnable) {
	}

	/** No blur is drawn: the radius is not used. */
	public void setBlurRadius(int radius) {
	}

	/** No blur is drawn: the scale factor is not used. */
	public void setDownScaleFactor(float factor) {
	}
}
