package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import pt.soldatro.legacy.models.DataModel;

/**
 * One payment method a premium product applies to. The app reads none of its fields; unknown JSON
 * keys are ignored by the mapper.
 */
public class PaymentMethod implements DataModel {

    public PaymentMethod() {
    }

    public static Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod();
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
