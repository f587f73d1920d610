package com.galtenia.mathe.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Calculate the specified value from dp to pixel
 *
 * @return the value in pixels
 */
internal val Number.toPx: Float
    get() {
        // Uses the system display metrics, so no Context is needed. At density 2.0, 16 dp gives
        // 32f.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                Resources.getSystem().displayMetrics)
    }

/**
 * Calculate the self's divisor(s)
 *
 * @return a list of divisor(s) with a result [List]
 */
internal val Int.divisors: List<Int>
    get() {
        // Trial division up to the value itself, for example 12 gives [1, 2, 3, 4, 6, 12]. Zero or
        // a negative value gives an empty list.
        return (1..this)
                .filter { this % it == 0 }
                .toList()
    }

/**
 * Calculate the self's divisor(s) except 1
 *
 * @return a list of divisor(s) with a result [List]
 */
internal val Int.divisorsExceptOne: List<Int>
    get() {
        // Gives an empty list for 1 and below.
        return (2..this)
                .filter { this % it == 0 }
                .toList()
    }

/**
 * Calculate the self's divisor(s) except 1 and self number
 *
 * @return a list of divisor(s) with a result [List]
 */
internal val Int.divisorsExceptOneAndSelf: List<Int>
    get() {
        // Gives an empty list for primes and for values of 3 or below.
        return (2 until this)
                .filter { this % it == 0 }
                .toList()
    }

/**
 * Calculate the self's divisor(s) except self number
 *
 * @return a list of divisor(s) with a result [List]
 */
internal val Int.divisorsExceptSelf: List<Int>
    get() {
        // Gives an empty list for 1 and below.
        return (1 until this)
                .filter { this % it == 0 }
                .toList()
    }
