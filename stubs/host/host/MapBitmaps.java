package host;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for BitmapDescriptorFactory, whose descriptors the device's map renderer makes (Google
 * Play services' part): a marker icon holding the app's bitmap. Registered in
 * robolectric.properties.
 */
@Implements(BitmapDescriptorFactory.class)
public class MapBitmaps {

    @Implementation
    protected static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(ObjectWrapper.wrap(bitmap));
    }
}
