package com.support.common.util.image;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 圆形显示图片(头像)
 */
public class CircleDisplayer extends CircleBitmapDisplayer {
}
