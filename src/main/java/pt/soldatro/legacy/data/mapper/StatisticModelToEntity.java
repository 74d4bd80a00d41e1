/*
 * Converts statistic entities into IntRange2 values, putting the email count in min and the views
 * count in max; converting back always throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.StatisticEntity;
import pt.soldatro.legacy.domain.model.IntRange2;

public class StatisticModelToEntity extends Mapper<IntRange2, StatisticEntity> {

    @Override public StatisticEntity map(IntRange2 value) {
        throw new UnsupportedOperationException();
    }

    @Override public IntRange2 reverseMap(StatisticEntity value) {
        IntRange2 model = new IntRange2();
        model.setMin(value.getEmailCount());
        model.setMax(value.getViewsCount());

        return model;
    }
}
