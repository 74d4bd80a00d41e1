package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelTordaNexParams;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface TordaNexParamsDTO extends DataModel {

    public String getAddress();

    public String getEntity();

    public String getName();

    public String getNif();

    public String getNumber();

    public String getPdfUrl();

    public String getReference();

    ModelTordaNexParams toModel();
}
