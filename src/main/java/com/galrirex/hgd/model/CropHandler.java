/*
 * Callbacks for image cropping: launch the crop intent, supply CropParams, receive the cropped Uri
 * or an error.
 */
package com.galrirex.hgd.model;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
    public void handleCropIntent(Intent intent, int requestCode);

    public CropParams getCropParams();

    public void onPhotoCropped(Uri uri);

    public void onCropFailed(String message);
}
