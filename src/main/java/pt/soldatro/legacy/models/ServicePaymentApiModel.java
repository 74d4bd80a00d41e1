/*
 * Wraps the payment solution reply from a service payment call, so it can be read from JSON and
 * handed between components as a Parcelable. The one field is written as a nested parcelable and
 * read back by the private Parcel constructor that CREATOR calls.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ServicePaymentApiModel implements DataModel {

	@JsonProperty("payment_solution_reply")
	public PaymentSolutionReply solutionReply;

	public ServicePaymentApiModel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		new ParcelWriter(dest, flags)
				.writeParcelable(this.solutionReply);
	}

	public static final Parcelable.Creator<ServicePaymentApiModel> CREATOR = new Parcelable.Creator<ServicePaymentApiModel>() {
		@Override
		public ServicePaymentApiModel createFromParcel(Parcel source) {
			return new ServicePaymentApiModel(source);
		}

		@Override
		public ServicePaymentApiModel[] newArray(int size) {
			return new ServicePaymentApiModel[size];
		}
	};

	private ServicePaymentApiModel(Parcel in) {
		ParcelReader reader = new ParcelReader(in);
		// This must stay the only read, matching the single write in writeToParcel.
		this.solutionReply = reader.readParcelable(PaymentSolutionReply.class);
	}
}
