/*
 * Builds a FilterRanges from an AdStatisticsEntity by passing its day, week and total statistics
 * through one shared StatisticModelToEntity. The results go into price, mileage and year, in that
 * order. map throws.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.AdStatisticsEntity;
import pt.soldatro.legacy.domain.model.FilterRanges;

public class AdStatisticsModelToEntity extends Mapper<FilterRanges, AdStatisticsEntity> {
    private StatisticModelToEntity statisticMapper;

    public AdStatisticsModelToEntity(StatisticModelToEntity statisticMapper) {
        this.statisticMapper = statisticMapper;
    }

    @Override public AdStatisticsEntity map(FilterRanges filterRanges){
        throw new UnsupportedOperationException();
    }

    @Override public FilterRanges reverseMap(AdStatisticsEntity entity){
        // Callers must pass a non-null entity; AccountsResponseModelToEntity guards it, and null
        // statistics inside are left to the statistic mapper.
        FilterRanges ranges = new FilterRanges();
        ranges.setPrice(statisticMapper.reverseMap(entity.getStatisticsDay()));
        ranges.setMileage(statisticMapper.reverseMap(entity.getStatisticsWeek()));
        ranges.setYear(statisticMapper.reverseMap(entity.getStatisticsTotal()));
        return ranges;
    }
}
