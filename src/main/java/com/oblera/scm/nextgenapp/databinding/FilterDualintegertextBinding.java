package com.oblera.scm.nextgenapp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * No fields or methods; only the implicit no-argument constructor exists.
 */
public final class FilterDualintegertextBinding implements ViewBinding {}
