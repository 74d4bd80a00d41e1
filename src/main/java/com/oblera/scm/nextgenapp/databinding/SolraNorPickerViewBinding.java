package com.oblera.scm.nextgenapp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding with an empty body, so it exposes no views.
 */
public final class SolraNorPickerViewBinding implements ViewBinding {}
