package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.backend.services.countycoordinates.api.GeoSearchApiDTO;
import pt.soldatro.core.models.ModelElSearchMapParameters;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface ElSearchMapParametersDTO extends DataModel {

    int getAccommodationType();

    String getAdType();

    int getAnimalAge();

    int getAnimalBreed();

    int getAnimalGender();

    int getAnimalSizeGte();

    int getAnimalSizeLte();

    String getArea();

    int getAreaGte();

    int getAreaLte();

    int getBedsGte();

    int getBedsLte();

    int getBrand();

    String getCategory();

    int getColor();

    int getConstructionYearGte();

    int getConstructionYearLte();

    int getCubicCentimetersGte();

    int getCubicCentimetersLte();

    /**
     * This is the only boxed number in the interface, so the energy rating alone can be null.
     */
    Integer getEnergyRating();

    String getExternalSource();

    int getFuel();

    int getGearbox();

    String getGeneralAdTags();

    int getLimit();

    /**
     * Primitive boolean flags cannot be null, so an absent value must map to true or false.
     */
    boolean getMatchAllWords();

    boolean getMatchPhrase();

    int getMileageGte();

    int getMileageLte();

    int getModel();

    String getNotCategory();

    int getNotListID();

    String getNotPartnerID();

    int getPowerGte();

    int getPowerLte();

    int getPriceGte();

    int getPriceLte();

    int getRegYearGte();

    int getRegYearLte();

    String getRegion();

    String getScroll();

    int getSeatsGte();

    int getSeatsLte();

    String getSortBy();

    String getSubArea();

    String getTextQuery();

    int getTypologyGtr();

    int getTypologyLte();

    int getUsableAreaGte();

    int getUsableAreaLte();

    String getUserID();

    int getVacationType();

    String getPartNumber();

    boolean isTitleSearch();

    boolean getWithImagesOnly();

    boolean getWithVtourOnly();

    boolean getWithVideoOnly();

    /**
     * The geographic filter comes as a nested API DTO, not as flat fields.
     */
    GeoSearchApiDTO getGeoSearch();

    ModelElSearchMapParameters toModel();
}
