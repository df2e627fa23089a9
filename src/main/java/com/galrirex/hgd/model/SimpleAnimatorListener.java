package com.galrirex.hgd.model;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks all do nothing, so a user overrides only the ones it needs.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
