/*
 * Finds the largest OpenGL ES 2 texture size by building a temporary EGL display, config, context
 * and 100x100 pbuffer surface. It makes them current, reads GL_MAX_TEXTURE_SIZE, then tears them
 * down again. The GL query only works while a context is current on this thread, so the steps must
 * run in this order. The surface and context are destroyed before the display is terminated.
 */
package pt.soldatro.imagecrop

import android.opengl.EGL14
import android.opengl.GLES20
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

object GlMaxTextureSize {

    // Sets up a throwaway pbuffer GL context just to read GL_MAX_TEXTURE_SIZE
    fun queryMaxTextureSize(): Int = with(EGLContext.getEGL() as EGL10) {
        val version = IntArray(2)
        val display = eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        eglInitialize(display, version)

        val config = run {
            val configAttrs = intArrayOf(
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE,
            )
            val numConfig = IntArray(1)
            // The first call, with a null array, only counts matching configs. The second fills an
            // array of that size, and the first match is used.
            eglChooseConfig(display, configAttrs, null, 0, numConfig)
            val cfgs = arrayOfNulls<EGLConfig>(numConfig[0])
            eglChooseConfig(display, configAttrs, cfgs, numConfig[0], numConfig)
            cfgs[0]
        }
        val context = run {
            val contextAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE)
            eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs)
        }
        val surface = run {
            val surfaceAttrs = intArrayOf(EGL10.EGL_WIDTH, 100, EGL10.EGL_HEIGHT, 100, EGL10.EGL_NONE)
            eglCreatePbufferSurface(display, config, surfaceAttrs)
        }
        // A pbuffer is used because no window is needed, only a current context bound to the
        // calling thread.
        eglMakeCurrent(display, surface, surface, context)

        val maxTexSize = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTexSize, 0)

        eglDestroySurface(display, surface)
        eglDestroyContext(display, context)
        eglTerminate(display)

        maxTexSize[0]
    }
}
