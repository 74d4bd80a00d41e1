package com.oblera.scm.nextgenapp.databinding;

import androidx.viewbinding.ViewBinding;

public final class AdDetailsConvenienceBinding implements ViewBinding {

}
