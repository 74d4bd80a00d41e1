package com.oblera.scm.nextgenapp.databinding;

import androidx.viewbinding.ViewBinding;

public final class SelectorFragmentBinding implements ViewBinding {
}
