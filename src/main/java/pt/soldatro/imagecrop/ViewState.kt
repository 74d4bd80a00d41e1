/*
 * Holds a Matrix and a float array privately and exposes neither.
 */
package pt.soldatro.imagecrop

import android.graphics.Matrix

class ViewState(private val matrix: Matrix, private val suppMatrixValues: FloatArray)
