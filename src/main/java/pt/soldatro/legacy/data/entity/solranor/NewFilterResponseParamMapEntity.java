/*
 * Holds one NewFilterParamMapEntity slot per filter key of a filter response and carries these
 * slots through two paths: Jackson deserialization and Android Parcel transport. Jackson creates
 * an instance through the public no-argument constructor and fills each of the 64 fields from the
 * JSON key named in that field's annotation. Any key the response lacks stays null. writeToParcel
 * emits all 64 fields as nested parcelables in one fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The getters and
 * setters only hand out and replace the stored references, with no copying and no checks.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The parcel format written below has no count or marker of its own, only the 64 nested entries in
 * a row. Writer and reader must therefore agree field for field, and any change to the field list
 * has to be made in both methods at the same position.
 */
public class NewFilterResponseParamMapEntity implements Parcelable {

    /**
     * Each field is bound to its JSON key by the annotation value, not by the Java identifier.
     * Renaming a field keeps the JSON mapping, while editing the annotation changes which key
     * fills it. A field stays null when the response has no such key, so every caller of a getter
     * must allow for null.
     */
    @JsonProperty("bathrooms")
    private NewFilterParamMapEntity bathrooms;

    @JsonProperty("built_year")
    private NewFilterParamMapEntity built_year;

    @JsonProperty("carbrand")
    private NewFilterParamMapEntity carbrand;

    @JsonProperty("carmodel")
    private NewFilterParamMapEntity carmodel;

    @JsonProperty("cartype")
    private NewFilterParamMapEntity cartype;

    @JsonProperty("carversion")
    private NewFilterParamMapEntity carversion;

    @JsonProperty("communes")
    private NewFilterParamMapEntity communes;

    @JsonProperty("company_ad")
    private NewFilterParamMapEntity company_ad;

    @JsonProperty("condition")
    private NewFilterParamMapEntity condition;

    @JsonProperty("condominio")
    private NewFilterParamMapEntity condominio;

    @JsonProperty("contract_type")
    private NewFilterParamMapEntity contract_type;

    @JsonProperty("cubiccms")
    private NewFilterParamMapEntity cubiccms;

    @JsonProperty("estate_type_1220")
    private NewFilterParamMapEntity estate_type_1220;

    @JsonProperty("estate_type_1240")
    private NewFilterParamMapEntity estate_type_1240;

    @JsonProperty("estate_type_1260")
    private NewFilterParamMapEntity estate_type_1260;

    @JsonProperty("footwear_gender")
    private NewFilterParamMapEntity footwear_gender;

    @JsonProperty("footwear_size_4080_1")
    private NewFilterParamMapEntity footwear_size_4080_1;

    @JsonProperty("footwear_size_4080_2")
    private NewFilterParamMapEntity footwear_size_4080_2;

    @JsonProperty("footwear_size_4080_3")
    private NewFilterParamMapEntity footwear_size_4080_3;

    @JsonProperty("footwear_size_4080_4")
    private NewFilterParamMapEntity footwear_size_4080_4;

    @JsonProperty("footwear_size_4080_5")
    private NewFilterParamMapEntity footwear_size_4080_5;

    @JsonProperty("footwear_type")
    private NewFilterParamMapEntity footwear_type;

    @JsonProperty("fuel")
    private NewFilterParamMapEntity fuel;

    @JsonProperty("garage_spaces")
    private NewFilterParamMapEntity garage_spaces;

    @JsonProperty("gearbox")
    private NewFilterParamMapEntity gearbox;

    @JsonProperty("gender")
    private NewFilterParamMapEntity gender;

    @JsonProperty("internal_memory")
    private NewFilterParamMapEntity internal_memory;

    @JsonProperty("irrig_hect")
    private NewFilterParamMapEntity irrig_hect;

    @JsonProperty("job_category")
    private NewFilterParamMapEntity job_category;

    @JsonProperty("jobs_advice")
    private NewFilterParamMapEntity jobs_advice;

    @JsonProperty("mileage")
    private NewFilterParamMapEntity mileage;

    @JsonProperty("new_realestate")
    private NewFilterParamMapEntity new_realestate;

    @JsonProperty("plates")
    private NewFilterParamMapEntity plates;

    @JsonProperty("plates_advice")
    private NewFilterParamMapEntity plates_advice;

    /**
     * These six fields are spelled priceList_ in Java, but their JSON keys are lowercase
     * pricelist_, the same form used for pricelist_0 to pricelist_3 further down. The annotation
     * makes each key match whatever the field is called, so the differing case affects only the
     * Java accessor names, not the JSON mapping.
     */
    @JsonProperty("pricelist_4")
    private NewFilterParamMapEntity priceList_4;

    @JsonProperty("pricelist_5")
    private NewFilterParamMapEntity priceList_5;

    @JsonProperty("pricelist_6")
    private NewFilterParamMapEntity priceList_6;

    @JsonProperty("pricelist_7")
    private NewFilterParamMapEntity priceList_7;

    @JsonProperty("pricelist_8")
    private NewFilterParamMapEntity priceList_8;

    @JsonProperty("pricelist_9")
    private NewFilterParamMapEntity priceList_9;

    @JsonProperty("price_text")
    private NewFilterParamMapEntity price_text;

    @JsonProperty("price_text_rent")
    private NewFilterParamMapEntity price_text_rent;

    @JsonProperty("price_text_temp_rent")
    private NewFilterParamMapEntity price_text_temp_rent;

    /**
     * Declared after the price_text fields, yet written to and read from the parcel before
     * priceList_4. Parcel order is set only by writeToParcel and the Parcel constructor, so
     * declaration order has no effect on it.
     */
    @JsonProperty("pricelist_0")
    private NewFilterParamMapEntity pricelist_0;

    @JsonProperty("pricelist_1")
    private NewFilterParamMapEntity pricelist_1;

    @JsonProperty("pricelist_2")
    private NewFilterParamMapEntity pricelist_2;

    @JsonProperty("pricelist_3")
    private NewFilterParamMapEntity pricelist_3;

    @JsonProperty("regdate")
    private NewFilterParamMapEntity regdate;

    @JsonProperty("rooms")
    private NewFilterParamMapEntity rooms;

    @JsonProperty("salary_text")
    private NewFilterParamMapEntity salary_text;

    @JsonProperty("service_type")
    private NewFilterParamMapEntity service_type;

    @JsonProperty("services_1260_1")
    private NewFilterParamMapEntity services_1260_1;

    @JsonProperty("services_1260_2")
    private NewFilterParamMapEntity services_1260_2;

    @JsonProperty("services_1260_8")
    private NewFilterParamMapEntity services_1260_8;

    @JsonProperty("services_1260_9")
    private NewFilterParamMapEntity services_1260_9;

    @JsonProperty("size_0")
    private NewFilterParamMapEntity size_0;

    @JsonProperty("size_1")
    private NewFilterParamMapEntity size_1;

    @JsonProperty("size_2")
    private NewFilterParamMapEntity size_2;

    @JsonProperty("sorting")
    private NewFilterParamMapEntity sorting;

    @JsonProperty("type_ask")
    private NewFilterParamMapEntity type_ask;

    @JsonProperty("type_sk")
    private NewFilterParamMapEntity type_sk;

    @JsonProperty("util_size_0")
    private NewFilterParamMapEntity util_size_0;

    @JsonProperty("util_size_1")
    private NewFilterParamMapEntity util_size_1;

    @JsonProperty("working_day")
    private NewFilterParamMapEntity working_day;

    /**
     * Android's unparceling code finds this field by its name, CREATOR, through reflection. It
     * must keep that exact name and stay public static, or reading this type back from a Parcel
     * fails at runtime.
     */
    public static final Creator<NewFilterResponseParamMapEntity> CREATOR = new Creator<NewFilterResponseParamMapEntity>() {
        @Override
        public NewFilterResponseParamMapEntity createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes exactly the 64 nested
            // entries that writeToParcel produced. That leaves the parcel position just past this
            // object, ready for whatever the enclosing writer wrote next.
            return new NewFilterResponseParamMapEntity(in);
        }

        @Override
        public NewFilterResponseParamMapEntity[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the Parcel
            // machinery to fill when it unparcels a typed array of this class. A size of zero
            // yields an empty array.
            return new NewFilterResponseParamMapEntity[size];
        }
    };

    /**
     * Jackson needs this no-argument constructor to create the instance before it assigns values.
     * It leaves all 64 fields null, so an instance parceled straight after construction writes 64
     * null markers and reads back as another all-null instance.
     */
    public NewFilterResponseParamMapEntity() {

    }

    /**
     * Like every getter below, returns the stored reference as it is, with no copy made, or null
     * when the key was absent from the response or never set.
     */
    public NewFilterParamMapEntity getBathrooms() {
        return bathrooms;
    }

    public NewFilterParamMapEntity getBuilt_year() {
        return built_year;
    }

    public NewFilterParamMapEntity getCarbrand() {
        return carbrand;
    }

    public NewFilterParamMapEntity getCarmodel() {
        return carmodel;
    }

    public NewFilterParamMapEntity getCartype() {
        return cartype;
    }

    public NewFilterParamMapEntity getCarversion() {
        return carversion;
    }

    public NewFilterParamMapEntity getCommunes() {
        return communes;
    }

    public NewFilterParamMapEntity getCompany_ad() {
        return company_ad;
    }

    public NewFilterParamMapEntity getCondition() {
        return condition;
    }

    public NewFilterParamMapEntity getCondominio() {
        return condominio;
    }

    public NewFilterParamMapEntity getContract_type() {
        return contract_type;
    }

    public NewFilterParamMapEntity getCubiccms() {
        return cubiccms;
    }

    public NewFilterParamMapEntity getEstate_type_1220() {
        return estate_type_1220;
    }

    public NewFilterParamMapEntity getEstate_type_1240() {
        return estate_type_1240;
    }

    public NewFilterParamMapEntity getEstate_type_1260() {
        return estate_type_1260;
    }

    public NewFilterParamMapEntity getFootwear_gender() {
        return footwear_gender;
    }

    public NewFilterParamMapEntity getFootwear_size_4080_1() {
        return footwear_size_4080_1;
    }

    public NewFilterParamMapEntity getFootwear_size_4080_2() {
        return footwear_size_4080_2;
    }

    public NewFilterParamMapEntity getFootwear_size_4080_3() {
        return footwear_size_4080_3;
    }

    public NewFilterParamMapEntity getFootwear_size_4080_4() {
        return footwear_size_4080_4;
    }

    public NewFilterParamMapEntity getFootwear_size_4080_5() {
        return footwear_size_4080_5;
    }

    public NewFilterParamMapEntity getFootwear_type() {
        return footwear_type;
    }

    public NewFilterParamMapEntity getFuel() {
        return fuel;
    }

    public NewFilterParamMapEntity getGarage_spaces() {
        return garage_spaces;
    }

    public NewFilterParamMapEntity getGearbox() {
        return gearbox;
    }

    public NewFilterParamMapEntity getGender() {
        return gender;
    }

    public NewFilterParamMapEntity getInternal_memory() {
        return internal_memory;
    }

    public NewFilterParamMapEntity getIrrig_hect() {
        return irrig_hect;
    }

    public NewFilterParamMapEntity getJob_category() {
        return job_category;
    }

    public NewFilterParamMapEntity getJobs_advice() {
        return jobs_advice;
    }

    public NewFilterParamMapEntity getMileage() {
        return mileage;
    }

    public NewFilterParamMapEntity getNew_realestate() {
        return new_realestate;
    }

    public NewFilterParamMapEntity getPlates() {
        return plates;
    }

    public NewFilterParamMapEntity getPlates_advice() {
        return plates_advice;
    }

    /**
     * getPriceList_4 through getPriceList_9 keep the capital L of their fields, while
     * getPricelist_0 through getPricelist_3 further down do not. The ten price list getters
     * therefore follow two spellings, although all ten read JSON keys of the form pricelist_
     * followed by a digit.
     */
    public NewFilterParamMapEntity getPriceList_4() {
        return priceList_4;
    }

    public NewFilterParamMapEntity getPriceList_5() {
        return priceList_5;
    }

    public NewFilterParamMapEntity getPriceList_6() {
        return priceList_6;
    }

    public NewFilterParamMapEntity getPriceList_7() {
        return priceList_7;
    }

    public NewFilterParamMapEntity getPriceList_8() {
        return priceList_8;
    }

    public NewFilterParamMapEntity getPriceList_9() {
        return priceList_9;
    }

    public NewFilterParamMapEntity getPrice_text() {
        return price_text;
    }

    public NewFilterParamMapEntity getPrice_text_rent() {
        return price_text_rent;
    }

    public NewFilterParamMapEntity getPrice_text_temp_rent() {
        return price_text_temp_rent;
    }

    public NewFilterParamMapEntity getPricelist_0() {
        return pricelist_0;
    }

    public NewFilterParamMapEntity getPricelist_1() {
        return pricelist_1;
    }

    public NewFilterParamMapEntity getPricelist_2() {
        return pricelist_2;
    }

    public NewFilterParamMapEntity getPricelist_3() {
        return pricelist_3;
    }

    public NewFilterParamMapEntity getRegdate() {
        return regdate;
    }

    public NewFilterParamMapEntity getRooms() {
        return rooms;
    }

    public NewFilterParamMapEntity getSalary_text() {
        return salary_text;
    }

    public NewFilterParamMapEntity getService_type() {
        return service_type;
    }

    public NewFilterParamMapEntity getServices_1260_1() {
        return services_1260_1;
    }

    public NewFilterParamMapEntity getServices_1260_2() {
        return services_1260_2;
    }

    public NewFilterParamMapEntity getServices_1260_8() {
        return services_1260_8;
    }

    public NewFilterParamMapEntity getServices_1260_9() {
        return services_1260_9;
    }

    public NewFilterParamMapEntity getSize_0() {
        return size_0;
    }

    public NewFilterParamMapEntity getSize_1() {
        return size_1;
    }

    public NewFilterParamMapEntity getSize_2() {
        return size_2;
    }

    public NewFilterParamMapEntity getSorting() {
        return sorting;
    }

    public NewFilterParamMapEntity getType_ask() {
        return type_ask;
    }

    public NewFilterParamMapEntity getType_sk() {
        return type_sk;
    }

    public NewFilterParamMapEntity getUtil_size_0() {
        return util_size_0;
    }

    public NewFilterParamMapEntity getUtil_size_1() {
        return util_size_1;
    }

    public NewFilterParamMapEntity getWorking_day() {
        return working_day;
    }

    /**
     * Like every setter below, stores the given reference without a check. Null is accepted and
     * empties the slot, and an empty slot is written to the parcel as a null marker and read back
     * as null.
     */
    public void setBathrooms(NewFilterParamMapEntity bathrooms) {
        this.bathrooms = bathrooms;
    }

    public void setBuilt_year(NewFilterParamMapEntity built_year) {
        this.built_year = built_year;
    }

    public void setCarbrand(NewFilterParamMapEntity carbrand) {
        this.carbrand = carbrand;
    }

    public void setCarmodel(NewFilterParamMapEntity carmodel) {
        this.carmodel = carmodel;
    }

    public void setCartype(NewFilterParamMapEntity cartype) {
        this.cartype = cartype;
    }

    public void setCarversion(NewFilterParamMapEntity carversion) {
        this.carversion = carversion;
    }

    public void setCommunes(NewFilterParamMapEntity communes) {
        this.communes = communes;
    }

    public void setCompany_ad(NewFilterParamMapEntity company_ad) {
        this.company_ad = company_ad;
    }

    public void setCondition(NewFilterParamMapEntity condition) {
        this.condition = condition;
    }

    public void setCondominio(NewFilterParamMapEntity condominio) {
        this.condominio = condominio;
    }

    public void setContract_type(NewFilterParamMapEntity contract_type) {
        this.contract_type = contract_type;
    }

    public void setCubiccms(NewFilterParamMapEntity cubiccms) {
        this.cubiccms = cubiccms;
    }

    public void setEstate_type_1220(NewFilterParamMapEntity estate_type_1220) {
        this.estate_type_1220 = estate_type_1220;
    }

    public void setEstate_type_1240(NewFilterParamMapEntity estate_type_1240) {
        this.estate_type_1240 = estate_type_1240;
    }

    public void setEstate_type_1260(NewFilterParamMapEntity estate_type_1260) {
        this.estate_type_1260 = estate_type_1260;
    }

    public void setFootwear_gender(NewFilterParamMapEntity footwear_gender) {
        this.footwear_gender = footwear_gender;
    }

    public void setFootwear_size_4080_1(NewFilterParamMapEntity footwear_size_4080_1) {
        this.footwear_size_4080_1 = footwear_size_4080_1;
    }

    public void setFootwear_size_4080_2(NewFilterParamMapEntity footwear_size_4080_2) {
        this.footwear_size_4080_2 = footwear_size_4080_2;
    }

    public void setFootwear_size_4080_3(NewFilterParamMapEntity footwear_size_4080_3) {
        this.footwear_size_4080_3 = footwear_size_4080_3;
    }

    public void setFootwear_size_4080_4(NewFilterParamMapEntity footwear_size_4080_4) {
        this.footwear_size_4080_4 = footwear_size_4080_4;
    }

    public void setFootwear_size_4080_5(NewFilterParamMapEntity footwear_size_4080_5) {
        this.footwear_size_4080_5 = footwear_size_4080_5;
    }

    public void setFootwear_type(NewFilterParamMapEntity footwear_type) {
        this.footwear_type = footwear_type;
    }

    public void setFuel(NewFilterParamMapEntity fuel) {
        this.fuel = fuel;
    }

    public void setGarage_spaces(NewFilterParamMapEntity garage_spaces) {
        this.garage_spaces = garage_spaces;
    }

    public void setGearbox(NewFilterParamMapEntity gearbox) {
        this.gearbox = gearbox;
    }

    public void setGender(NewFilterParamMapEntity gender) {
        this.gender = gender;
    }

    public void setInternal_memory(NewFilterParamMapEntity internal_memory) {
        this.internal_memory = internal_memory;
    }

    public void setIrrig_hect(NewFilterParamMapEntity irrig_hect) {
        this.irrig_hect = irrig_hect;
    }

    public void setJob_category(NewFilterParamMapEntity job_category) {
        this.job_category = job_category;
    }

    public void setJobs_advice(NewFilterParamMapEntity jobs_advice) {
        this.jobs_advice = jobs_advice;
    }

    public void setMileage(NewFilterParamMapEntity mileage) {
        this.mileage = mileage;
    }

    public void setNew_realestate(NewFilterParamMapEntity new_realestate) {
        this.new_realestate = new_realestate;
    }

    public void setPlates(NewFilterParamMapEntity plates) {
        this.plates = plates;
    }

    public void setPlates_advice(NewFilterParamMapEntity plates_advice) {
        this.plates_advice = plates_advice;
    }

    public void setPriceList_4(NewFilterParamMapEntity priceList_4) {
        this.priceList_4 = priceList_4;
    }

    public void setPriceList_5(NewFilterParamMapEntity priceList_5) {
        this.priceList_5 = priceList_5;
    }

    public void setPriceList_6(NewFilterParamMapEntity priceList_6) {
        this.priceList_6 = priceList_6;
    }

    public void setPriceList_7(NewFilterParamMapEntity priceList_7) {
        this.priceList_7 = priceList_7;
    }

    public void setPriceList_8(NewFilterParamMapEntity priceList_8) {
        this.priceList_8 = priceList_8;
    }

    public void setPriceList_9(NewFilterParamMapEntity priceList_9) {
        this.priceList_9 = priceList_9;
    }

    public void setPrice_text(NewFilterParamMapEntity price_text) {
        this.price_text = price_text;
    }

    public void setPrice_text_rent(NewFilterParamMapEntity price_text_rent) {
        this.price_text_rent = price_text_rent;
    }

    public void setPrice_text_temp_rent(NewFilterParamMapEntity price_text_temp_rent) {
        this.price_text_temp_rent = price_text_temp_rent;
    }

    public void setPricelist_0(NewFilterParamMapEntity pricelist_0) {
        this.pricelist_0 = pricelist_0;
    }

    public void setPricelist_1(NewFilterParamMapEntity pricelist_1) {
        this.pricelist_1 = pricelist_1;
    }

    public void setPricelist_2(NewFilterParamMapEntity pricelist_2) {
        this.pricelist_2 = pricelist_2;
    }

    public void setPricelist_3(NewFilterParamMapEntity pricelist_3) {
        this.pricelist_3 = pricelist_3;
    }

    public void setRegdate(NewFilterParamMapEntity regdate) {
        this.regdate = regdate;
    }

    public void setRooms(NewFilterParamMapEntity rooms) {
        this.rooms = rooms;
    }

    public void setSalary_text(NewFilterParamMapEntity salary_text) {
        this.salary_text = salary_text;
    }

    public void setService_type(NewFilterParamMapEntity service_type) {
        this.service_type = service_type;
    }

    public void setServices_1260_1(NewFilterParamMapEntity services_1260_1) {
        this.services_1260_1 = services_1260_1;
    }

    public void setServices_1260_2(NewFilterParamMapEntity services_1260_2) {
        this.services_1260_2 = services_1260_2;
    }

    public void setServices_1260_8(NewFilterParamMapEntity services_1260_8) {
        this.services_1260_8 = services_1260_8;
    }

    public void setServices_1260_9(NewFilterParamMapEntity services_1260_9) {
        this.services_1260_9 = services_1260_9;
    }

    public void setSize_0(NewFilterParamMapEntity size_0) {
        this.size_0 = size_0;
    }

    public void setSize_1(NewFilterParamMapEntity size_1) {
        this.size_1 = size_1;
    }

    public void setSize_2(NewFilterParamMapEntity size_2) {
        this.size_2 = size_2;
    }

    public void setSorting(NewFilterParamMapEntity sorting) {
        this.sorting = sorting;
    }

    public void setType_ask(NewFilterParamMapEntity type_ask) {
        this.type_ask = type_ask;
    }

    public void setType_sk(NewFilterParamMapEntity type_sk) {
        this.type_sk = type_sk;
    }

    public void setUtil_size_0(NewFilterParamMapEntity util_size_0) {
        this.util_size_0 = util_size_0;
    }

    public void setUtil_size_1(NewFilterParamMapEntity util_size_1) {
        this.util_size_1 = util_size_1;
    }

    public void setWorking_day(NewFilterParamMapEntity working_day) {
        this.working_day = working_day;
    }

    /**
     * Returning 0 sets none of the content flags for this object, such as
     * CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 64 fields as nested parcelables in a fixed sequence that the Parcel constructor
     * repeats entry for entry. The flags argument is passed unchanged to each nested write, so a
     * flag such as a return-value marker reaches the inner objects as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its data, and for a null
        // field it writes only a null marker. For example, an entity with only bathrooms set
        // writes one full nested object followed by 63 null markers, and the reader restores
        // bathrooms plus 63 nulls.
        dest.writeParcelable(this.bathrooms, flags);
        dest.writeParcelable(this.built_year, flags);
        dest.writeParcelable(this.carbrand, flags);
        dest.writeParcelable(this.carmodel, flags);
        dest.writeParcelable(this.cartype, flags);
        dest.writeParcelable(this.carversion, flags);
        dest.writeParcelable(this.communes, flags);
        dest.writeParcelable(this.company_ad, flags);
        dest.writeParcelable(this.condition, flags);
        dest.writeParcelable(this.condominio, flags);
        dest.writeParcelable(this.contract_type, flags);
        dest.writeParcelable(this.cubiccms, flags);
        dest.writeParcelable(this.estate_type_1220, flags);
        dest.writeParcelable(this.estate_type_1240, flags);
        dest.writeParcelable(this.estate_type_1260, flags);
        dest.writeParcelable(this.footwear_gender, flags);
        dest.writeParcelable(this.footwear_size_4080_1, flags);
        dest.writeParcelable(this.footwear_size_4080_2, flags);
        dest.writeParcelable(this.footwear_size_4080_3, flags);
        dest.writeParcelable(this.footwear_size_4080_4, flags);
        dest.writeParcelable(this.footwear_size_4080_5, flags);
        dest.writeParcelable(this.footwear_type, flags);
        dest.writeParcelable(this.fuel, flags);
        dest.writeParcelable(this.garage_spaces, flags);
        dest.writeParcelable(this.gearbox, flags);
        dest.writeParcelable(this.gender, flags);
        dest.writeParcelable(this.internal_memory, flags);
        dest.writeParcelable(this.irrig_hect, flags);
        dest.writeParcelable(this.job_category, flags);
        dest.writeParcelable(this.jobs_advice, flags);
        dest.writeParcelable(this.mileage, flags);
        dest.writeParcelable(this.new_realestate, flags);
        dest.writeParcelable(this.plates, flags);
        dest.writeParcelable(this.plates_advice, flags);
        // The four pricelist_ entries are written here, ahead of priceList_4 to priceList_9, so
        // the ten price list slots go out in numeric order 0 to 9 even though the fields are
        // declared in a different order. The constructor reads them at the same point.
        dest.writeParcelable(this.pricelist_0, flags);
        dest.writeParcelable(this.pricelist_1, flags);
        dest.writeParcelable(this.pricelist_2, flags);
        dest.writeParcelable(this.pricelist_3, flags);
        dest.writeParcelable(this.priceList_4, flags);
        dest.writeParcelable(this.priceList_5, flags);
        dest.writeParcelable(this.priceList_6, flags);
        dest.writeParcelable(this.priceList_7, flags);
        dest.writeParcelable(this.priceList_8, flags);
        dest.writeParcelable(this.priceList_9, flags);
        // The three price_text entries follow all ten price list slots, both here and in the
        // constructor. Moving them on one side only would shift every later entry by three
        // positions.
        dest.writeParcelable(this.price_text, flags);
        dest.writeParcelable(this.price_text_rent, flags);
        dest.writeParcelable(this.price_text_temp_rent, flags);
        dest.writeParcelable(this.regdate, flags);
        dest.writeParcelable(this.rooms, flags);
        dest.writeParcelable(this.salary_text, flags);
        dest.writeParcelable(this.service_type, flags);
        dest.writeParcelable(this.services_1260_1, flags);
        dest.writeParcelable(this.services_1260_2, flags);
        dest.writeParcelable(this.services_1260_8, flags);
        dest.writeParcelable(this.services_1260_9, flags);
        dest.writeParcelable(this.size_0, flags);
        dest.writeParcelable(this.size_1, flags);
        dest.writeParcelable(this.size_2, flags);
        dest.writeParcelable(this.sorting, flags);
        dest.writeParcelable(this.type_ask, flags);
        dest.writeParcelable(this.type_sk, flags);
        dest.writeParcelable(this.util_size_0, flags);
        dest.writeParcelable(this.util_size_1, flags);
        // This is the last of the 64 writes. A new field must be added here and at the matching
        // position in the Parcel constructor. Otherwise every read after the insertion point
        // receives its neighbour's value: a field written only between bathrooms and built_year
        // would end up in built_year on the reading side.
        dest.writeParcelable(this.working_day, flags);
    }

    /**
     * Rebuilds the entity by reading the 64 entries in exactly the order writeToParcel wrote them.
     * This constructor is protected and reached through CREATOR, while Jackson uses the public
     * no-argument constructor instead.
     */
    protected NewFilterResponseParamMapEntity(Parcel in) {
        // Each read resolves the class name stored in the parcel with the class loader of
        // NewFilterParamMapEntity. A null marker comes back as null, so a field that was null
        // before parceling is null again afterwards.
        this.bathrooms = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.built_year = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.carbrand = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.carmodel = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.cartype = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.carversion = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.communes = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.company_ad = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.condition = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.condominio = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.contract_type = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.cubiccms = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.estate_type_1220 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.estate_type_1240 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.estate_type_1260 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.footwear_gender = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.footwear_size_4080_1 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.footwear_size_4080_2 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.footwear_size_4080_3 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.footwear_size_4080_4 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.footwear_size_4080_5 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.footwear_type = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.fuel = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.garage_spaces = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.gearbox = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.gender = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.internal_memory = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.irrig_hect = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.job_category = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.jobs_advice = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.mileage = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.new_realestate = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.plates = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.plates_advice = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        // Reading pricelist_0 to pricelist_3 before priceList_4 mirrors the write side exactly.
        // All entries share one type, so swapping these groups on only one side would raise no
        // type error and would put each price list into the wrong slot.
        this.pricelist_0 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.pricelist_1 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.pricelist_2 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.pricelist_3 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.priceList_4 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.priceList_5 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.priceList_6 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.priceList_7 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.priceList_8 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.priceList_9 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.price_text = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.price_text_rent = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.price_text_temp_rent = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.regdate = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.rooms = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.salary_text = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.service_type = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.services_1260_1 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.services_1260_2 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.services_1260_8 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.services_1260_9 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.size_0 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.size_1 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.size_2 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.sorting = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.type_ask = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.type_sk = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.util_size_0 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        this.util_size_1 = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
        // After this read, the parcel position sits just past the last of the 64 entries, since
        // this object stores nothing else. An enclosing reader continues from here.
        this.working_day = in.readParcelable(NewFilterParamMapEntity.class.getClassLoader());
    }
}
