/*
 * Declares the singleton object graph. It fills the injected members of a CategoryFragment and
 * hands out the SolraNor repository and both executors to any code holding the component.
 */
package pt.soldatro.legacy.injection;

import dagger.Component;

import javax.inject.Singleton;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.core.executor.ThreadExecutor;
import pt.soldatro.legacy.domain.repository.SolraNorRepository;
import pt.soldatro.legacy.presentation.category.CategoryFragment;

@Singleton @Component public interface CoreComponent {
    void injectCategoryFragment(CategoryFragment categoryFragment);

    SolraNorRepository getSolraNorRepository();

    PostExecutionThread getPostExecutionThread();

    ThreadExecutor getThreadExecutor();
}
