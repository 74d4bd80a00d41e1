/*
 * Builds the request body for a service purchase, which is sent as JSON and can be passed between
 * components as a Parcelable. Because of NON_EMPTY inclusion, any field left null or set to an
 * empty string or list is left out of the JSON instead of being sent as null. writeToParcel and
 * the protected Parcel constructor move the eight fields in one fixed order, and CREATOR is the
 * entry point for rebuilding an instance.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ServiceRequest implements DataModel {

	@JsonProperty("token_id")
	public String token_id;
	@JsonProperty("list_id")
	public String list_id;
	/**
	 * Serialized under the key ads, not list_ads, and parcelled as an int list.
	 */
	@JsonProperty("ads")
	public List<Integer> list_ads;
	@JsonProperty("service_type")
	public String serviceType;
	@JsonProperty("payment_method")
	public String paymentMethod;
	@JsonProperty(required = false, value = "rfc")
	public String rfc;
	@JsonProperty("ad_id")
	public String ad_id;
	@JsonProperty("where")
	public String where;

	public ServiceRequest() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		new ParcelWriter(dest, flags)
				.writeString(this.token_id)
				.writeString(this.list_id)
				.writeIntList(this.list_ads)
				.writeString(this.serviceType)
				.writeString(this.paymentMethod)
				.writeString(this.rfc)
				.writeString(this.ad_id)
				.writeString(this.where);
	}

	public static final Parcelable.Creator<ServiceRequest> CREATOR = new Parcelable.Creator<ServiceRequest>() {
		public ServiceRequest createFromParcel(Parcel source) {
			return new ServiceRequest(source);
		}

		public ServiceRequest[] newArray(int size) {
			return new ServiceRequest[size];
		}
	};

	/**
	 * Protected rather than private, so a subclass can chain to it; the reads must follow
	 * writeToParcel's order exactly, or values land in the wrong fields.
	 */
	protected ServiceRequest(Parcel in) {
		ParcelReader reader = new ParcelReader(in);
		this.token_id = reader.readString();
		this.list_id = reader.readString();
		this.list_ads = reader.readIntList();
		this.serviceType = reader.readString();
		this.paymentMethod = reader.readString();
		this.rfc = reader.readString();
		this.ad_id = reader.readString();
		this.where = reader.readString();
	}
}
