/*
 * Queries the GPU's maximum texture size by briefly setting up an offscreen OpenGL ES 2 context.
 * It initialises the default EGL display, picks a config with 8-bit RGBA and no depth or stencil,
 * and makes a small pbuffer surface current. It then reads GL_MAX_TEXTURE_SIZE and unbinds and
 * destroys the surface, the context and the display connection.
 */
package pt.soldatro.imagecrop

import android.opengl.EGL14
import android.opengl.GLES20
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

internal object GLUtils {
    fun getMaxTextureSize(): Int {
        val version = IntArray(2)
        // The 100x100 size only needs to be valid, because nothing is ever drawn to this surface.
        val pbufferAttributes = intArrayOf(
            EGL10.EGL_WIDTH,
            100,
            EGL10.EGL_HEIGHT,
            100,
            12344
        )
        val egl = EGLContext.getEGL() as EGL10
        val eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        egl.eglInitialize(eglDisplay, version)
        val configAttributes = intArrayOf(
            EGL10.EGL_DEPTH_SIZE,
            0,
            EGL10.EGL_STENCIL_SIZE,
            0,
            EGL10.EGL_RED_SIZE,
            8,
            EGL10.EGL_GREEN_SIZE,
            8,
            EGL10.EGL_BLUE_SIZE,
            8,
            EGL10.EGL_ALPHA_SIZE,
            8,
            EGL10.EGL_RENDERABLE_TYPE,
            EGL14.EGL_OPENGL_ES2_BIT,
            12344
        )
        val configsInt = IntArray(1)
        // The first call passes no array and only counts the matching configs, and the second call
        // fills an array of that size.
        egl.eglChooseConfig(eglDisplay, configAttributes, null, 0, configsInt)
        val configsCount = configsInt[0]
        val configs = arrayOfNulls<EGLConfig>(configsCount)
        egl.eglChooseConfig(eglDisplay, configAttributes, configs, configsCount, configsInt)
        val eglConfig = configs[0]
        val contextAttrs = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION,
            2,
            EGL10.EGL_NONE
        )
        val context = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttrs)
        val surface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, pbufferAttributes)
        // glGetIntegerv needs a current context, so the binding must happen before the query.
        egl.eglMakeCurrent(eglDisplay, surface, surface, context)
        val maxSize = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
        // Unbinds first so that the surface and context can then be released.
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
        egl.eglDestroySurface(eglDisplay, surface)
        egl.eglDestroyContext(eglDisplay, context)
        egl.eglTerminate(eglDisplay)
        return maxSize[0]
    }
}
