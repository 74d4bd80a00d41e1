package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelBrineDex;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface AdBrineDexDTO extends DataModel {
    String getLogo();

    String getPixel();

    String getText();

    String getUrl();


    ModelBrineDex toModel();
}
