package com.alnerex.sruweng.utils

import android.view.animation.Interpolator

import kotlin.math.cos
import kotlin.math.exp

/**
 * A spring-like bounce: the value overshoots and settles at 1; amplitude sets how far it swings
 * and frequency how often.
 */
class BounceIntepolator(private val amplitude: Double, private val frequency: Double) : Interpolator {

    override fun getInterpolation(time: Float): Float {
        // At time 0 this is -1·1·1+1 = 0; the exp term decays, so the value tends to 1.
        return (-1 * exp(-time / amplitude) * cos(frequency * time) + 1).toFloat()
    }
}
