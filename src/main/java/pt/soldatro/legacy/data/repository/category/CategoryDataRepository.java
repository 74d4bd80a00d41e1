/*
 * Fetches two category lists through data sources chosen by a factory and turns each emitted list
 * of entities into domain models. Each public method asks the factory for a data source by a fixed
 * argument and calls one list query on it. It then maps the single result through the shared
 * mapper's reverseMap, so callers only ever see CategoryModel lists.
 */
package pt.soldatro.legacy.data.repository.category;

import pt.soldatro.legacy.domain.repository.CategoryRepository;
import io.reactivex.Single;

import java.util.List;

import pt.soldatro.legacy.data.entity.category.CategoryEntity;
import pt.soldatro.legacy.data.mapper.category.CategoryModelToEntity;
import pt.soldatro.legacy.data.repository.category.datasource.CategoryDataSourceFactory;
import pt.soldatro.legacy.domain.model.category.CategoryModel;

import io.reactivex.functions.Function;

public class CategoryDataRepository implements CategoryRepository {

  private final CategoryModelToEntity categoryMapper;
  private final CategoryDataSourceFactory categoryDataSourceFactory;


  public CategoryDataRepository(final CategoryDataSourceFactory categoryDataSourceFactory, 
                                final CategoryModelToEntity translationMapper) {
    this.categoryMapper = translationMapper;
    this.categoryDataSourceFactory = categoryDataSourceFactory;
  }

  public Single<List<CategoryModel>> getCategoriesSolraNor() {
    // Selects the data source with argument 0 on every call rather than caching it, so the factory
    // decides each time which source answers; a failed fetch reaches the subscriber as the
    // Single's error and the map step is skipped.
    return categoryDataSourceFactory.provideDataSourceFor(0).getCategoryListSolraNor()
            .map(new Function<List<CategoryEntity>, List<CategoryModel>>() {
              @Override
              public List<CategoryModel> apply(List<CategoryEntity> categoryEntities) throws Exception {
                return categoryMapper.reverseMap(categoryEntities);
              }
            });
  }

  public Single<List<CategoryModel>> getCategoriesFilter() {
    // Same shape as the method above, but with argument 1 and the filter query; the two methods
    // share only the mapper.
    return categoryDataSourceFactory.provideDataSourceFor(1).getCategoryListFilter()
            .map(new Function<List<CategoryEntity>, List<CategoryModel>>() {
              @Override
              public List<CategoryModel> apply(List<CategoryEntity> categoryEntities) throws Exception {
                return categoryMapper.reverseMap(categoryEntities);
              }
            });
  }
}
