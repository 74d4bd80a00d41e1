package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.Map;

import pt.soldatro.core.models.ModelTordaNexAssets;
import pt.soldatro.core.models.tordanex.PackModel;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface TordaNexAssetsDTO extends DataModel {

    Map<String, PackModel> getPackGroups();

    Map<String, String> getPackShortDescriptions();

    Map<String, String> getPackShortNames();

    Map<String, String> getPayMethods();

    ModelTordaNexAssets toModel();
}
