/*
 * Builds the advice field for category parameters. For a parameter whose definition has search
 * filter type 6, it inflates an AdviceParameterView, gives it the parameter state and wraps it in
 * a ParameterBinder; any other type gives null. The category variant also checks the global advice
 * configuration. When the category code is listed there, it hides the view and asks the banner
 * listener to preload a banner for that category.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.fragments.BannerListener;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import pt.soldatro.legacy.config.ConfigContainer;
import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;
import pt.soldatro.soldatro.views.parameters.AdviceParameterView;

public class CategoryAdviceFilterFactory implements ParameterBinderFactory {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only filter type 6 yields a view, and the check runs before inflating, so no view is
        // built for other types.
        if (state.getDefinition().getSearchFilterType() == 6) {
            // Inflating with attachToRoot false takes layout parameters from the container without
            // adding the view to it, so the caller must attach getView() itself. The cast fails if
            // the layout root is not an AdviceParameterView.
            final AdviceParameterView v = (AdviceParameterView) inflater.inflate(R.layout.ad_insert_field_category_advice, container, false);
            v.setState(state);
            // The binder captures the view and state it was built with, so each call returns those
            // same objects. Each create call inflates a fresh view.
            return new ParameterBinder() {
                @Override
                public View getView() {
                    return v;
                }
                @Override
                public ErrorView getErrorView() {
                    return v.getErrorView();
                }
                @Override
                public ParameterState getState() {
                    return state;
                }
            };
        } else {
            // Returning null rather than throwing means every caller must null-check the result
            // before using the binder.
            return null;
        }
    }

    /**
     * Same type check and binder as create, but the view's visibility depends on the category
     * code.
     */
    public ParameterBinder createAdviceForCategory(final Context context, ViewGroup container,
                                                   final ParameterState state,
                                                   ParameterChangeListener listener,
                                                   String categoryCode,
                                                   BannerListener bannerListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (state.getDefinition().getSearchFilterType() == 6) {
            final AdviceParameterView v = (AdviceParameterView) inflater.inflate(R.layout.ad_insert_field_category_advice, container, false);
            // When the advice configuration contains the category code, the field is hidden and a
            // banner preload is requested. Otherwise the view keeps its inflated visibility.
            if (ConfigContainer.getConfig().getAdviceConfig().contains(categoryCode)) {
                v.setVisibility(View.GONE);
                // The banner request is keyed by the parameter definition's label together with
                // the category code.
                bannerListener.preloadBanner(state.getDefinition().getLabel(), categoryCode);
            }

            // State is applied whether or not the view was hidden, so a hidden field still carries
            // and reports the same state.
            v.setState(state);
            return new ParameterBinder() {
                @Override
                public View getView() {
                    return v;
                }

                @Override
                public ErrorView getErrorView() {
                    return v.getErrorView();
                }

                @Override
                public ParameterState getState() {
                    return state;
                }
            };
        } else {
            return null;
        }
    }
}
